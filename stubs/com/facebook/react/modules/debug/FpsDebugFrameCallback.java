// Stand-in for React Native's frame-rate counter.
package com.facebook.react.modules.debug;

public class FpsDebugFrameCallback {
    public void reset() {
    }

    public void stop() {
    }
}
