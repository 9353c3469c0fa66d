// Stand-in for the BRN framework's open window.
package com.bytedance.react.framework.core;

public interface IBRNWindow {
    String getInGameId();

    boolean isShow();

    String getType();

    String getWindowToken();

    String getRNUrl();
}
