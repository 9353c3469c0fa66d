/*
 * Hosts a web fragment in a full-screen activity that can also be shown as a positioned floating
 * window, and ties its lifecycle to a game main activity and to the share and permission modules.
 * onCreate reads intent extras to size or orient the window, then sets immersive flags. It
 * configures WebViewService from stored preferences and cached flags, and adds a ByteWebFragment
 * only on first creation. Activity results go to that fragment and then, by reflection, to the
 * share service, while permission results go to PermissionMediator with tip texts picked by the
 * permissions requested. ActivityTracker counts live instances, and the last one destroyed in a
 * process whose name contains webview kills that process.
 */
package gsdk.impl.webview.DEFAULT

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.PermissionMediator
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.webview.ByteWebFragment
import com.bytedance.ttgame.module.webview.CustomByteWebActivity
import com.bytedance.ttgame.module.webview.CustomMainByteWebActivity
import com.bytedance.ttgame.module.webview.R
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.bytedance.ttgame.gsdk_base_utils.R as BaseUtilsR

open class WebViewActivity : AppCompatActivity() {

    /**
     * Captured from the configuration in onCreate and only logged; onConfigurationChanged uses its
     * own local of the same name.
     */
    private var screenLayout = 0

    /**
     * Smallest screen width in dp at creation; onConfigurationChanged compares the new value
     * against it to decide whether to recreate.
     */
    private var originalSmallestSizeDp = 0

    override fun onCreate(savedInstanceState: Bundle?) {

        // Setting the bundle's class loader before super.onCreate lets parcelable values in the
        // restored state resolve through this activity's class loader.
        savedInstanceState?.classLoader = this.classLoader
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, where the tracker count decides whether this is the
        // last live instance.
        ActivityTracker.instance.register(this)

        screenLayout = resources.configuration.screenLayout
        originalSmallestSizeDp = resources.configuration.smallestScreenWidthDp
        Log.d(
            "gsdk_webview_service",
            "--size----onCreate: layout: $screenLayout, s: $originalSmallestSizeDp"
        )
        // 设置自定义 WebView 的位置和大小
        val customSize = intent.extras?.getInt("customsize_screen", 0)
        // customSize is null when the intent has no extras, which falls through to the orientation
        // branch. With customsize_screen 1 the window is anchored top-left at x,y with the given
        // size. Width and height default to -1, the value of MATCH_PARENT, so a missing extra
        // makes that dimension fill the screen.
        if (customSize != null && customSize == 1) {
            val width = intent.extras?.getInt("width", -1) ?: -1
            val height = intent.extras?.getInt("height", -1) ?: -1
            val x = intent.extras?.getInt("x", 0) ?: 0
            val y = intent.extras?.getInt("y", 0) ?: 0
            val payFlag = intent.extras?.getInt("pay_flag", 0) ?: 0
            val lp = window.attributes
            window.setGravity(Gravity.START or Gravity.TOP)
            // pay_flag 1 gives an application window that receives ACTION_OUTSIDE touches (see
            // onTouchEvent) and lays out over the whole screen. Otherwise a phone-type,
            // non-touch-modal window lets outside touches reach windows behind it. Assigning flags
            // replaces every existing window flag.
            if (payFlag == 1) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION
                lp.flags =
                    (WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            } else {
                lp.type = WindowManager.LayoutParams.TYPE_PHONE
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
            lp.x = x
            lp.y = y
            lp.width = width
            lp.height = height
            window.setAttributes(lp)
        } else if (this !is CustomByteWebActivity && this !is CustomMainByteWebActivity) {
            val oriention = intent.extras?.getInt("orientation", 0)
            if (oriention != null && oriention == 1) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else if (oriention != null && oriention == 2) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
        // immersion sets cutout and status bar flags, and the next call then assigns
        // systemUiVisibility outright. So on KitKat and later the visibility flags from immersion
        // are replaced by the sticky immersive set.
        immersion()
        hideSystemNavigationBarStatusBar(this, true)
        setContentView(R.layout.gsdk_webview_activity_main)
        // WebViewService gets its preference store here, ahead of the detached-process checks that
        // follow.
        WebViewService.initPreferences(
            SpUtil.getSharedPreferences(
                "WebViewDataDirectorySuffix",
                ModuleManager.getAppContext(),
                false
            )
        )
        // The cached gsdk_webview_detached_process flag is applied only when WebViewService
        // reports the option exists; a missing cache service yields false.
        if (WebViewService.hasDetachedProcessOption()) {
            val service =
                ModuleManager.getService(ICacheService::class.java)
            WebViewService.setDetachedProcessEnabled(
                service?.optBoolean(
                    "gsdk_webview_detached_process",
                    false
                ) ?: false
            )
        }

        val service =
            ModuleManager.getService(ICacheService::class.java)
        // Read on every creation; it gates the reflective resume and pause calls in onResume and
        // onPause.
        useUnityplayer = service?.optBoolean("gsdk_webview_unityplayer", false) ?: false
        WebViewService.logUtil?.d(
            "gsdk_webview_service",
            "is detached process ${WebViewService.isDetachedProcess()}"
        )
        WebViewService.logUtil?.d("gsdk_webview_service", "-------useUnityPlayer $useUnityplayer")
        // With non-null saved state the fragment manager restores the existing fragment, so adding
        // one here would put a second web fragment in the container.
        if (savedInstanceState == null) {
            val fragment = ByteWebFragment.newInstance(intent.extras)
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.add(R.id.web_main_container, fragment)
            beginTransaction.commit()
        }

        // When the bridge has no whitelist yet, a fresh fetch is started, with false passed
        // through as is.
        if (!BridgeService.hasWhiteList()) {
            WebViewService.logger()?.d("gsdk_webview_service", "has no whitelist, request again")
            BridgeService.getWhiteList(false)
        }
        // Called after setContentView, once the content view exists.
        SoftKeyboardAdjuster.assist(this)
    }

    /**
     * Of these codes, only 3 is tested, in onActivityResult, where it finishes the activity inside
     * a webview process.
     */
    val SHARE_RESULT_ERROR = 1
    val SHARE_RESULT_SUCCESS = 2
    val SHARE_RESULT_BACK_PRESSED = 3

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ACTION_OUTSIDE arrives only when the window has FLAG_WATCH_OUTSIDE_TOUCH, set in the
        // pay_flag branch of onCreate. Such a touch is consumed and only logged, so the activity
        // stays open.
        val outRange = event?.action == MotionEvent.ACTION_OUTSIDE
        if (outRange) {
            WebViewService.logger()?.d("gsdk_webview_service", "onTouchEvent ACTION_OUTSIDE")
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the main activity's player and tells it the window gained focus, reaching it
        // through the mUnityPlayer field. Methods are looked up on the field's declared type via
        // Class.forName on its name. If the field is not declared on the activity's own class,
        // getDeclaredField throws and the retry looks only on the direct superclass, with any
        // further failure logged and ignored. A null lifecycle service or cleared weak reference
        // skips everything.
        if (useUnityplayer) {
            val lifecycleService = ModuleManager.getService(ILifecycleService::class.java)
            val mainActivity = lifecycleService?.mainActivity?.get()
            mainActivity?.also { activity ->
                try {
                    // 通过反射获取Activity对象中的字段mUnityPlayer
                    val unityPlayerField = activity.javaClass.getDeclaredField("mUnityPlayer")
                    unityPlayerField.setAccessible(true)
                    // 获取字段uniPlayerField值name为UnityPlayer的类里面的resume实例方法并调用
                    val unityPlayerClazz = Class.forName(unityPlayerField.type.name)
                    val resumeMethod = unityPlayerClazz.getDeclaredMethod("resume")
                    resumeMethod.setAccessible(true)
                    resumeMethod.invoke(unityPlayerField.get(activity))

                    // 还要调用UnityPlayer类里面的windowFocusChanged实例方法
                    val windowFocusChangedMethod = unityPlayerClazz.getDeclaredMethod(
                        "windowFocusChanged",
                        java.lang.Boolean.TYPE
                    )
                    windowFocusChangedMethod.setAccessible(true)
                    windowFocusChangedMethod.invoke(unityPlayerField.get(activity), true)
                } catch (e: Exception) {
                    // mUnityPlayer 可能声明在父类中
                    WebViewService.logger()?.d("WebViewService", e.toString())
                    // Retries the same two calls with the field taken from the superclass; the
                    // invoke target stays the activity instance.
                    try {
                        val superClass = activity.javaClass.superclass
                        // 通过父类去获取父类的UnityPlayer
                        val unityPlayerField = superClass.getDeclaredField("mUnityPlayer")
                        unityPlayerField.setAccessible(true)
                        // 获取字段uniPlayerField值name为UnityPlayer的类里面的resume实例方法并调用
                        val unityPlayerClazz = Class.forName(unityPlayerField.type.name)
                        val resumeMethod = unityPlayerClazz.getDeclaredMethod("resume")
                        resumeMethod.setAccessible(true)
                        resumeMethod.invoke(unityPlayerField.get(activity))


                        // 还要调用UnityPlayer类里面的windowFocusChanged实例方法
                        val windowFocusChangedMethod = unityPlayerClazz.getDeclaredMethod(
                            "windowFocusChanged",
                            java.lang.Boolean.TYPE
                        )
                        windowFocusChangedMethod.setAccessible(true)
                        windowFocusChangedMethod.invoke(unityPlayerField.get(activity), true)
                    } catch (e: Exception) {
                        // 找不到就不管了
                        WebViewService.logger()?.d("WebViewService", e.toString())
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing passes only the method name to callUnityPlayer, without the focus change that
        // onResume sends.
        if (useUnityplayer) {
            callUnityPlayer("pause")
        }
    }

    /**
     * Set from the cached gsdk_webview_unityplayer flag in onCreate. Defaults to false, so the
     * lifecycle callbacks leave the main activity alone until then.
     */
    var useUnityplayer = false

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.instance.unregister(this)
        // Cleanup runs only when the last tracked instance goes away for a real finish.
        // isChangingConfigurations excludes destruction for a recreate, such as the one
        // onConfigurationChanged triggers.
        if (ActivityTracker.instance.count() == 0 && !isChangingConfigurations) {
            // In a process whose name contains webview, a share-result callback is registered and
            // the web view service is sent shareActivityFinish. These calls sit ahead of
            // killCurrentProcess, which ends the process.
            if (ProcessUtils.getProcessName(this).contains("webview")) {
                val callback = object : WebAidlCallbackManager.ShareResultCallback() {
                }
                WebAidlCallbackManager.instance().addCallback(callback)
                ModuleManager.getService(IWebViewService::class.java)
                    ?.handleWebSyncAction(this, 0, "shareActivityFinish", null)
                ProcessUtils.killCurrentProcess()
            }

            // The exit callback is fired once and cleared, so a later last instance does not call
            // it again.
            ActivityTracker.exitCallback?.onExit()
            ActivityTracker.exitCallback = null
        }

    }

    /**
     * Losing focus leaves the visibility flags as they are; regaining focus reapplies the
     * full-screen flags.
     */
    open override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemNavigationBarStatusBar(this, hasFocus)
    }

    private fun immersion() {
        // From API 28 the window may draw into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Below KitKat a raw visibility value is set. From M the layout extends under a
        // transparent status bar with light-status-bar styling. KitKat up to M uses immersive
        // visibility with a translucent status bar instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = 8
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // 设置状态栏半透明
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun hideSystemNavigationBarStatusBar(activity: Activity, hasFocus: Boolean) {
        // Does nothing when focus is lost or below KitKat. The assignment replaces all visibility
        // flags, hiding both bars in sticky immersive mode.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * status names a no-argument method on the player's declared type, such as pause from onPause.
     * Lookup order matches onResume: the activity's own class first, then its direct superclass,
     * with failures logged and swallowed.
     */
    private fun callUnityPlayer(status: String) {
        val lifecycleService = ModuleManager.getService(ILifecycleService::class.java)
        val mainActivity = lifecycleService?.mainActivity?.get()
        mainActivity?.also { activity ->
            try {
                // 通过反射获取Activity对象中的字段mUnityPlayer
                val unityPlayerField = activity.javaClass.getDeclaredField("mUnityPlayer")
                unityPlayerField.setAccessible(true)
                // 获取字段uniPlayerField值name为UnityPlayer的类里面名为status的实例方法并调用
                val unityPlayerClazz = Class.forName(unityPlayerField.type.name)
                val pauseMethod = unityPlayerClazz.getDeclaredMethod(status)
                pauseMethod.setAccessible(true)
                pauseMethod.invoke(unityPlayerField.get(activity))

            } catch (e: Exception) {
                WebViewService.logger()?.d("WebViewService", e.toString())
                try {
                    val superClass = activity.javaClass.superclass
                    // 通过父类去获取父类的UnityPlayer
                    val unityPlayerField = superClass.getDeclaredField("mUnityPlayer")
                    unityPlayerField.setAccessible(true)
                    // 获取字段uniPlayerField值name为UnityPlayer的类里面名为status的实例方法并调用
                    val unityPlayerClazz = Class.forName(unityPlayerField.type.name)
                    val pauseMethod = unityPlayerClazz.getDeclaredMethod(status)
                    pauseMethod.setAccessible(true)
                    pauseMethod.invoke(unityPlayerField.get(activity))
                } catch (e: Exception) {
                    // 找不到就不管了
                    WebViewService.logger()?.d("WebViewService", e.toString())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment in the container gets the result first, so web content sees it even when
        // the share step below is skipped.
        val fragment = supportFragmentManager.findFragmentById(R.id.web_main_container)
        fragment?.onActivityResult(requestCode, resultCode, data)
        if (ProcessUtils.getProcessName(this).contains("webview")) {
            // In a webview process, resultCode 3 finishes the activity and skips invokeShare. Any
            // other code, or any other process, goes on to the share service.
            if (resultCode == SHARE_RESULT_BACK_PRESSED) {
                finish()
                return
            }
        }
        invokeShare(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Tips are chosen by how many permissions were requested. One camera permission gives
        // camera texts, one storage or media permission gives file texts, and two or more give the
        // video texts. Anything else, including an empty array or one unlisted permission, gives
        // three nulls. For example, any two permissions give size 2 and the video texts.
        val (permanentTip, normalTip, settingTip) = when (permissions.size) {
            1 -> when (permissions[0]) {
                // 摄像头权限
                Manifest.permission.CAMERA -> Triple(
                    getString(BaseUtilsR.string.gsdk_permission_camera_refused_once),
                    getString(BaseUtilsR.string.gsdk_permission_camera_refused),
                    getString(BaseUtilsR.string.gsdk_permission_camera_refused_permanent)
                )

                //媒体（相册）权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO -> Triple(
                    getString(BaseUtilsR.string.gsdk_permission_file_refused_once),
                    getString(BaseUtilsR.string.gsdk_permission_file_refused),
                    getString(BaseUtilsR.string.gsdk_permission_file_refused_permanent)
                )

                else -> Triple(null, null, null)
            }

            // 同时申请多个权限
            in 2..Int.MAX_VALUE -> Triple(
                getString(BaseUtilsR.string.gsdk_permission_video_refused_once),
                getString(BaseUtilsR.string.gsdk_permission_video_refused),
                getString(BaseUtilsR.string.gsdk_permission_video_refused_permanent)
            )

            else -> Triple(null, null, null)
        }

        // The webview tag and the chosen texts go with the raw results to PermissionMediator.
        PermissionMediator.dispatchPermissionResultNew(
            "webview",
            this,
            requestCode,
            permissions,
            grantResults,
            permanentTip,
            normalTip,
            settingTip
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeShare(requestCode: Int, resultCode: Int, data: Intent?) {
        // The share service interface is resolved by name at run time. If the class or a method is
        // absent or a call throws, the exception is caught and only a debug line is logged.
        try {
            val shareClass = Class.forName("com.bytedance.ttgame.module.share.api.IShareService") as Class<IModuleApi>
            val methodHandleShareResult =
                shareClass.getDeclaredMethod(
                    "handleShareResultOnActivityResult",
                    Integer.TYPE,
                    Integer.TYPE,
                    Intent::class.java
                )
            // The instance comes from ModuleManager. If it is null, invoking this instance method
            // throws, which lands in the catch below.
            methodHandleShareResult.invoke(
                ModuleManager.getService(shareClass),
                requestCode,
                resultCode,
                data
            )
            // Only in a webview process are the result code and the result bundle extra passed on.
            // The bundle is null when data is null or carries no result bundle. getMethod finds
            // public methods, including inherited ones, unlike the getDeclaredMethod lookup above.
            if (ProcessUtils.getProcessName(this).contains("webview")) {
                // 独立 webview 进程中，将分享结果回传给 bridge
                val result = data?.getBundleExtra("result");
                val methodSetWebShareBridgeResult =
                    shareClass.getMethod(
                        "setWebShareBridgeResult",
                        Integer.TYPE,
                        Bundle::class.java
                    )
                methodSetWebShareBridgeResult.invoke(
                    ModuleManager.getService(shareClass),
                    resultCode,
                    result
                )
            }
        } catch (t: Exception) {
            WebViewService.logger()?.d(
                "gsdk_webview_service",
                "can not invoke shareService handleShareResultOnActivityResult"
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenLayout = newConfig.screenLayout
        val smallestWidthDp = newConfig.smallestScreenWidthDp
        WebViewService.logger()
            ?.d("gsdk_webview_service", "--size--onConfigurationChanged, w: $screenLayout, s: $smallestWidthDp")
        // Recreates when the smallest width differs from its value at creation, or is 0, which
        // Configuration uses for undefined. For example, a change from 411 to 600 dp recreates,
        // while a rotation that keeps the smallest width only logs. originalSmallestSizeDp is not
        // updated here; the recreated activity reads it again in onCreate.
        if (originalSmallestSizeDp != smallestWidthDp || smallestWidthDp == 0) {
            WebViewService.logger()?.d("gsdk_webview_service", "--size--onConfigurationChanged, recreate")
            recreate()
        }
    }
}
