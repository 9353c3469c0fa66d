/*
 * Drives one upgrade download, either from a task description or from an upgrade-check response,
 * and turns the downloader's callbacks into calls on a single UI listener. Each start method
 * records the current and target version and creates a fresh DownloadStatusInfo for reporting. It
 * then checks the network before passing itself to UpgradeDownloader as the
 * UpgradeDownloadListener. All callbacks read the fields a start method sets, so a start method
 * must run first, and a second start replaces the listener and report state of the first.
 */
package gsdk.impl.upgrade.DEFAULT

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.thanos.api.IThanosService
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.bytedance.ttgame.sdk.module.utils.ToastUtils
import gsdk.impl.upgrade.DEFAULT.UpgradeTask.UpgradeTaskInfo

class UpgradeController : UpgradeDownloadListener {

    /**
     * Set on download start and used by the result callbacks to compute the download duration in
     * milliseconds from SystemClock.uptimeMillis.
     */
    private var startTime = 0L
    /**
     * Arguments are task id, current bytes, total bytes and a stage code: 1 start, 2 progress, 3
     * success, 4 download failed, 5 install failed; being lateinit, any callback before a start
     * method throws UninitializedPropertyAccessException.
     */
    private lateinit var updateUIListener: (Int, Long, Long, Int) -> Unit
    private lateinit var versionName: String
    private lateinit var targetVersion: String
    /**
     * Report record shared by the success and failure callbacks; it starts with status 0, and only
     * onDownloadSuccess sets status 1.
     */
    private lateinit var info: DownloadStatusInfo

    fun startPackageUpgrade(
        activity: Activity,
        taskInfo: UpgradeTaskInfo,
        dialogUI: ICustomDialogUI?,
        listener: (Int, Long, Long, Int) -> Unit,
    ) {
        updateUIListener = listener
        // The current version comes from IThanosService only when Thanos is enabled and
        // upgradeType is 1; the !! throws if that service is not registered.
        versionName = if (UpgradeSwitch.isThanosEnabled() && taskInfo.upgradeType == 1) {
            ModuleManager.getService<IThanosService>(IThanosService::class.java)!!.getCurrentVersionNameV2()
        } else {
            PackageVersionUtils.getPackageVersion(activity)
        }
        targetVersion = taskInfo.packageInfo.target_package_version
        //设置升级埋点信息
        info = DownloadStatusInfo().apply {
            this.setVersionName(versionName)
            this.setTargetVersion(targetVersion)
            this.setPackageType("apk")
            this.setStatus(0)
        }
        // Ends in UpgradeDownloader.startDownload with this controller as listener, unless the
        // user is still held at the no-network dialog.
        checkNetAndDownloadPackage(activity, taskInfo, dialogUI)
    }

    fun startDataUpgrade(
        activity: Activity,
        data: UpgradeCheckResponse.Data,
        listener: (Int, Long, Long, Int) -> Unit,
    ) {
        updateUIListener = listener
        // Unlike the package path, this path always reads the installed package version and never
        // consults Thanos.
        versionName = PackageVersionUtils.getPackageVersion(activity)
        targetVersion = data.maxVersion
        //设置升级埋点信息
        info = DownloadStatusInfo().apply {
            this.setVersionName(versionName)
            this.setTargetVersion(targetVersion)
            this.setPackageType("apk")
            this.setStatus(0)
        }
        checkNetAndDownloadData(activity, data)
    }

    private fun checkNetAndDownloadPackage(
        activity: Activity,
        taskInfo: UpgradeTaskInfo,
        dialogUI: ICustomDialogUI?,
    ) {
        // The !! throws NullPointerException if IRocketCnApi is not registered, before any network
        // state is reported.
        val curNetState = ModuleManager.getService<IRocketCnApi>(IRocketCnApi::class.java)!!
            .getCurrentNetState(activity)
        //上报当前网络状态
        DownloadEventReporter.reportNetState("DownloadProxy", curNetState)
        when (curNetState) {
            -1, 0 -> {
                //弹窗，回调时重新检查网络
                UpgradeDialog.showNoNetworkDialog(activity, "DownloadProxy") {
                    checkNetAndDownloadPackage(activity, taskInfo, dialogUI)
                }
            }
            // State 1 starts the download with no toast; every state other than -1, 0 and 1 also
            // downloads but shows the network toast.
            1 -> {
                UpgradeDownloader.startDownload(activity, taskInfo, this@UpgradeController)
            }
            else -> {
                UpgradeDownloader.startDownload(activity, taskInfo, this@UpgradeController)
                ToastUtils.showToast(
                    activity,
                    R.string.gsdk_upgrade_net_toast
                )
            }
        }
    }

    private fun checkNetAndDownloadData(activity: Activity, data: UpgradeCheckResponse.Data) {
        val curNetState = ModuleManager.getService<IRocketCnApi>(IRocketCnApi::class.java)!!
            .getCurrentNetState(activity)
        //上报当前网络状态
        DownloadEventReporter.reportNetState("DownloadProxy", curNetState)
        when (curNetState) {
            -1, 0 -> {
                //弹窗，回调时重新检查网络
                UpgradeDialog.showNoNetworkDialog(activity, "DownloadProxy") {
                    checkNetAndDownloadData(activity, data)
                }
            }
            // Same branching as the package path, but the data overload of startDownload is used.
            1 -> {
                UpgradeDownloader.startDownload(activity, data, this@UpgradeController)
            }
            else -> {
                UpgradeDownloader.startDownload(activity, data, this@UpgradeController)
                ToastUtils.showToast(
                    activity,
                    R.string.gsdk_upgrade_net_toast
                )
            }
        }
    }

    override fun onDownloadStart(bundle: Bundle) {
        startTime = SystemClock.uptimeMillis()
        UpgradeReporter.reportDownloadStart(
            versionName, targetVersion, bundle.getString("connectionUrl"), "apk"
        )
        // A missing task id arrives at the UI as -1, and a missing byte count as 0.
        val taskId = bundle.getInt("downloadTaskId", -1)
        updateUIListener.invoke(taskId, 0L, 0L, 1)
    }

    override fun onDownloadProgress(bundle: Bundle) {
        val taskId = bundle.getInt("downloadTaskId", -1)
        val curBytes = bundle.getLong("curByte", 0L)
        val totalBytes = bundle.getLong("totalByte", 0L)
        updateUIListener.invoke(taskId, curBytes, totalBytes, 2)
    }

    override fun onDownloadSuccess(bundle: Bundle) {
        info.setDownloadUrl(bundle.getString("connectionUrl"))
        info.setStatus(1)
        // Duration is cast to Int, for example 90000 ms elapsed gives 90000; it is measured from
        // onDownloadStart.
        info.setDuration((SystemClock.uptimeMillis() - startTime).toInt())
        UpgradeReporter.reportDownloadResult(info)
        val taskId = bundle.getInt("downloadTaskId", -1)
        val curBytes = bundle.getLong("curByte", 0L)
        val totalBytes = bundle.getLong("totalByte", 0L)
        updateUIListener.invoke(taskId, curBytes, totalBytes, 3)
    }

    override fun onDownloadFailed(bundle: Bundle) {
        info.setDownloadUrl(bundle.getString("connectionUrl"))
        info.setDuration((SystemClock.uptimeMillis() - startTime).toInt())
        // Download failures are reported with error code 117 and the failure message from the
        // bundle, and status stays at 0.
        info.setErrorCode(117)
        info.setErrorMessage(bundle.getString("throwableMsg"))
        UpgradeReporter.reportDownloadResult(info)
        val taskId = bundle.getInt("downloadTaskId", -1)
        val curBytes = bundle.getLong("curByte", 0L)
        val totalBytes = bundle.getLong("totalByte", 0L)
        updateUIListener.invoke(taskId, curBytes, totalBytes, 4)
    }

    override fun onInstallFailed(bundle: Bundle) {
        info.setDownloadUrl(bundle.getString("connectionUrl"))
        info.setDuration((SystemClock.uptimeMillis() - startTime).toInt())
        // Install failures use error code 118 and reuse the same info object, so a record that was
        // already reported as a success is sent again with error fields set.
        info.setErrorCode(118)
        info.setErrorMessage(bundle.getString("throwableMsg"))
        UpgradeReporter.reportDownloadResult(info)
        val taskId = bundle.getInt("downloadTaskId", -1)
        val curBytes = bundle.getLong("curByte", 0L)
        val totalBytes = bundle.getLong("totalByte", 0L)
        updateUIListener.invoke(taskId, curBytes, totalBytes, 5)
    }

}
