// Stand-in for the vendor game SDK's RN window close listener.
package com.bytedance.ttgame.module.rn.api;

public interface WindowListener {
    void onWindowClosed(boolean success);
}
