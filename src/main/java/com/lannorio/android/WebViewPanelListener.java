/*
 * Defines the one-method callback type that WebViewAgent.openWithCallback accepts; onClosed
 * carries no data.
 */
package com.lannorio.android;

public interface WebViewPanelListener {
    void onClosed();
}
