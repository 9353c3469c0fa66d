// Stand-in for the vendor game SDK's window of a dynamic page.
package com.bytedance.ttgame.module.dynamic.api;

import android.view.Window;

public interface IDynamicWindow {
    void close();

    Window getAndroidWindow();
}
