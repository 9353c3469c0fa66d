// Stand-in for the vendor game SDK's RN window operation listener.
package com.bytedance.ttgame.module.rn.api;

public interface IWindowOperationListener {
    void onOperationResult(boolean result);
}
