/*
 * Holds the state of one upgrade task as a process-wide singleton. Most values live both in a
 * field and in preferences via PreferenceUtil. Writers set the field and then persist it. Readers
 * return the field when it is loaded; otherwise they read preferences once and cache the result,
 * using null or -1 to mean "not loaded yet". The file-producing mark methods advance a step
 * counter through the UpgradeInfoHandleCommonStep constants: prepare to download (1), download
 * finished (2), full package obtained (3) and ready (4). reset puts most of this state back to its
 * starting values. Each method of the outer class other than the constructor first calls
 * PatchProxy.proxy, and a non-null result is returned in place of the normal body.
 */
package com.bytedance.thanos.v2.model;

import android.content.Context;
import android.util.Log;

import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.common.util.PreferenceUtil;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 升级任务状态，缓存在内存中并持久化保存。任务步骤见 {@link UpgradeInfoHandleCommonStep}
 */
public class ThanosTaskModel {
    private static final String TAG = "ThanosTaskModel";
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever such a call yields a non-null
     * PatchProxyResult, the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared Gson instance serializes UpgradeInfo to JSON for preferences and parses it back
     * in getSavedSelectedUpgradeInfo.
     */
    private static final Gson GSON = new Gson();

    /**
     * Stores the current step as an int in the 0..4 range of UpgradeInfoHandleCommonStep; written
     * by saveCurStep and by reset.
     */
    private static final String KEY_CUR_STEP = "thanos-task-context.key_cur_step";

    /**
     * Public key holding the selected UpgradeInfo as JSON; reset overwrites it with STUB_STRING
     * instead of removing it.
     */
    public static final String KEY_SELECTED_UPGRADE_INFO = "thanos-task-context.key_selected_upgrade_info";

    private static final String KEY_IS_PREUPGRADE_FOR_CANCEL = "thanos-task-context.key_is_preupgrade_for_cancel";
    private static final String KEY_IS_PREDOWNLOAD = "thanos-task-context.key_is_predownload";

    private static final String KEY_DOWNLOADED_FILE_PATH = "thanos-task-context.key_downloaded_file_path";

    private static final String KEY_READY_APK_PATH = "thanos-task-context.key_ready_apk_path";

    private static final String KEY_FULL_APK_PATH = "thanos-task-context.key_full_apk_path";

    private static final String KEY_HOTUPDATE_ALREADY_INSTALLED = "thanos-task-context.key_hotupdate_already_installed";

    private static final String KEY_LAST_PATCH_FAILED_BASE_VERSION = "thanos-task-context.key_last_patch_failed_base_version";

    /**
     * Holds the upgrade version code the user agreed to predownload on Wi-Fi; reset neither clears
     * this key nor the matching field.
     */
    private static final String KEY_USER_AGREE_PREDOWNLOAD_IN_WIFI_VERSION = "thanos-task-context.key_user_agree_predownload_in_wifi_VERSION";

    /**
     * Public key so other code can read it; this class only writes it, in
     * saveCustomPreDownloadUpgradeInfo.
     */
    public static final String KEY_MLBB_PREDOWNLOAD_UPGRADE_INFO = "thanos-task-context.key_mlbb_predownload_upgrade_info";

    /**
     * The success identity is cleared by reset through clearMigrateChannelInfoSuccessIdentity,
     * while the failed identity below is left as is by reset.
     */
    private static final String KEY_MIGRATE_SUCCESS_IDENTITY = "thanos-task-context.key_migrate_success_identity";
    private static final String KEY_MIGRATE_FAILED_IDENTITY = "thanos-task-context.key_migrate_failed_identity";
    /**
     * Default for missing string preferences and the value reset writes for path and JSON keys;
     * getSavedSelectedUpgradeInfo compares against it explicitly, while the file getters pass it
     * to File and let isFile decide.
     */
    public final static String STUB_STRING = "#empty_string_stub#";
    /**
     * Read once, when the class is initialized, so GlobalContext.sApplicationContext must already
     * be set before this class is first touched; later assignments to it are not seen here.
     */
    private final static Context APPLICATION_BASE_CONTEXT = GlobalContext.sApplicationContext;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static ThanosTaskModel sInstance = null;

    /**
     * -1 means not loaded: valid steps are 0 to 4, so getSavedCurStep treats -1 as a cache miss
     * and reads preferences.
     */
    private int mSavedStep = -1;
    /**
     * Boxed types let null mean "not yet read from preferences"; each getter fills its field on
     * first use.
     */
    private Boolean mHotUpdateInstalled = null;
    private Boolean mIsPreDownloaded = null;

    private UpgradeInfo mSavedSelectedUpgradeInfo = null;

    private Integer mLastPatchFailedBaseVersionCode = null;
    private Integer mUserAgreePreDownloadInWifiVersion = null;
    /**
     * 下载完成的文件
     */
    private File mDownloadedFile = null;
    /**
     * 完整安装包
     */

    private File mFullApkFile = null;

    /**
     * 待安装文件
     */
    private File mReadyApkFile = null;

    private String mMigrateSuccessIdentity = null;
    private String mMigrateFailedIdentity = null;

    private Boolean mIsPreUpgradeForCancel = null;

    /**
     * Private so the only instance comes from getInstance.
     */
    private ThanosTaskModel() {
    }

    public static ThanosTaskModel getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "ce39874a229a3d16989f06e98906a74b");
        if (result != null) {
            return (ThanosTaskModel) result.result;
        }
        // First check avoids locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ThanosTaskModel.class) {
                if (sInstance == null) {
                    sInstance = new ThanosTaskModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps a single identity, so marking a new one replaces the old one both in memory and in
     * preferences.
     */
    public void markMigrateChannelInfoSuccess(String identity) {
        if (PatchProxy.proxy(new Object[]{identity}, this, changeQuickRedirect, false,
                "ac2aac7183ef7528326047174ee25f49") != null) {
            return;
        }
        mMigrateSuccessIdentity = identity;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_MIGRATE_SUCCESS_IDENTITY, mMigrateSuccessIdentity);
    }

    public boolean isMigrateChannelInfoSuccess(String identity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identity}, this, changeQuickRedirect, false,
                "8b2448ca85071359ff12dae681dd14e1");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Loaded lazily once; after that the cached value answers every call until a mark or clear
        // method changes it.
        if (mMigrateSuccessIdentity == null) {
            mMigrateSuccessIdentity = PreferenceUtil.getInstance().getString(APPLICATION_BASE_CONTEXT, KEY_MIGRATE_SUCCESS_IDENTITY, "");
        }

        // Called on the cached value, so a null identity argument gives false because equals(null)
        // is false.
        return mMigrateSuccessIdentity.equals(identity);
    }

    public void clearMigrateChannelInfoSuccessIdentity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ad6239d4a399af74b927147059322ae2")
                != null) {
            return;
        }
        // Setting the field to null forces the next isMigrateChannelInfoSuccess to reread the
        // cleared preference.
        mMigrateSuccessIdentity = null;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_MIGRATE_SUCCESS_IDENTITY, "");
    }

    public void markMigrateChannelInfoFailed(String identity) {
        if (PatchProxy.proxy(new Object[]{identity}, this, changeQuickRedirect, false,
                "ccf952ca343246c569bd82cb1dafa467") != null) {
            return;
        }
        mMigrateFailedIdentity = identity;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_MIGRATE_FAILED_IDENTITY, mMigrateFailedIdentity);
    }

    public boolean isMigrateChannelInfoFailed(String identity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{identity}, this, changeQuickRedirect, false,
                "f14782d08d4ea7feb5af64e96406b52b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Same lazy load as the success identity, against its own key.
        if (mMigrateFailedIdentity == null) {
            mMigrateFailedIdentity = PreferenceUtil.getInstance().getString(APPLICATION_BASE_CONTEXT, KEY_MIGRATE_FAILED_IDENTITY, "");
        }
        return mMigrateFailedIdentity.equals(identity);
    }

    public void clearMigrateChannelInfoFailedIdentity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7b9207f7104d5eaae245d291f69daf7")
                != null) {
            return;
        }
        mMigrateFailedIdentity = null;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_MIGRATE_FAILED_IDENTITY, "");
    }

    public void markHotUpdateAlreadyInstalled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ee36da61b246a6c6a80f24bffcf03f42")
                != null) {
            return;
        }
        // Only ever set to true here; it goes back to false through reset.
        mHotUpdateInstalled = true;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_HOTUPDATE_ALREADY_INSTALLED, mHotUpdateInstalled.booleanValue());
    }

    public boolean isHotUpdateAlreadyInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b870aba58151825484ca0a1aebaf8058");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (mHotUpdateInstalled == null) {
            mHotUpdateInstalled = PreferenceUtil.getInstance().getBoolean(APPLICATION_BASE_CONTEXT, KEY_HOTUPDATE_ALREADY_INSTALLED, false);
        }
        return mHotUpdateInstalled;
    }

    public void markDownloadFileFinished(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "eebf65b831141baaf25aecaef6eca4fd") != null) {
            return;
        }
        // Only an existing regular file is recorded; a null or missing file just logs an error and
        // leaves the step and stored path unchanged.
        if (file != null && file.isFile()) {
            Log.i(TAG, "markDownloadFileFinished");
            // The step is persisted first, then the file is cached and its absolute path stored so
            // getSavedDownloadedFile can find it after a restart.
            saveCurStep(UpgradeInfoHandleCommonStep.STEP_DOWNLOAD_FINISHED);
            mDownloadedFile = file;
            String savedDownloadedFilePath = mDownloadedFile.getAbsolutePath();
            PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_DOWNLOADED_FILE_PATH, savedDownloadedFilePath);
        } else {
            Log.e(TAG, "markDownloadFileFinished no download file");
        }
    }

    public void markPreUpgradedForCancel(boolean isPreUpgradeForCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPreUpgradeForCancel ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "c0e258e14bd5cc84c76ea0454ecefcd9") != null) {
            return;
        }
        // The cache takes the new value in both branches, so isPreUpgrade answers from memory
        // afterwards.
        mIsPreUpgradeForCancel = isPreUpgradeForCancel;
        // true is always written; false is written only when preferences currently hold true,
        // which skips a write when the stored value is already false or absent.
        if (isPreUpgradeForCancel) {
            PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_IS_PREUPGRADE_FOR_CANCEL, true);
        } else {
            mIsPreUpgradeForCancel = isPreUpgradeForCancel;
            if (PreferenceUtil.getInstance().getBoolean(APPLICATION_BASE_CONTEXT, KEY_IS_PREUPGRADE_FOR_CANCEL, false)) {
                PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_IS_PREUPGRADE_FOR_CANCEL, false);
            }
        }
    }

    public boolean isPreUpgrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "70cf641a0085e86a8ebe06015c06b2d0");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A cached value wins; preferences are read only while the field is null, for example
        // right after reset.
        if (mIsPreUpgradeForCancel != null) {
            return mIsPreUpgradeForCancel;
        }
        mIsPreUpgradeForCancel = PreferenceUtil.getInstance().getBoolean(APPLICATION_BASE_CONTEXT, KEY_IS_PREUPGRADE_FOR_CANCEL, false);
        return mIsPreUpgradeForCancel;
    }

    public void markPreDownloadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f1a4e65b6ea83beb1abbc8c612439308")
                != null) {
            return;
        }
        // Like the hot update flag, this is only set to true here and returns to false through
        // reset.
        mIsPreDownloaded = true;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_IS_PREDOWNLOAD, true);
    }

    public boolean isPreDownload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "75f11486745f70bbb9ceb9650ac93d37");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (mIsPreDownloaded != null) {
            return mIsPreDownloaded;
        }
        mIsPreDownloaded = PreferenceUtil.getInstance().getBoolean(APPLICATION_BASE_CONTEXT, KEY_IS_PREDOWNLOAD, false);
        return mIsPreDownloaded;
    }

    /**
     * 记录已获得的完整安装包，方便下次检查时直接使用
     */
    public void markFullApkObtained(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "9eb87e91e82923089a5219c7a36fa303") != null) {
            return;
        }
        // Same rule as markDownloadFileFinished, but an invalid file is ignored silently and the
        // step stays where it was.
        if (file != null && file.isFile()) {
            saveCurStep(UpgradeInfoHandleCommonStep.STEP_FULL_APK_OBTAINED);
            mFullApkFile = file;
            String savedFullApkFilePath = mFullApkFile.getAbsolutePath();
            PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_FULL_APK_PATH, savedFullApkFilePath);
        }
    }

    public void markPatchFailed(int failedInstallBaseVersionCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(failedInstallBaseVersionCode)}, this, changeQuickRedirect, false,
                "fbb4269d9df103999cae3258535be451") != null) {
            return;
        }
        // Overwrites any earlier failure; reset puts -1 back both in memory and in preferences.
        mLastPatchFailedBaseVersionCode = failedInstallBaseVersionCode;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_LAST_PATCH_FAILED_BASE_VERSION, failedInstallBaseVersionCode);
    }

    public void markUserAgreePreDownloadInWifi(int upgradeVersionCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(upgradeVersionCode)}, this, changeQuickRedirect, false,
                "211131e4bd136d5ded644c86e9a88587") != null) {
            return;
        }
        // Replaces any previously agreed version; getUserAgreeToPreDownloadInWifiVersion then
        // answers from this cached value.
        mUserAgreePreDownloadInWifiVersion = upgradeVersionCode;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_USER_AGREE_PREDOWNLOAD_IN_WIFI_VERSION, upgradeVersionCode);
    }

    public int getUserAgreeToPreDownloadInWifiVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a7bf73c6701b8d6a44147fa377d8ccae");
        if (result != null) {
            return (Integer) result.result;
        }
        if (mUserAgreePreDownloadInWifiVersion != null) {
            return mUserAgreePreDownloadInWifiVersion;
        }
        // -1 is returned when the user has never agreed, since it is the default for a missing
        // key.
        mUserAgreePreDownloadInWifiVersion = PreferenceUtil.getInstance().getInt(APPLICATION_BASE_CONTEXT, KEY_USER_AGREE_PREDOWNLOAD_IN_WIFI_VERSION, -1);
        return mUserAgreePreDownloadInWifiVersion;
    }

    public int getLastPatchFailedBaseVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1da3df92fd081d81654c468fef965baa");
        if (result != null) {
            return (Integer) result.result;
        }
        if (mLastPatchFailedBaseVersionCode != null) {
            return mLastPatchFailedBaseVersionCode;
        }
        // -1 here means no recorded patch failure, matching what reset writes.
        mLastPatchFailedBaseVersionCode = PreferenceUtil.getInstance().getInt(APPLICATION_BASE_CONTEXT, KEY_LAST_PATCH_FAILED_BASE_VERSION, -1);
        return mLastPatchFailedBaseVersionCode;
    }

    /**
     * 标记待安装文件已准备完毕，仅检查其是否为文件
     *
     * @param newPatchFilePath 待安装的文件
     */
    public void markReady(File newPatchFilePath) {
        if (PatchProxy.proxy(new Object[]{newPatchFilePath}, this, changeQuickRedirect, false,
                "d7b3db945293ed615d1f893eb6645578") != null) {
            return;
        }
        // As the Javadoc says, only isFile is checked; on success the step moves to ready (4) and
        // the path is stored for getReadyApkFile.
        if (newPatchFilePath != null && newPatchFilePath.isFile()) {
            saveCurStep(UpgradeInfoHandleCommonStep.STEP_READY);
            mReadyApkFile = newPatchFilePath;
            String savedNewPatchFilePath = mReadyApkFile.getAbsolutePath();
            PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_READY_APK_PATH, savedNewPatchFilePath);
        }
    }

    public void markPrepareToDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c2b06d5ba10cf219c2eda101741fae35")
                != null) {
            return;
        }
        // Unlike the other step markers, this one takes no file and always records step 1.
        saveCurStep(UpgradeInfoHandleCommonStep.STEP_PREPARE_TO_DOWNLOAD);
    }

    public File getSavedDownloadedFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "04d2b5769a38e91e35400c51f7f2278a");
        if (result != null) {
            return (File) result.result;
        }
        // The cached file is checked again on each call, because it may have been deleted since it
        // was marked.
        if (mDownloadedFile != null && mDownloadedFile.isFile()) {
            return mDownloadedFile;
        }
        // A path read from preferences is not put back into the cache, so each later call reads
        // preferences again until a mark method sets the field.
        String filePath = PreferenceUtil.getInstance().getString(APPLICATION_BASE_CONTEXT, KEY_DOWNLOADED_FILE_PATH, STUB_STRING);
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        } else {
            return file;
        }
    }

    public File getSavedFullApkFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "407c4013c598d1344e16bf8b31ae5f80");
        if (result != null) {
            return (File) result.result;
        }
        if (mFullApkFile != null && mFullApkFile.isFile()) {
            return mFullApkFile;
        }
        // Same fallback as getSavedDownloadedFile, using the full package key; a missing key or a
        // vanished file gives null.
        String filePath = PreferenceUtil.getInstance().getString(APPLICATION_BASE_CONTEXT, KEY_FULL_APK_PATH, STUB_STRING);
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        } else {
            return file;
        }
    }

    public File getReadyApkFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c7841c510c55565840a978bc0aecf07a");
        if (result != null) {
            return (File) result.result;
        }
        if (mReadyApkFile != null && mReadyApkFile.isFile()) {
            return mReadyApkFile;
        }
        // Same fallback again, using the ready key; callers must handle null when no usable file
        // is on disk.
        String filePath = PreferenceUtil.getInstance().getString(APPLICATION_BASE_CONTEXT, KEY_READY_APK_PATH, STUB_STRING);
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        } else {
            return file;
        }
    }

    public void saveCustomPreDownloadUpgradeInfo(UpgradeInfo upgradeInfo) {
        if (PatchProxy.proxy(new Object[]{upgradeInfo}, this, changeQuickRedirect, false,
                "ea16a3fa894e260e1326cffe637d15a0") != null) {
            return;
        }
        // A null info is ignored and leaves any previously stored JSON in place.
        if (upgradeInfo == null) {
            return;
        }
        // Only the JSON in preferences is updated; there is no in-memory copy of this info.
        String upgradeInfoStringForSave = GSON.toJson(upgradeInfo);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_MLBB_PREDOWNLOAD_UPGRADE_INFO, upgradeInfoStringForSave);
    }

    public void saveSelectedUpgradeInfo(UpgradeInfo upgradeInfo) {
        if (PatchProxy.proxy(new Object[]{upgradeInfo}, this, changeQuickRedirect, false,
                "4d71e425387cce0f72586b9ad876046e") != null) {
            return;
        }
        if (upgradeInfo == null) {
            return;
        }
        // Cached before serializing so getSavedSelectedUpgradeInfo can return this object without
        // parsing.
        mSavedSelectedUpgradeInfo = upgradeInfo;
        String upgradeInfoStringForSave = GSON.toJson(mSavedSelectedUpgradeInfo);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_SELECTED_UPGRADE_INFO, upgradeInfoStringForSave);
    }

    public UpgradeInfo getSavedSelectedUpgradeInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "e1dc5a05dba5517ff24c28ecb18cfa76");
        if (result != null) {
            return (UpgradeInfo) result.result;
        }
        if (mSavedSelectedUpgradeInfo != null) {
            return mSavedSelectedUpgradeInfo;
        }
        String upgradeInfoStringForSave = PreferenceUtil.getInstance().getString(APPLICATION_BASE_CONTEXT, KEY_SELECTED_UPGRADE_INFO, STUB_STRING);
        // The stub is what reset writes and the default for a missing key, so in both cases no
        // info is returned.
        if (STUB_STRING.equals(upgradeInfoStringForSave)) {
            return null;
        }
        try {
            // The parsed object is cached only on success; if Gson throws, the field stays null
            // and the next call tries to parse again.
            mSavedSelectedUpgradeInfo = GSON.fromJson(upgradeInfoStringForSave, UpgradeInfo.class);
        } catch (Throwable t) {
            // ignored. In case JSON problem
            return null;
        }
        return mSavedSelectedUpgradeInfo;
    }

    private void saveCurStep(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false,
                "ad58a0e524c51a06ead6bfc1257ffcca") != null) {
            return;
        }
        // Shared by the mark methods, so the step always reflects the last successful mark call,
        // not necessarily the highest step reached.
        mSavedStep = step;
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_CUR_STEP, mSavedStep);
    }

    public int getSavedCurStep() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2e6f1877e48c024237d2188f620e4ce0");
        if (result != null) {
            return (Integer) result.result;
        }
        // The cache counts only when it holds a valid step: after construction or reset it is -1,
        // which fails this check, so preferences are read instead.
        if (UpgradeInfoHandleCommonStep.isCorrectThanosTaskStep(mSavedStep)) {
            return mSavedStep;
        }
        // STEP_NOT_START (0) is returned when the key was never written.
        mSavedStep = PreferenceUtil.getInstance().getInt(APPLICATION_BASE_CONTEXT, KEY_CUR_STEP, UpgradeInfoHandleCommonStep.STEP_NOT_START);
        return mSavedStep;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ab51601a4562a563bd8ce5797ea3d7d3")
                != null) {
            return;
        }
        // -1 in memory but 0 in preferences: the next getSavedCurStep rejects -1 and reads 0, so
        // callers see STEP_NOT_START.
        mSavedStep = -1;
        mSavedSelectedUpgradeInfo = null;
        mDownloadedFile = null;
        mReadyApkFile = null;
        mFullApkFile = null;
        mHotUpdateInstalled = null;
        mLastPatchFailedBaseVersionCode = null;
        mIsPreDownloaded = null;
        mIsPreUpgradeForCancel = null;

        // Every cleared field gets a matching preference value, so a fresh process reads the same
        // reset state as this one.
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_LAST_PATCH_FAILED_BASE_VERSION, -1);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_CUR_STEP, 0);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_SELECTED_UPGRADE_INFO, STUB_STRING);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_DOWNLOADED_FILE_PATH, STUB_STRING);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_READY_APK_PATH, STUB_STRING);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_FULL_APK_PATH, STUB_STRING);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_HOTUPDATE_ALREADY_INSTALLED, false);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_IS_PREDOWNLOAD, false);
        PreferenceUtil.getInstance().put(APPLICATION_BASE_CONTEXT, KEY_IS_PREUPGRADE_FOR_CANCEL, false);

        // Only the migrate success identity is cleared; the failed identity and the Wi-Fi
        // agreement version survive reset.
        clearMigrateChannelInfoSuccessIdentity();
    }

    /**
     * Step values rise in the order the task moves through them, which lets
     * isCorrectThanosTaskStep check validity with one range test.
     */
    public static final class UpgradeInfoHandleCommonStep {
        public final static int STEP_NOT_START = 0;
        public final static int STEP_PREPARE_TO_DOWNLOAD = 1;
        public final static int STEP_DOWNLOAD_FINISHED = 2;
        public final static int STEP_FULL_APK_OBTAINED = 3;
        public final static int STEP_READY = 4;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Accepts the closed range 0..4; for example -1 gives false, 0 and 4 give true, and 5
         * gives false.
         */
        public static boolean isCorrectThanosTaskStep(int step) {
            return step >= STEP_NOT_START && step <= STEP_READY;
        }
    }
}
