// Stand-in for the vendor game SDK's registry of the game's own bridge methods for RN pages.
package com.bytedance.ttgame.module.rn;

import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;

import java.util.ArrayList;
import java.util.List;

public final class BridgeRegister {
    private static final BridgeRegister INSTANCE = new BridgeRegister();
    public final List<ICommonBridgeInterface> bridges = new ArrayList<>();
    public final List<ICommonBridgeListener> listeners = new ArrayList<>();

    public static BridgeRegister getBridgeRegister() {
        return INSTANCE;
    }

    public void register(ICommonBridgeInterface bridge) {
        bridges.add(bridge);
    }

    public void addRegisterListener(ICommonBridgeListener listener) {
        listeners.add(listener);
    }
}
