// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: a window's size, given to the React
// page as the "didUpdateDimensions" event with the rotation.
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.facebook.react.bridge.ReactContext;

public final class WindowRotationHelper {
    private WindowRotationHelper() {
    }

    public static ScreenMetrics.ScreenInfo capture(Context context, Window window) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenMetrics.ScreenInfo(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public static Bundle toConfig(ScreenMetrics.ScreenInfo info) {
        Bundle config = new Bundle();
        config.putInt("width", info.width);
        config.putInt("height", info.height);
        config.putFloat("scale", info.density);
        return config;
    }

    public static void applyRotation(ReactContext context, Bundle config, int rotation) {
        if (context != null) {
            config.putInt("rotation", rotation);
            context.emitDeviceEvent("didUpdateDimensions", config);
        }
    }
}
