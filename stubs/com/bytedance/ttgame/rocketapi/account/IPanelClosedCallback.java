// Stand-in for the vendor game SDK's callback for a login panel that the user closed.
package com.bytedance.ttgame.rocketapi.account;

public interface IPanelClosedCallback {
    void onPanelClosed();
}
