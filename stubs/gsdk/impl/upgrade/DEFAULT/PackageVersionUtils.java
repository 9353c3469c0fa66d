// Stand-in for the SDK's upgrade module version helper: the installed version name (its code where
// the package has no name).
package gsdk.impl.upgrade.DEFAULT;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageVersionUtils {
    private PackageVersionUtils() {
    }

    public static String getPackageVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : String.valueOf(info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
