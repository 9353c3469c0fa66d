// Stand-in for the SDK's Thanos module adapter to the game's second form of task callbacks.
package com.bytedance.ttgame.module.thanos.impl.v2;

import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;

public class OuterThanosTaskLifecycleCallbacksV2 extends OuterThanosTaskLifecycleCallbacks {
    public OuterThanosTaskLifecycleCallbacksV2(ThanosTaskLifecycleCallbacksWrapperV2 outer) {
        super(outer);
    }
}
