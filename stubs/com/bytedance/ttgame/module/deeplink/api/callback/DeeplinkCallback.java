// Stand-in for the vendor game SDK's deep-link callback: a text from the clipboard, or a link.
package com.bytedance.ttgame.module.deeplink.api.callback;

public interface DeeplinkCallback {
    void dealWithClipboard(boolean fromClipboard, String text);

    void dealWithSchema(String schema);
}
