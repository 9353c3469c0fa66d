/*
 * Creates and controls upgrade APK downloads through the AppDownloader library. Each startDownload
 * overload picks the save directory, sets the file provider authority and the download component
 * context, and builds an AppTaskBuilder whose main-thread listener wraps the caller's
 * UpgradeDownloadListener. The id of the last added task is kept so that pauseDownload can act on
 * it. The other methods clean the upgrade directory, store a hook for customizing builders, and
 * request installation by task id.
 */
package gsdk.impl.upgrade.DEFAULT

import android.content.Context
import android.os.Environment
import android.util.Log
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.ss.android.socialbase.appdownloader.AppDownloader
import com.ss.android.socialbase.appdownloader.AppTaskBuilder
import com.ss.android.socialbase.downloader.constants.DownloadConstants
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.setting.DownloadSetting
import gsdk.impl.upgrade.DEFAULT.UpgradeTask.UpgradeTaskInfo
import java.io.File

object UpgradeDownloader {

    /**
     * Holds only the most recently added task; it stays null until a download is added, so
     * pauseDownload does nothing before then.
     */
    @Volatile
    private var taskId: Int? = null
    /**
     * Applied only by the data overload of startDownload; the taskInfo overload ignores it.
     */
    private var downloadChannelHook: ((AppTaskBuilder) -> Unit)? = null

    /**
     * 清理升级文件
     */
    fun clearUpgradeFiles(context: Context) {
        var upgradeDir = context.getExternalFilesDir("upgrade")
        if (upgradeDir == null) {
            // Falls back to the app's Downloads directory only when the "upgrade" directory cannot
            // be obtained.
            upgradeDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }
        if (upgradeDir != null && upgradeDir.exists()) {
            // Deletes only the top-level entries, and File.delete fails on a subdirectory that is
            // not empty.
            upgradeDir.listFiles()?.forEach { file -> file.delete() }
        }
    }

    /**
     * 暂停下载
     */
    fun pauseDownload(context: Context) {
        taskId?.let { Downloader.getInstance(context).pause(it) }
    }

    /**
     * 下载安装包
     */
    fun startDownload(
        context: Context,
        taskInfo: UpgradeTaskInfo,
        listener: UpgradeDownloadListener,
    ) {
        val upgradeDir = getUpgradeDir(context)

        // The authority is built from the package name, for example com.example.game becomes
        // com.example.game.basefileprovider.
        AppDownloader.getInstance().setFileProviderAuthority("${context.packageName}.basefileprovider")
        DownloadComponentManager.setAppContext(context)

        AppTaskBuilder(context, taskInfo.url)
            .backUpUrls(listOf(taskInfo.backupUrl))
            .saveName("${taskInfo.packageInfo.target_package_version}.apk")
            .needHttpsToHttpRetry(false)
            .autoInstallWithoutNotification(true)
            .mimeType(DownloadConstants.MIME_APK)
            .autoResumed(false)
            .minProgressTimeMsInterval(500)
            .mainThreadListener(DownloadListenerAdapter(listener))
            .also {
                // When external storage yields no directory, no save path is set and the builder
                // keeps its own default.
                if (upgradeDir != null) {
                    it.savePath(upgradeDir.absolutePath)
                }
                // This overwrites any earlier task id, so a later pause acts only on this newest
                // task.
                taskId = AppDownloader.getInstance().addDownloadTask(it)
            }

        DownloadEventReporter.reportDownloadTaskAdded()
    }

    /**
     * 根据检查结果下载安装包
     */
    fun startDownload(
        context: Context,
        data: UpgradeCheckResponse.Data,
        listener: UpgradeDownloadListener,
    ) {
        val upgradeDir = getUpgradeDir(context)

        AppDownloader.getInstance().setFileProviderAuthority("${context.packageName}.basefileprovider")
        DownloadComponentManager.setAppContext(context)
        AppTaskBuilder(context, data.url)
            .backUpUrls(listOf(data.bakUrl))
            .saveName("${data.maxVersion}.apk")
            .needHttpsToHttpRetry(false)
            .autoInstallWithoutNotification(true)
            .mimeType(DownloadConstants.MIME_APK)
            .autoResumed(false)
            .minProgressTimeMsInterval(500)
            .mainThreadListener(DownloadListenerAdapter(listener))
            .also { taskBuilder ->
                if (upgradeDir != null) {
                    taskBuilder.savePath(upgradeDir.absolutePath)
                }
                //业务定制AppTaskBuilder
                downloadChannelHook?.invoke(taskBuilder)
                // 开启批量获取下载信息
                DownloadSetting.setGlobalBugFix(
                    "get_download_info_by_list",
                    true
                )
                // download
                taskId = AppDownloader.getInstance().addDownloadTask(taskBuilder)
            }

        DownloadEventReporter.reportDownloadTaskAdded()
    }

    //业务定制AppTaskBuilder
    fun setDownloadChannelHook(hook: (AppTaskBuilder) -> Unit) {
        downloadChannelHook = hook
    }

    /**
     * 获取升级目录
     * <p>升级过程下载安装包保存在app外部存储中</p>
     */
    private fun getUpgradeDir(context: Context): File? {
        var upgradeDir = context.getExternalFilesDir("upgrade")
        if (upgradeDir != null) {
            if (!upgradeDir.exists()) {
                // The result of mkdir is ignored, so the returned directory may still not exist.
                upgradeDir.mkdir()
            }
        }
        return upgradeDir
    }

    /**
     * 请求安装
     */
    fun installApk(context: Context, taskId: Int) {
        // The result is logged and reported unchanged.
        val result = AppDownloader.startInstall(context, taskId)
        Log.i("DownloadManager_V2", "DownloadManager installAPK result is:${result}")
        DownloadEventReporter.reportInstallResult(result)
    }
}
