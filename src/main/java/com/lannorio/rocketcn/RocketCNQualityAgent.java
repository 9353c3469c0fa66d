/*
 * Adds RocketCn's IBoostService.shrinkVM on top of the base QualityAgent. In attachBaseContext it
 * runs only when checkIfVmOptAutoOpen returns true. An explicit shrinkVM call always runs it,
 * after the base implementation, using the base class's appContext.
 */
package com.lannorio.rocketcn;

import android.content.Context;

import com.bytedance.ttgame.module.boost.api.IBoostService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.quality.QualityAgent;

public class RocketCNQualityAgent extends QualityAgent {
    @Override
    public void attachBaseContext(Context context) {
        // The base setup runs before the config check and the shrinkVM call.
        super.attachBaseContext(context);

        if (checkIfVmOptAutoOpen()) {
            Logger.d(Tag, "attachBaseContext: auto open vm opt config is true, call shrinkVM.");
            RocketCn.getInstance().getComponent(IBoostService.class).shrinkVM(context);
        } else {
            Logger.d(Tag, "attachBaseContext: auto open vm opt config is false, don't need call shrinkVM.");
        }
    }

    @Override
    public void shrinkVM() {
        super.shrinkVM();

        RocketCn.getInstance().getComponent(IBoostService.class).shrinkVM(appContext);
    }
}
