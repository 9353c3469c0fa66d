// Stand-in for the vendor game SDK's bridge method of the game for RN pages.
package com.bytedance.ttgame.sdk.module.bridge;

public interface ICommonBridgeInterface {
}
