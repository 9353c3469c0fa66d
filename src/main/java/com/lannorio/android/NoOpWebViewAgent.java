/*
 * Implements every WebViewAgent operation as an empty method, so opening pages and managing URL
 * listeners do nothing. WebViewAgent.createInstance falls back to it.
 */
package com.lannorio.android;

public class NoOpWebViewAgent extends WebViewAgent{
    @Override
    public void open(String title, String url) {

    }

    @Override
    public void openWithExtra(String title, String url, String extra) {

    }

    @Override
    public void openWithCallback(String title, String url, String extra, WebViewPanelListener listener) {

    }

    @Override
    public void registerWebViewUrlListener(WebViewUrlListener listener) {

    }

    @Override
    public void unregisterWebViewUrlListener() {

    }
}
