// Stand-in for the SDK's upgrade module listener of an apk download; each event's bundle has
// connectionUrl, downloadTaskId, curByte, totalByte and, on failure, throwableMsg.
package gsdk.impl.upgrade.DEFAULT;

import android.os.Bundle;

public interface UpgradeDownloadListener {
    void onDownloadStart(Bundle bundle);

    void onDownloadProgress(Bundle bundle);

    void onDownloadSuccess(Bundle bundle);

    void onDownloadFailed(Bundle bundle);

    void onInstallFailed(Bundle bundle);
}
