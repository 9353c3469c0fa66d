// Stand-in for the vendor game SDK's window close listener of its React engine.
package com.bytedance.ttgame.module.rn.listener;

public interface GumihoWindowListener {
    void onWindowClosed(boolean success);
}
