// Stand-in for the vendor game SDK's live features that can be asked about. The app asks only
// about broadcasting as an anchor.
package com.bytedance.ttgame.module.gamelivesdk.api;

public enum GameLiveSDKFeatureCapacity {
    AnchorFeatureCapacity
}
