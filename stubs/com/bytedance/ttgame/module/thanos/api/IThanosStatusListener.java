// Stand-in for the vendor game SDK's listener of the hot-update state (only its type is used).
package com.bytedance.ttgame.module.thanos.api;

public interface IThanosStatusListener {
}
