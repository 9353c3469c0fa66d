// Stand-in for the vendor game SDK's listener of the game's bridge registrations.
package com.bytedance.ttgame.sdk.module.bridge;

public interface ICommonBridgeListener {
}
