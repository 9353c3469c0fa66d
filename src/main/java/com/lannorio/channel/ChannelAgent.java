/*
 * Defines the base channel agent: one process-wide instance, chosen by reflection from a class
 * name in a string resource, which the rest of the SDK calls for login, payment, account binding,
 * age gate, user center and similar actions. Subclasses must implement the abstract core actions.
 * Most other methods return a neutral default (empty string, false, -1, or nothing) that a
 * subclass overrides when its channel supports the feature, while a few read resources, assets or
 * a content provider directly. createInstance must run first, because it stores the Context that
 * the resource getters read. Each agent registers itself for application and activity callbacks
 * when constructed.
 */
package com.lannorio.channel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lannorio.Logger.Logger;
import com.lannorio.abtest.ABTestListener;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.AppTool;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.AssetsTool;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;
import com.lannorio.listenermanager.senders.GSdkInitFinishEventsSender;
import com.lannorio.realname.RealNameListener;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class ChannelAgent implements ApplicationListener, ActivityListener {
    private static final String TAG = "ChannelAgent";
    /**
     * Shared by every instance and set only in createInstance; the resource getters below
     * dereference it, so they rely on createInstance having run.
     */
    protected static Context context;
    /**
     * The single agent handed out by getInstance; assigned by createInstance.
     */
    private static ChannelAgent instance;
    protected RealNameListener userCenterRealNameListener;
    protected GSdkInitFinishEventsSender gSdkInitFinishEventsSender;
    /**
     * Starts as NoInit in the constructor; gSDKInitialized reports true only when it equals
     * InitializeSuccess.
     */
    protected GSdkInitState gSdkInitState;
    /**
     * Cached after the first successful resource lookup in getGSdkVersion; stays null while the
     * resource is missing, so that lookup repeats on every call.
     */
    private String gSdkVersion;
    /**
     * Cache for getOSDKVersion, filled the same way.
     */
    private String osdkVersion;
    /**
     * Cache for getGSdkRegion, filled the same way.
     */
    private String gSdkRegion;

    /**
     * Runs for every subclass too, including one built reflectively, so each agent starts
     * uninitialised and is subscribed to application and activity events; finalize removes both
     * registrations.
     */
    public ChannelAgent() {
        gSdkInitState = GSdkInitState.NoInit;
        gSdkInitFinishEventsSender = new GSdkInitFinishEventsSender();
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * Builds the process-wide agent from the class name in the channel_agent_class resource. The
     * class needs a public no-argument constructor and must extend ChannelAgent. A missing class,
     * a throwing constructor or a wrong type raises an exception, which is logged and leaves
     * instance null, so DefaultChannelAgent is chosen instead. An empty resource value skips
     * reflection and also ends with the default agent.
     */
    public static ChannelAgent createInstance(Context ctx) {
        // Call once
        assert instance == null;
        // Stored before any agent is built, so a constructor that reads the static context already
        // sees it.
        context = ctx;

        try {
            String className = context.getString(R.string.channel_agent_class);
            Logger.i(TAG, "Start to create the ChannelAgent: " + className);

            // The Empty string value for a String resource will yield an empty String value
            if (!className.isEmpty()) {
                Class<?> clazz = Class.forName(className);
                Logger.i(TAG, "Create the ChannelAgent: " + className);
                // Class.newInstance runs the no-argument constructor; the cast throws
                // ClassCastException when the class does not extend ChannelAgent, and the catch
                // below handles it.
                instance = (ChannelAgent) clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Create channel agent failed.", e);
        }

        // Reached both when the name is empty and when reflection threw, so createInstance never
        // returns null.
        if (instance == null) {
            Logger.i(TAG, "Create default ChannelAgent.");
            instance = new DefaultChannelAgent();
        }

        return instance;
    }

    /**
     * Returns the agent built by createInstance and never creates one itself.
     */
    public static ChannelAgent getInstance() {
        assert instance != null;
        return instance;
    }

    /**
     * Runs only if the garbage collector finalizes the agent; it undoes the two registrations made
     * in the constructor.
     */
    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public void setABTestListener(ABTestListener listener) {
    }

    public abstract void login(String extra);

    public abstract void logout(String extra);

    public abstract void bindAccount(String extra, BindAccountListener listener);

    public abstract void exit(String extra, ExitListener listener);

    public abstract void pay(String extra, PayListener listener);

    public abstract void setAccountListener(AccountListener listener);

    public abstract String getChannelID();

    public abstract String getChannelOp();

    public abstract int getServerRegion();

    public abstract void setDebug(boolean debug);

    public abstract void initialize(InitializeListener listener);

    public abstract boolean isSupportBindAccount();

    public abstract boolean isSupportUserCenter();

    public abstract boolean isDebugEnable();

    public void openProtocolPanel() {
    }

    public void setSandboxEnable(boolean enable) {
    }

    public boolean isSandboxEnable() {
        return false;
    }

    public void setPanelListener(PanelListener listener) {
    }

    /**
     * Final so subclasses cannot redefine readiness; any state other than InitializeSuccess
     * reports false.
     */
    public final boolean gSDKInitialized() {
        return gSdkInitState == GSdkInitState.InitializeSuccess;
    }

    public void lastAccountLogin(String extra) {
    }

    public void switchAccount(String extra) {
    }

    public String getDeviceID() {
        return "nothing";
    }

    /**
     * The default answers at once on the calling thread with code -1 and an empty message, without
     * waiting for the timeout.
     */
    public void fetchDeviceID(long timeout, DeviceIdListener listener) {
        listener.onFailed(-1, "");

    }

    public String getInstallID() {
        return "nothing";
    }

    public void privacyProtection(String extra, PrivacyListener listener) {
    }

    public void registerExtraPayCallback(PayListener listener) {
    }

    public void registerReceiver(ReceiverListener listener) {
    }

    public boolean isHaveGSdk() {
        return false;
    }

    public int getAndroidSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public void setBindAccountListener(BindAccountListener listener) {
    }

    public void loginWithAuthCode(int authType, String extra) {
    }

    public void changeLanguage(String extra) {
    }

    public void changePermissionState(int permission, boolean enable) {
    }

    public String getAllPermissionsStates() {
        return "";
    }

    public boolean isLogin() {
        return false;
    }

    public boolean canAutoLogin() {
        return false;
    }

    public void autoLogin(String extra) {

    }

    public void authLogin(String extra) {

    }

    public void deleteHistoryAccount(String extra, DeleteAccountListener listener) {

    }

    public void getHistoryAccount(AccountHistoryListener listener) {

    }

    public boolean canAutoLoginNoUI() {
        return false;
    }

    public void loginNoUIWithSuccessionCode(String successionCode) {

    }

    public void getMinorLimit(String groupID, MinorLimitListener listener) {

    }

    public void setMinorLimit(String groupID, String userID, MinorLimitListener listener) {

    }

    public void linkAuth(String scopes, LinkListener listener) {

    }

    public void queryLinkInfo(boolean showSwitch, LinkListener listener) {

    }

    public void getProtocolAddress(final GetProtocolAddListener listener) {

    }

    public void createSuccessionCode(String extra, SuccessionCodeListener listener) {

    }

    public void uploadLog(long beginTime, long endTime, String filePathList, UploadLogListener listener) {
    }

    public void bindAccountNoUI(String authType, BindAccountListener listener) {

    }

    public void connectAccount(int accountType, String extra, BindAccountListener listener) {
    }

    public void privacyProtection(PrivacyListener listener) {
    }

    public void judgeAgeGate(AgeGateListener listener) {

    }

    public void modifyAgeGateStatus(boolean forceHideRealName) {
    }

    public void ageGateDefaultUI(AgeGateStatusListener listener) {
    }

    //判断年龄门开关状态
    public boolean queryAgeGateStatus() {

        return false;
    }

    public void setBOEEnable(boolean enable, String extra) {

    }

    public boolean isBOEEnable() {
        return false;
    }

    public boolean isFirstLogin() {
        return true;
    }

    public String getPayChannelOp() {
        return "";
    }

    public int queryChannel() {
        return -1;
    }

    public void queryProducts(String extra, QueryGoodsListener listener) {

    }

    public void queryGoods(String extra, QueryGoodsListener listener) {

    }

    public boolean isAgreedPrivacyProtection() {
        return true;
    }

    public boolean isSupportedSwitchPayMode() {
        return true;
    }

    /**
     * Resolves the string resource named oasis_gsdk_version by name at runtime because it may not
     * be present in the build. getIdentifier returns 0 when it is absent, and the method then
     * returns the marker text without caching it, so a later call looks again; a found value is
     * cached in gSdkVersion and returned from then on.
     */
    public String getGSdkVersion() {
        if (gSdkVersion != null) {
            return gSdkVersion;
        }

        int gSdkVersionId = context.getResources().getIdentifier(
                "oasis_gsdk_version", "string", context.getPackageName());
        if (gSdkVersionId == 0) {
            return "No GSdk!";
        }

        gSdkVersion = context.getResources().getString(gSdkVersionId);
        return gSdkVersion;
    }

    /**
     * Same lookup-and-cache pattern as getGSdkVersion, for the oasis_gsdk_region resource.
     */
    public String getGSdkRegion() {
        if (gSdkRegion != null) {
            return gSdkRegion;
        }

        int gSdkRegionId = context.getResources().getIdentifier(
                "oasis_gsdk_region", "string", context.getPackageName());
        if (gSdkRegionId == 0) {
            return "No GSdk!";
        }

        gSdkRegion = context.getResources().getString(gSdkRegionId);
        return gSdkRegion;
    }

    /**
     * Same lookup-and-cache pattern for osdk_version, but the missing-resource marker is "No
     * OSDK!".
     */
    public String getOSDKVersion() {
        if (osdkVersion != null) {
            return osdkVersion;
        }

        int osdkVersionId = context.getResources().getIdentifier(
                "osdk_version", "string", context.getPackageName());
        if (osdkVersionId == 0) {
            return "No OSDK!";
        }

        osdkVersion = context.getResources().getString(osdkVersionId);
        return osdkVersion;
    }

    public boolean isBsdkPay() {
        return false;
    }

    public boolean isBsdkAccount() {
        return false;
    }


    public void queryBindInfo(ChannelCommonListener listener) {

    }

    public void releaseGuest(ChannelCommonListener listener) {

    }

    public void guestLogin(String extra) {

    }

    /**
     * Reads config.json from assets and returns true only when app.pay_channel and
     * app.login_channel are both exactly "osdk". Each missing step (no AssetsTool, no config, no
     * app entry, app not a map, either key absent) logs a warning and returns false. For example,
     * {"app":{"pay_channel":"osdk","login_channel":"web"}} gives false, and changing login_channel
     * to "osdk" gives true.
     */
    public boolean isAweUnion(){
        boolean aweUnion = false;
        AssetsTool assetsTool = AssetsTool.getInstance();
        if (assetsTool == null) {
            Logger.w(TAG, "assetsTool is null!");
            return aweUnion;
        }

        Object configObj = assetsTool.loadJsonObject("config.json");
        if (configObj == null) {
            Logger.w(TAG, "load config.json is null!");
            return aweUnion;
        }

        Object appObj = ((Map<String, Object>) configObj).get("app");
        if (appObj == null) {
            Logger.w(TAG, "config load app is null!");
            return aweUnion;
        }

        if (!(appObj instanceof Map)) {
            Logger.w(TAG, "appObj is not instance of map!");
            return aweUnion;
        }

        Map<String, Object> appMap = (Map<String, Object>) appObj;
        Object payChannel = appMap.get("pay_channel");
        if (payChannel == null) {
            Logger.w(TAG, "config load pay_channel is null!");
            return aweUnion;
        }

        String payChannelName = (String) payChannel;
        Object loginChannel = appMap.get("login_channel");
        if (loginChannel == null) {
            Logger.w(TAG, "config load login_channel is null!");
            return aweUnion;
        }

        String loginChannelName = (String) loginChannel;
        // equals is called on the literal, so a null name gives false and the match is
        // case-sensitive.
        aweUnion = "osdk".equals(payChannelName)
                && "osdk".equals(loginChannelName);
        return aweUnion;
    }

    public String getAppId() {
        return "";
    }

    public void setFacebookAutoEnabled(boolean enable) {

    }


    public void openUserCenter(String extra) {
    }

    public int openUserCenterV2(String extra) {
        return -1;
    }

    public int openUserCenterV2WithCallback(String extra, ChannelCommonListener listener) {
        return -1;
    }

    public int openBindMobilePanel(BindMobilePanelListener listener) {
        return -1;
    }

    /**
     * The base class only stores the listener; subclasses reach it through the protected field.
     */
    public void setUserCenterRealNameListener(RealNameListener userCenterRealNameListener) {
        this.userCenterRealNameListener = userCenterRealNameListener;
    }

    /**
     * UUID.toString gives 36 characters with four hyphens; removing them leaves 32 hex digits,
     * e.g. 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
     */
    public String getRandomUUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Both cookie-switch defaults answer synchronously with false and an empty string; a subclass
     * that supports the switch overrides them.
     */
    public void modifyCookieSwitchStatus(boolean status, ChannelCommonListener listener) {
        listener.onResult(false,"");
    }

    public void queryCookieSwitchStatus(ChannelCommonListener listener) {
        listener.onResult(false,"");
    }

    public void showWebviewWithCallback(String url, String params1, String params2, WebviewListener listener) {
    }

    public void showWebviewWithSDK(String orderID, String paymentData, String ownWords) {
    }

    public void registerExperiment(String key, String description, String owner, String defaultValue) {
    }

    public String getExperimentValue(String key, String description, String owner, String defaultValue) {
        return "";
    }

    public String getDownloadSource() {
        return "";
    }

    public String getAccessToken() {
        return "";
    }

    public String getSdkOaid() {
        return "";
    }

    @Deprecated
    public String getSecureHeaders() {
        return "";
    }

    public void setUserInfoForSecure(int reason, String userID, String serverID) {
    }

    /**
     * Answers synchronously with false and an empty string; the debug log marks that the base
     * version ran.
     */
    public void getLocationByIPAsync(ICommonCallbackWithJudge callback) {
        Logger.d(TAG, "getLocationByIPAsync(Default)");
        callback.invoke(false, "");
    }

    /**
     * Queries the content provider whose URI comes from a string resource, passing this app's
     * package name as the only selection argument, and returns column 3 of the first row. A null
     * cursor, fewer than five columns or any exception during the query yields null, and the
     * cursor is closed in finally in every case. The current activity from ActivityManager
     * supplies the resources and ContentResolver.
     */
    public String getHonorTrackId(){
        Context activity = ActivityManager.getActivity();
        Uri uri = Uri.parse(activity.getString(R.string.honor_provider_uri));
        ContentResolver contentResolver = activity.getContentResolver();
        String packageName = AppTool.getInstance().getPackageName();
        Log.i(TAG, "packageName="+packageName);
        String track = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{packageName}, null);
            if(cursor != null){
                cursor.moveToFirst();
                int count = cursor.getColumnCount();
                // Column 4 is the highest index read, so at least five columns are required; a
                // four-column cursor logs the error and leaves track null.
                if(count > 4){
                    Logger.i(TAG, "clickTime = " + cursor.getLong(0));
                    Logger.i(TAG, "downloadTime time = " + cursor.getString(1));
                    Logger.i(TAG, "installTime = " + cursor.getString(2));
                    Logger.i(TAG, "wiseParams = " + cursor.getString(3));
                    Logger.i(TAG, "code = " + cursor.getString(4));
                    track = cursor.getString(3);
                } else {
                    Logger.e(TAG, "wiseParams not support.");
                }
            } else {
                Logger.e(TAG, "honor trackId cursor is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Parsing only feeds the logs: a JSONException, including one from getString or get when a
        // key is absent, is caught and the raw track string is still returned.
        if(!TextUtils.isEmpty(track)) {
            try {
                JSONObject jsonTrack = new JSONObject(track);
                Logger.i(TAG, "json itgSctChannel = " + jsonTrack.getString("itgSctChannel"));
                Logger.i(TAG, "json trackId = " + jsonTrack.get("trackId"));
                Logger.i(TAG, "json adGroupId = " + jsonTrack.get("adGroupId"));
                Logger.i(TAG, "json adCampaignId = " + jsonTrack.get("adCampaignId"));
                Logger.i(TAG, "json callback = " + jsonTrack.get("callback"));
                Logger.i(TAG, "json rtaId = " + jsonTrack.get("rtaId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return track;
    }

    /**
     * Same query pattern as the previous method against a second provider URI resource, but
     * returns column 4 of the first row, also requiring at least five columns.
     */
    public String getHuaweiTrackId(){
        Context activity = ActivityManager.getActivity();
        Uri uri = Uri.parse(activity.getString(R.string.huawei_provider_uri));
        ContentResolver contentResolver = activity.getContentResolver();
        String packageName = AppTool.getInstance().getPackageName();
        Log.i(TAG, "packageName="+packageName);
        String track = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{packageName}, null);
            if(cursor != null){
                cursor.moveToFirst();
                int count = cursor.getColumnCount();
                if(count > 4){
                    Logger.i(TAG, "enter appgallery time=" + cursor.getString(1));
                    Logger.i(TAG, "installed time = " + cursor.getString(2));
                    Logger.i(TAG, "download time = " + cursor.getString(3));
                    Logger.i(TAG, "track id=" + cursor.getString(4));
                    track = cursor.getString(4);
                } else {
                    Logger.e(TAG, "appgallery not support");
                }
            } else {
                Logger.e(TAG, "huawei trackId cursor is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Same log-only parse as above; a missing key stops the logging but not the return.
        if(!TextUtils.isEmpty(track)) {
            try {
                JSONObject jsonTrack = new JSONObject(track);
                Logger.i(TAG, "json channel id = " + jsonTrack.getString("channel"));
                Logger.i(TAG, "json callback = " + jsonTrack.get("callback"));
                Logger.i(TAG, "json taskid = " + jsonTrack.get("taskid"));
                Logger.i(TAG, "json subTaskId = " + jsonTrack.get("subTaskId"));
                Logger.i(TAG, "json RTAID = " + jsonTrack.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return track;
    }

    /**
     * Same query as the previous method but reads any column: returns column index of the first
     * row when the cursor has more than index columns. With five columns, index 4 returns that
     * column, while index 5 logs the out-of-range error and returns null.
     */
    public String getHuaweiTrackIdByIndex(int index){
        Context activity = ActivityManager.getActivity();
        Uri uri = Uri.parse(activity.getString(R.string.huawei_provider_uri));
        ContentResolver contentResolver = activity.getContentResolver();
        String packageName = AppTool.getInstance().getPackageName();
        Log.i(TAG, "packageName="+packageName);
        String track = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{packageName}, null);
            if(cursor != null){
                cursor.moveToFirst();
                int count = cursor.getColumnCount();
                if(count > index){
                    track = cursor.getString(index);
                    Logger.i(TAG, "index:"+index+" ,data:"+track);
                } else {
                    Logger.e(TAG, "index:"+index+" is out of range, column count:"+count);
                }
            } else {
                Logger.e(TAG, "huawei trackId cursor is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return track;
    }

}
