// Stand-in for the vendor game SDK's second form of an upgrade task's lifecycle callbacks (the same
// stages).
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;

public class ThanosTaskLifecycleCallbacksWrapperV2 extends ThanosTaskLifecycleCallbacksWrapper {
    public ThanosTaskLifecycleCallbacksWrapperV2(InteractiveControllerWrapper controller) {
        super(controller);
    }
}
