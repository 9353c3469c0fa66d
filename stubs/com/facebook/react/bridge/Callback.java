// Stand-in for React Native's callback of a native module method: what the JS side receives.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
