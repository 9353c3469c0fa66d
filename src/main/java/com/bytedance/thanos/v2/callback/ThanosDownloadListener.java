/*
 * Turns download callbacks into progress reports and into a result that other threads can wait
 * for. Each onProgress records a byte-count sample in a DownloadSpeedSampler. The speed estimate
 * goes to the ProgressListenerWrapper and, when a LoadActivity or LoadActivityBelowL instance has
 * a sub-process listener, into Bundles for it. onSuccessed and onFailed fill a shared result
 * array, set the volatile result code and call notifyAll under this object's monitor, so a thread
 * waiting on the listener wakes with the outcome. The first progress callback after construction
 * or after an end callback also sends a begin event.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;

import com.bytedance.thanos.hunter.download.DownloadErrorHelper;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.LinkedList;

public class ThanosDownloadListener implements IDownloadListener{

    /**
     * Values of mDownloadResult, which starts at DOWNLOAD_NOT_SET and changes only in onSuccessed
     * or onFailed.
     */
    public static final class DownloadResult {
        public static final int DOWNLOAD_NOT_SET = 0;
        public static final int DOWNLOAD_SUCCESS = 1;
        public static final int DOWNLOAD_FAILED = 2;
    }

    /**
     * Keeps timestamped byte counts and estimates speed over the span from the oldest to the
     * newest kept sample; the window is trimmed only when getDownloadSpeed runs, not when samples
     * are added.
     */
    public static final class DownloadSpeedSampler {
        /**
         * Window length in milliseconds used when trimming old samples.
         */
        private static final long MAX_TIME_INTERVAL = 1500;

        private static final class Sampling {

            private final long recordTime;
            private final long downloadedBytes;

            private Sampling(long recordTime, long downloadedBytes) {
                this.recordTime = recordTime;
                this.downloadedBytes = downloadedBytes;
            }

        }

        // 用来保存在一段时间间隔范围内的所有采样值，两端的采样值是间隔时间最长的两个采样值，利用这两个采样值可以计算出采样间隔内的平均下载速度
        private final LinkedList<Sampling> mSamplingList = new LinkedList<>();


        /**
         * Stamps the sample with System.currentTimeMillis; only the two ends of the list are used
         * for speed, so call order decides which samples count as oldest and newest.
         */
        public void sampling(long downloadedBytes) {
            mSamplingList.add(new Sampling(System.currentTimeMillis(), downloadedBytes));
        }

        public long getDownloadSpeed() {
            // An empty list or a single sample gives no interval, so the speed is 0.
            if (mSamplingList.size() <= 1) {
                return 0;
            }

            final Sampling oldest = mSamplingList.getFirst();
            final Sampling last = mSamplingList.getLast();

            // Example: 0 bytes at t=0 ms and 3,000,000 bytes at t=1500 ms give 1000*3,000,000/1500
            // = 2,000,000 bytes/s. If both ends share a millisecond, there is no interval and the
            // speed is 0.
            final long speed = last.recordTime == oldest.recordTime ? 0 : (long) ((1000.0D * (last.downloadedBytes - oldest.downloadedBytes)) / (last.recordTime - oldest.recordTime));

            // 循环清理历史数据
            while (true) {
                // Trimming runs after the speed is computed, so it shapes the next estimate, and
                // at least two samples always remain. Example: with samples at 0, 500, 1000, 1600
                // and 2000 ms, 2000-0 exceeds 1500 so the 0 ms sample goes; 2000-500 equals 1500,
                // so trimming stops and the next estimate spans 500 to 2000 ms.
                if (mSamplingList.size() <= 2) {
                    break;
                }

                final Sampling before = mSamplingList.getLast();
                final Sampling after = mSamplingList.getFirst();

                if ((before.recordTime - after.recordTime) > MAX_TIME_INTERVAL) {
                    mSamplingList.removeFirst();
                } else {
                    break;
                }
            }

            return speed;
        }

        /**
         * Called from onStart so that a restarted download does not mix byte counts from an
         * earlier attempt into the speed.
         */
        public void reset() {
            mSamplingList.clear();
        }


    }

    private final DownloadSpeedSampler mDownloadSpeedSampler = new DownloadSpeedSampler();
    private final ProgressListenerWrapper mProgressListener;
    /**
     * Set back to true at each end callback, so the next download's first progress sends a begin
     * event again.
     */
    private boolean isFirstOnProgress = true;

    /**
     * getDownloadResultArray returns this same array, so callers see later writes; success fills
     * slots 0, 3 and 4, failure fills 1 and 2, and untouched slots stay null.
     */
    private final String[] mDownloadResultArr = new String[]{
            null,//下载后的文件路径
            null,//下载错误码描述
            null,//失败异常信息
            null,//真实下载总耗时
            null//下载totalbytes
    };

    /**
     * Volatile so that a thread polling getDownloadResult sees the change without holding the
     * monitor; it is written inside synchronized(this) together with notifyAll.
     */
    private volatile int mDownloadResult = DownloadResult.DOWNLOAD_NOT_SET;

    public ThanosDownloadListener(ProgressListenerWrapper progressListener) {
        this.mProgressListener = progressListener;
    }

    public int getDownloadResult(){
        return mDownloadResult;
    }

    public ThanosDownloadListener(ProgressListenerWrapper progressListener, boolean executeInThanosCallbackThread) {
        this.mProgressListener = progressListener;
    }

    @Override
    public void onPrepare(DownloadInfo downloadInfo) {

    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        // Clears samples even when no progress listener is set.
        mDownloadSpeedSampler.reset();

        if (mProgressListener == null) {
            return;
        }
    }

    @Override
    public void onFirstStart(DownloadInfo downloadInfo) {

    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        // The sample is taken before the null check, so speed tracking continues without a
        // progress listener.
        mDownloadSpeedSampler.sampling(downloadInfo.getCurBytes());

        if (mProgressListener == null) {
            return;
        }

        // Only the first progress after construction or after an end callback reports a begin,
        // with the current process value passed for both progress arguments.
        if (isFirstOnProgress) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            bundle.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            mProgressListener.onDownloadBegin(downloadInfo.getDownloadProcess(), downloadInfo.getDownloadProcess(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());

            // LoadActivity takes precedence; LoadActivityBelowL is notified only when LoadActivity
            // has no instance or no sub-process listener, so at most one of them gets the event.
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                LoadActivity.getInstance().getSubProcessListener().onBegin(0, downloadInfo.getDownloadProcess(), bundle);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onBegin(0, downloadInfo.getDownloadProcess(), bundle);
            }

            isFirstOnProgress = false;
        }

        // getDownloadSpeed runs here and again below for the bundle; the first call may trim the
        // window, so the second value is computed over the trimmed span and can differ.
        mProgressListener.onDownloadProgress(downloadInfo.getDownloadProcess(), mDownloadSpeedSampler.getDownloadSpeed(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());


        if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {

            Bundle bundle = new Bundle();
            bundle.putLong("key_download_speed", mDownloadSpeedSampler.getDownloadSpeed());
            // Step counters are read from static fields of ThanosTaskExecuteUtils as they stand at
            // this moment.
            bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            bundle.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            bundle.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            LoadActivity.getInstance().getSubProcessListener().onProgress(0, downloadInfo.getDownloadProcess(), bundle);
        } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_download_speed", mDownloadSpeedSampler.getDownloadSpeed());
            bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            bundle.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            bundle.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(0, downloadInfo.getDownloadProcess(), bundle);
        }
    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {

    }

    @Override
    public void onRetry(DownloadInfo downloadInfo, BaseException e) {

    }

    @Override
    public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) {

    }

    @Override
    public void onSuccessed(DownloadInfo downloadInfo) {

        //获取下载后的文件路径
        mDownloadResultArr[0] = downloadInfo.getTargetFilePath();
        // Result slots are written before the monitor block, so a thread woken by notifyAll or
        // seeing the new mDownloadResult also sees them.
        mDownloadResultArr[4] = String.valueOf(downloadInfo.getTotalBytes());
        mDownloadResultArr[3] = String.valueOf(downloadInfo.getRealDownloadTime());

        // A final sample at the completed byte count makes the reported end speed include the last
        // chunk.
        mDownloadSpeedSampler.sampling(downloadInfo.getCurBytes());
        synchronized (this){
            mDownloadResult = DownloadResult.DOWNLOAD_SUCCESS;
            // Waiters are woken before the listener check, so the result is delivered even when no
            // progress listener is set; in that case the progress and UI end events are skipped,
            // and the listener calls below run while holding the monitor.
            notifyAll();
            if (mProgressListener == null) {
                return;
            }
            // Success forces progress to 100, and its end events carry -1 as the code.
            mProgressListener.onDownloadProgress(100.0F, mDownloadSpeedSampler.getDownloadSpeed(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());

            Bundle bundle = new Bundle();
            bundle.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            bundle.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            mProgressListener.onDownloadEnd(downloadInfo.getDownloadProcess(), -1, "download successed", mDownloadSpeedSampler.getDownloadSpeed(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());

            //重置首次进度标记
            isFirstOnProgress = true;
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(0, 100.0F, -1, "download successed", bundle);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(0, 100.0F, -1, "download successed", bundle);
            }
        }
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException e) {

        //记录错误信息
        mDownloadResultArr[1] = DownloadErrorHelper.describeError(e);
        // Only the error slots are written on failure; the path, time and size slots are not
        // touched.
        mDownloadResultArr[2] = e.getErrorMessage();

        synchronized (this){
            mDownloadResult = DownloadResult.DOWNLOAD_FAILED;
            notifyAll();
            if (mProgressListener == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putLong("key_cur_download_length", downloadInfo.getCurBytes());
            bundle.putLong("key_total_download_length", downloadInfo.getTotalBytes());
            // Unlike success, these end events carry the actual process value and the exception's
            // code and message.
            mProgressListener.onDownloadEnd(downloadInfo.getDownloadProcess(), e.getErrorCode(), e.getErrorMessage(), mDownloadSpeedSampler.getDownloadSpeed(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());

            //重置首次进度标记
            isFirstOnProgress = true;
            if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(0, downloadInfo.getDownloadProcess(), e.getErrorCode(), e.getErrorMessage(), bundle);
            } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(0, downloadInfo.getDownloadProcess(), e.getErrorCode(), e.getErrorMessage(), bundle);
            }
        }
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {

    }

    @Override
    public void onFirstSuccess(DownloadInfo downloadInfo) {

    }

    public String[] getDownloadResultArray(){
        return mDownloadResultArr;
    }
}
