// Stand-in for the SDK's upgrade module adapter from the downloader's events to its download
// listener (bundles).
package gsdk.impl.upgrade.DEFAULT;

import android.os.Bundle;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadListenerAdapter implements IDownloadListener {
    private final UpgradeDownloadListener listener;

    public DownloadListenerAdapter(UpgradeDownloadListener listener) {
        this.listener = listener;
    }

    private static Bundle bundle(DownloadInfo info, BaseException e) {
        Bundle bundle = new Bundle();
        bundle.putString("connectionUrl", info.getUrl());
        bundle.putInt("downloadTaskId", info.getId());
        bundle.putLong("curByte", info.getCurBytes());
        bundle.putLong("totalByte", info.getTotalBytes());
        if (e != null) {
            bundle.putString("throwableMsg", e.getErrorCode() + " " + e.getErrorMessage());
        }
        return bundle;
    }

    @Override
    public void onPrepare(DownloadInfo info) {
    }

    @Override
    public void onStart(DownloadInfo info) {
        listener.onDownloadStart(bundle(info, null));
    }

    @Override
    public void onFirstStart(DownloadInfo info) {
    }

    @Override
    public void onProgress(DownloadInfo info) {
        listener.onDownloadProgress(bundle(info, null));
    }

    @Override
    public void onPause(DownloadInfo info) {
    }

    @Override
    public void onRetry(DownloadInfo info, BaseException e) {
    }

    @Override
    public void onRetryDelay(DownloadInfo info, BaseException e) {
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
        listener.onDownloadSuccess(bundle(info, null));
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        listener.onDownloadFailed(bundle(info, e));
    }

    @Override
    public void onCanceled(DownloadInfo info) {
    }

    @Override
    public void onFirstSuccess(DownloadInfo info) {
    }
}
