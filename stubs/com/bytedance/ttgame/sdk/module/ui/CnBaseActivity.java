// Stand-in for the vendor game SDK's base screen: it takes the orientation that the screen asks
// for ("portrait" or "landscape"; any other keeps the system's) and shows its root layout, if any.
package com.bytedance.ttgame.sdk.module.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public abstract class CnBaseActivity extends Activity {
    protected abstract String provideScreenOrientation();

    protected abstract int getRootResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orientation = provideScreenOrientation();
        if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        if (getRootResId() != 0) {
            setContentView(getRootResId());
        }
    }
}
