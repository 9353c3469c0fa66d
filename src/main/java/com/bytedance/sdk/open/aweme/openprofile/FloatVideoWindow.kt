/*
 * Shows a video player in its own window, added through WindowManager on top of one activity,
 * either as a small draggable frame or full screen. prepareShow builds the container and player
 * once and leaves them hidden. showWindow picks the mode, starts playback, registers lifecycle
 * callbacks and adds the window. The player reports frame sizes to setSize, which scales and
 * places the frame. Every position goes through moveTo, which clamps to the screen margins, and
 * then setPosition, which writes windowParams and FloatVideoManager.savedPosition. Fullscreen
 * saves the activity's system UI flags and orientation, which restoreActivityState puts back.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi.PlayMode
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoPlayerView
import com.bytedance.sdk.open.aweme.utils.LogUtils
import com.bytedance.sdk.open.aweme.utils.ThreadUtils
import kotlin.math.max
import kotlin.math.min

/**
 * One instance serves one activity and one session. The activity supplies the window token and
 * system services, and it is also the target of the orientation and system UI changes made for
 * fullscreen.
 */
class FloatVideoWindow(
    val context: Activity,
    val session: ProfileVideoSession
) : ProfileCardCallback, FloatVideoLayout.MoveListener {

    /**
     * The aspect class of the last size given to setSize. Comparing it with preOrientation tells
     * setSize when to re-dock the frame.
     */
    enum class Orientation {
        PORTRAIT, LANDSCAPE, EQUILATERAL
    }

    private val tag = "video_FloatView"
    /**
     * The last top-left position set by setPosition. Apart from the centre kept next to it, it is
     * only logged.
     */
    private var xPosFloat = 0
    private var yPosFloat = 0
    /**
     * Starts as session.itemState at construction. setPlayerState and setItemState replace it
     * later.
     */
    var currentVideoModel: VideoModel? = session.itemState
        private set
    var playerController: ProfileVideoView? = null
    var container: FloatVideoLayout? = null
        private set
    var videoView: VideoPlayerView? = null
    /**
     * The centre of the floating frame, recomputed on each setPosition. moveCentered uses it to
     * keep the frame in place when its size changes.
     */
    private var centerX = 0
    private var centerY = 0
    /**
     * Guards prepareShow, so the container, player and phone listener are set up once per
     * instance.
     */
    private var viewCreated = false
    /**
     * The default dock is bottom-left. applyLayout changes these only for non-null arguments, and
     * saveShowState copies them to FloatVideoManager for the next window.
     */
    private var dockBottom = true
    private var dockRight = false
    /**
     * The longest side of the floating frame, in pixels. setSize scales the shorter side from it.
     */
    private val maxFrameSize by lazy { DisplayUtils.dp2px(context, 262f).toInt() }
    private val windowManager by lazy { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    /**
     * minMargin bounds the vertical position and maxMargin the horizontal one, in both moveTo and
     * applyLayout.
     */
    private val minMargin by lazy { DisplayUtils.dp2px(context, 10f).toInt() }
    private val maxMargin by lazy { DisplayUtils.dp2px(context, 20f).toInt() }
    /**
     * Set by dismiss, so a second dismiss does nothing, and cleared by showWindow. While it is
     * set, setSize changes only windowParams and does not touch the window.
     */
    private var removed = false
    private var sizeChanged = false
    private var isFullscreen = false
    private var wasFullscreen = false
    /**
     * setSize does its placement and makes the container visible only on its first call.
     */
    private var firstLayout = true
    /**
     * Both hold the activity's values from before fullscreen. Null means there is nothing to
     * restore, and restoreActivityState nulls them after use so each is restored once.
     */
    private var originOrientation: Int? = null
    private var screenUI: Int? = null
    /**
     * Only the first exitFullScreen places the frame from the session position or the dock edges.
     * Later exits recentre it instead.
     */
    private var firstUpdatePos = true
    private var preOrientation: Orientation? = null

    /**
     * Lazy, so the same object is registered in showWindow and unregistered in dismiss. Each
     * callback ignores activities other than this one.
     */
    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy {
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                if (context != activity) return
                // When the activity pauses while nothing is playing, pausedAuto is set, so
                // onActivityResumed will not start a video that was already stopped. Here it is
                // never cleared; ProfileControllerListener clears it on command 2007.
                if (
                    playerController == null ||
                    !playerController!!.isPlaying
                ) {
                    pausedAuto = true
                }
                val showing = FloatVideoManager.getInstance().showing
                if (showing) {
                    playerController?.pause()
                }
            }

            /**
             * Resumes only while the manager reports the window as showing and no auto-pause was
             * recorded.
             */
            override fun onActivityResumed(activity: Activity) {
                if (context != activity) return
                val showing = FloatVideoManager.getInstance().showing
                if (showing && !pausedAuto) {
                    playerController?.startPlayback()
                }
            }

            override fun onActivityStarted(activity: Activity) {
                if (context != activity) return
                // Setting GONE and then VISIBLE in the same pass leaves the view visible but still
                // sends both visibility changes through it.
                videoView?.visibility = View.GONE
                videoView?.visibility = View.VISIBLE
            }

            /**
             * Destroying the owning activity closes the window through the manager.
             */
            override fun onActivityDestroyed(activity: Activity) {
                if (context != activity) return
                FloatVideoManager.getInstance().close()
            }

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(
                activity: Activity,
                bundle: Bundle
            ) {
            }
        }
    }

    /**
     * The token is read from the decor view once, on first access. An attached-dialog window needs
     * that token, so the first read must come after the decor view is attached, or addView fails
     * in showWindow. Gravity START|TOP makes x and y offsets from the top-left corner, which is
     * what moveTo and applyLayout compute. FLAG_NOT_FOCUSABLE leaves key input with the activity.
     */
    val windowParams by lazy {
        WindowManager.LayoutParams().apply {
            this.width = WindowManager.LayoutParams.WRAP_CONTENT
            this.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.windowAnimations = 0
            this.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            flags = this.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            flags = this.flags or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            format = PixelFormat.TRANSLUCENT
            token = context.window.decorView.windowToken
            gravity = Gravity.START or Gravity.TOP
            // The cutout mode field exists only from API 28. It lets the window extend into the
            // short-edge cutout area.
            if (Build.VERSION.SDK_INT >= 28) {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
    /**
     * Only a ringing call pauses playback. Every other call state is ignored, so playback does not
     * restart when the call ends. prepareShow registers this listener, and release unregisters it
     * with LISTEN_NONE.
     */
    private val phoneListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_RINGING ->
                    playerController?.pause()
                else -> return
            }
        }
    }
    /**
     * While true, onActivityResumed does not restart playback.
     */
    var pausedAuto = false

    /** Told by the player when it resumes a paused or finished video. */
    var resumed = false

    private fun screenHeight() = DisplayUtils.getScreenHeight(context)

    private fun screenWidth() = DisplayUtils.getScreenWidth(context)

    /**
     * These return windowParams directly, so they are WRAP_CONTENT (-2) or MATCH_PARENT (-1), not
     * pixels, until setSize stores a frame size.
     */
    private fun viewHeight() = windowParams.height

    private fun viewWidth() = windowParams.width

    private fun listenPhoneState() {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * The window is removed first. The dock edges are saved for the next window, then the player
     * is released and all view references are dropped. After that the activity's UI and
     * orientation are restored. A failure while unregistering the phone listener is swallowed.
     */
    override fun release() {
        dismiss()
        saveShowState()
        playerController?.release()
        playerController?.videoView = null
        playerController = null
        videoView = null
        container = null
        restoreActivityState(context)
        try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .listen(phoneListener, PhoneStateListener.LISTEN_NONE)
        } catch (e: Exception) {
        }
    }

    /**
     * centerX and centerY are kept so exitFullScreen can recentre the window after its size
     * changes. FloatVideoManager.savedPosition keeps this top-left position, and setSize uses it for the
     * first layout of a later window.
     */
    override fun setPosition(x: Int, y: Int) {
        windowParams.x = x
        windowParams.y = y
        xPosFloat = x
        yPosFloat = y
        centerX = xPosFloat + viewWidth() / 2
        centerY = yPosFloat + viewHeight() / 2
        FloatVideoManager.savedPosition = Pair(xPosFloat, yPosFloat)
        // Before the container is attached, only windowParams change. addView in showWindow then
        // picks up that position.
        updateLayout(windowParams)
    }

    override fun setPlayerState(videoModel: VideoModel?) {
        // The new model is pushed to playerController only when both models are non-null and their
        // videoUrl fields differ. Otherwise it is only stored, and a null is stored as null.
        currentVideoModel = if (videoModel != null &&
            currentVideoModel != null &&
            !TextUtils.equals(currentVideoModel!!.videoUrl, videoModel.videoUrl)
        ) {
            videoModel
                .also { currentVideoModel = it }
                .also { playerController?.setVideoModel(it) }
        } else {
            videoModel
        }
    }

    /**
     * Null before prepareShow and after release.
     */
    override fun getView() = container

    /**
     * A 1920x1080 frame with maxFrameSize 786 gives 786 wide and (1080/1920*786) = 442 high,
     * LANDSCAPE. A 720x1280 frame gives 442 wide and 786 high, PORTRAIT. Each division uses the
     * larger side, which is then positive. For 0x0 the branch is EQUILATERAL, giving a square of
     * maxFrameSize.
     */
    override fun setSize(width: Int, height: Int) {
        // While fullscreen, windowParams stay at MATCH_PARENT and a reported size is dropped.
        // exitFullScreen calls this again with session.currentVideo's size.
        if (isFullscreen) return
        val orientation: Orientation
        if (width > height) {
            windowParams.width = maxFrameSize
            windowParams.height = (height.toFloat() / width * maxFrameSize).toInt()
            orientation = Orientation.LANDSCAPE
        } else if (width < height) {
            windowParams.height = maxFrameSize
            windowParams.width = (width.toFloat() / height * maxFrameSize).toInt()
            orientation = Orientation.PORTRAIT
        } else {
            windowParams.width = maxFrameSize
            windowParams.height = maxFrameSize
            orientation = Orientation.EQUILATERAL
        }
        // The first layout places the window at the first of these that exists:
        // FloatVideoManager.savedPosition, then session.floatWindowPos, then the saved docking edges. It also
        // makes the container visible, since prepareShow leaves it GONE.
        if (firstLayout) {
            val savedPosition = FloatVideoManager.savedPosition
            if (savedPosition != null) {
                moveTo(savedPosition.first, savedPosition.second)
            } else if (session.floatWindowPos != null) {
                moveTo(session.floatWindowPos!!.first, session.floatWindowPos!!.second)
            } else {
                applyLayout(FloatVideoManager.dockRight, FloatVideoManager.dockBottom)
            }
            container?.visibility = View.VISIBLE
            firstLayout = false
            preOrientation = orientation
        } else if (
            preOrientation != null &&
            preOrientation != orientation
        ) {
            preOrientation = orientation
            applyLayout(null, null)
        }
        if (!removed) updateLayout(windowParams)
    }

    /**
     * 更新当前视频数据
     * @param model
     */
    fun setItemState(model: VideoModel) {
        // Only the field changes; the player is not told. setPlayerState, by contrast, pushes a
        // model whose URL differs.
        currentVideoModel = model
    }

    /**
     * The mode is applied first, so windowParams already hold the fullscreen or floating size and
     * flags when addView reads them. The lifecycle callbacks are registered before addView.
     */
    override fun showWindow() {
        if (session.playMode == PlayMode.FULLSCREEN) {
            enterFullScreen()
        } else {
            exitFullScreen()
        }
        playerController?.setVideoModel(session.itemState)
        playerController?.startPlayback()
        container?.visibility = View.VISIBLE
        context.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        try {
            // When addView throws, FloatVideoManager.showing is cleared so the lifecycle callbacks
            // stop pausing and resuming this player.
            windowManager.addView(container, windowParams)
        } catch (e: Exception) {
            Log.e(tag, "addView fail ${e.message}")
            FloatVideoManager.getInstance().showing = false
        }
        // Cleared even when addView threw, so a later dismiss still unregisters the lifecycle
        // callbacks.
        removed = false
    }

    /**
     * Drags are ignored while fullscreen. Otherwise the drag target is clamped by moveTo.
     */
    override fun onMove(x: Int, y: Int) {
        if (isFullscreen) return
        moveTo(x, y)
    }

    /**
     * The order is: the container, then the player attached into it, then the state listener and
     * the captured videoView, which exitFullScreen later reattaches. The container stays GONE
     * until the first setSize places it.
     */
    override fun prepareShow() {
        if (viewCreated) return
        viewCreated = true
        container = FloatVideoLayout(context).apply {
            radius = DisplayUtils.dp2px(context, 4f).toInt()
            setBackgroundColor(Color.BLACK)
            moveListener = this@FloatVideoWindow
        }
        // sizeListener routes the player's frame-size reports to setSize, and session.listener
        // receives the player's video states.
        playerController = ProfileVideoView(context).apply {
            sizeListener = this@FloatVideoWindow
            videoStateListener = session.listener
            clearPlugins()
            addPlugin(ProgressPlugin())
            addPlugin(ToolbarPlugin())
            addPlugin(VideoLoadingPlugin())
            addPlugin(ErrorPlugin(context))
            attachToContainer(context, container)
        }
        bindPlayerListener()
        videoView = playerController?.videoView
        container?.visibility = View.GONE
        listenPhoneState()
    }

    /**
     * Runs once per showWindow, because removed is checked first. Child views are removed before
     * the window, and any failure is only logged.
     */
    override fun dismiss() {
        if (removed) return
        removed = true
        context.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        try {
            container?.removeAllViews()
            windowManager.removeViewImmediate(container)
        } catch (e: Exception) {
            Log.e(tag, "removeView fail ${e.message}")
        }
    }

    /**
     * WindowManager.updateViewLayout throws for a view that is not attached, so attachment is
     * checked first. Before KitKat, a non-null window token stands in for isAttachedToWindow. A
     * null container gives null, which is treated as not attached.
     */
    private fun updateLayout(params: ViewGroup.LayoutParams) {
        val attachToWindow =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                container?.isAttachedToWindow
            } else {
                container?.windowToken != null
            }
        if (attachToWindow == true) {
            windowManager.updateViewLayout(container, params)
        }
    }

    /**
     * 进入全屏，更新标志
     */
    fun enterFullScreen() {
        // Without this guard, a repeat call would overwrite screenUI and originOrientation with
        // the fullscreen values, and the activity's own values would be lost.
        if (sizeChanged && isFullscreen) return
        sizeChanged = true
        isFullscreen = true
        windowParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            flags = this.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            flags = this.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        }
        // windowParams.x and windowParams.y are set directly instead of through setPosition, so centerX and
        // centerY keep the floating centre that exitFullScreen returns to.
        windowParams.x = 0
        windowParams.y = 0
        val win = context.window
        if (win != null) {
            // The previous flags are saved before the fullscreen flags replace them, for
            // restoreActivityState.
            screenUI = win.decorView.systemUiVisibility
            context.window.decorView.systemUiVisibility = getFullScreenFlags()
        }
        updateLayout(windowParams)
        originOrientation = context.requestedOrientation
        // screenOrientation 0 follows the current rotation: ROTATION_270 gives reverse landscape
        // and any other rotation gives landscape. 1 gives landscape, 3 gives reverse landscape,
        // and any other value gives landscape.
        context.requestedOrientation = when (session.screenOrientation) {
            0 -> {
                val rotation = context.windowManager.defaultDisplay.rotation
                when (rotation) {
                    Surface.ROTATION_270 ->
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            1 ->
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            3 ->
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        session.itemState.isFloatWindow =
                session.playMode == PlayMode.FLOAT_WINDOW
        // When the player has ended and videoList holds a later entry, state 7 is sent through the
        // listener set by bindPlayerListener. isFullscreen is already true, so it reaches
        // SwitchVideoTask. Otherwise the navigation flags are recomputed: with videoCount 5, index
        // 2 gives hasNext and hasPrevious, and index 4 gives no hasNext.
        if (playerController == null ||
            playerController!!.isEnded
        ) {
            if (session.videoIndex + 1 < session.videoList.size) {
                playerController
                    ?.stateListener
                    ?.onStateChanged(7)
            } else {
                session.itemState.hasNext =
                        session.videoIndex != session.videoCount - 1
                session.itemState.hasPrevious = session.videoIndex > 0
            }
        } else {
            session.itemState.hasNext =
                    session.videoIndex != session.videoCount - 1
            session.itemState.hasPrevious = session.videoIndex > 0
        }
        // Event 202 carries the new mode in the "fullscreen" extra. exitFullScreen sends the same
        // event with false.
        playerController?.dispatchEvent(
            PlayerEvent(
                202,
                Bundle().apply { putBoolean("fullscreen", true) })
        )
    }

    /**
     * 退出全屏，更新标志
     */
    fun exitFullScreen() {
        if (wasFullscreen && !isFullscreen) return
        sizeChanged = true
        isFullscreen = false
        // From here until setSize runs, viewWidth and viewHeight read WRAP_CONTENT (-2) rather
        // than pixels.
        windowParams.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Restores the system UI flags and orientation saved by enterFullScreen.
        restoreActivityState(context)
        playerController?.dispatchEvent(
            PlayerEvent(
                202,
                Bundle().apply { putBoolean("fullscreen", false) })
        )
        // Reattaches the view captured in prepareShow.
        playerController?.videoView = videoView
        playerController?.setVideoModel(session.itemState)
        session.currentVideo?.let {
            // setSize runs before any placement below, so moveTo clamps with pixel sizes.
            // isFullscreen was cleared above, so setSize is not skipped. When session.currentVideo
            // is null, the size stays WRAP_CONTENT.
            setSize(it.videoWidth, it.videoHeight)
        }
        updateLayout(windowParams)
        LogUtils.i(tag, "xPosFloat=$xPosFloat yPosFloat=$yPosFloat")
        // The first exit places the window from session.floatWindowPos or the docking edges. Later
        // exits keep the same centre with the new size.
        if (firstUpdatePos) {
            firstUpdatePos = false
            if (session.floatWindowPos != null) {
                moveTo(
                    session.floatWindowPos!!.first,
                    session.floatWindowPos!!.second
                )
            } else {
                applyLayout(
                    FloatVideoManager.dockRight,
                    FloatVideoManager.dockBottom
                )
            }
        } else {
            // With a centre of (500,800) and a new 442x786 frame, this asks moveTo for (279,407),
            // which it then clamps.
            moveCentered(centerX, centerY)
        }
    }

    private fun bindPlayerListener() {
        // The error text is read from resources once, when the listener is bound.
        val profileListener =
            ProfileControllerListener(
                context.getString(R.string.open_profile_video_invalid_msg)
            )
        val fullScreenListener = FullScreenControllerListener()

        // session.listener hears the states from the player itself. While fullscreen, the callbacks
        // go to ProfileControllerListener, which switches videos; otherwise they go to
        // FullScreenControllerListener.
        playerController?.stateListener = object : ControllerListener {
            override fun onStateChanged(state: Int) {
                if (isFullscreen) {
                    profileListener.onStateChanged(state)
                } else {
                    fullScreenListener.onStateChanged(state)
                }
            }

            // fromFloatWindow is marked on the model before the switch to fullscreen.
            override fun onJumpToFullscreen() {
                session.itemState.fromFloatWindow = true
                enterFullScreen()
            }

            // closing is marked on the model, then the window goes back to the floating frame.
            override fun onClose() {
                session.itemState.closing = true
                exitFullScreen()
            }

            // The activity's UI and orientation are restored before the manager closes the window
            // and resets its shared state.
            override fun onExit() = restoreActivityState(context).also {
                FloatVideoManager.getInstance().close()
                FloatVideoManager.reset()
            }

            override fun onNext() {
                if (isFullscreen) {
                    profileListener.onNext()
                } else {
                    fullScreenListener.onNext()
                }
            }

            override fun onPrevious() {
                if (isFullscreen) {
                    profileListener.onPrevious()
                } else {
                    fullScreenListener.onPrevious()
                }
            }

            override fun onCommand(cmd: Int) {
                if (isFullscreen) {
                    profileListener.onCommand(cmd)
                } else {
                    fullScreenListener.onCommand(cmd)
                }
            }
        }
    }

    /**
     * Called only from release. The next window's first layout docks at these edges when it has no
     * saved or session position.
     */
    private fun saveShowState() {
        FloatVideoManager.dockRight = dockRight
        FloatVideoManager.dockBottom = dockBottom
    }

    fun startPlayback() {
        playerController?.startPlayback()
    }

    fun pause() {
        playerController?.pause()
    }

    /**
     * Each saved value is restored at most once and then nulled, so later calls from release,
     * exitFullScreen or onExit do nothing more. Without a decor view, screenUI stays saved for a
     * later call.
     */
    private fun restoreActivityState(activity: Activity) {
        val decorView = activity.window?.decorView
        if (decorView != null && screenUI != null) {
            decorView.systemUiVisibility = screenUI!!
            screenUI = null
        }
        originOrientation?.let {
            activity.requestedOrientation = it
            originOrientation = null
        }
    }

    /**
     * 按停靠方向把小窗放到屏幕边缘，参数为空时沿用当前方向
     * @param right 是否靠右
     * @param bottom 是否靠下
     */
    private fun applyLayout(right: Boolean? = null, bottom: Boolean? = null) {
        val screenHeight = screenHeight()
        val screenWidth = screenWidth()
        if (right != null) {
            dockRight = right
        }
        if (bottom != null) {
            dockBottom = bottom
        }
        // With a 1080x2340 screen, maxMargin 60, minMargin 30 and a 442x786 frame, docking right
        // and bottom gives x = 1080-60-442 = 578 and y = 2340-30-786 = 1524, which moveTo keeps.
        val x = if (dockRight) {
            screenWidth - maxMargin - viewWidth()
        } else {
            maxMargin
        }
        val y = if (dockBottom) {
            screenHeight - minMargin - viewHeight()
        } else {
            minMargin
        }
        moveTo(x, y)
    }

    /**
     * 把位置限制在屏幕边距之内后再设置
     */
    private fun moveTo(x: Int, y: Int) {
        val screenWidth = screenWidth()
        val screenHeight = screenHeight()
        val viewWidth = viewWidth()
        val viewHeight = viewHeight()
        // max is applied before min, so the far-edge bound wins when the view is too big to fit
        // between both margins. With the bounds 60 and 578, x = -50 becomes 60 and x = 900 becomes
        // 578.
        val destX = min(max(x, maxMargin), screenWidth - viewWidth - maxMargin)
        val destY = min(max(y, minMargin), screenHeight - viewHeight - minMargin)
        LogUtils.d(
            tag,
            "tranPos: viewWidth: $viewWidth  viewHeight: $viewHeight " +
                " screenHeight: $screenHeight screenWidth:$screenWidth"
        )
        LogUtils.d(
            tag,
            "tranPos: x:$x y:$y destX: $destX " +
                " destY: $destY"
        )
        setPosition(destX, destY)
    }

    /**
     * 以某个点为中心，移动到指定的位置
     */
    private fun moveCentered(centerX: Int, centerY: Int) {
        val viewWidth = viewWidth()
        val viewHeight = viewHeight()
        // Integer halving rounds odd sizes down, so the result can be off by one pixel from the
        // stored centre.
        moveTo(centerX - viewWidth / 2, centerY - viewHeight / 2)
    }

    /**
     * 获取全屏flag
     */
    private fun getFullScreenFlags() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

    /**
     * Receives the player's callbacks while fullscreen. Each switch is posted through
     * ThreadUtils.postInMain as a Runnable rather than run inline.
     */
    inner class ProfileControllerListener(
        private val errorMessage: String
    ) : ControllerListener {

        override fun onStateChanged(state: Int) {
            ThreadUtils.postInMain(SwitchVideoTask(state))
        }

        /**
         * Window-mode callbacks do nothing in this listener.
         */
        override fun onJumpToFullscreen() {}

        override fun onClose() {}

        override fun onExit() {}

        override fun onNext() {
            ThreadUtils.postInMain(NextVideoTask())
        }

        override fun onPrevious() {
            ThreadUtils.postInMain(PrevVideoTask())
        }

        override fun onCommand(cmd: Int) {
            // Only command 2007 is handled. It clears pausedAuto, so the next onActivityResumed
            // restarts playback.
            when (cmd) {
                2007 ->
                    pausedAuto = false
            }
        }

        /**
         * 播放下一个
         */
        private inner class NextVideoTask : Runnable {
            override fun run() {
                // The next index must lie in [0, videoCount). With videoCount 3 and index 1, the
                // index moves to 2, hasNext becomes false and hasPrevious true. At index 2,
                // nothing happens.
                if (session.videoIndex + 1 < session.videoCount &&
                    session.videoIndex + 1
                    >= 0
                ) {
                    session.videoIndex = session.videoIndex + 1
                    // The URL and session.currentVideo are read after the index has moved. An
                    // empty URL leaves isFloatWindow false.
                    val url = session.firstVideoUrl ?: ""
                    val tempModel = VideoModel().apply {
                        this.videoUrl = url
                        this.hasNext =
                            session.videoIndex != session.videoCount - 1
                        this.hasPrevious =
                            session.videoIndex > 0
                        this.isFloatWindow = url.isNotEmpty() &&
                            session.playMode == PlayMode.FLOAT_WINDOW
                    }
                    val info = session.currentVideo
                    info?.let {
                        // For an invalid entry the model gets an empty videoUrl, hasError and the error
                        // text, and onError is reported. onNextPlay is still reported afterwards.
                        if (!it.isValid) {
                            tempModel.isFloatWindow = false
                            tempModel.hasError = true
                            tempModel.errorMessage = errorMessage
                            tempModel.videoUrl = ""
                            session.listener?.onError(it.videoIndex, it.errCode, it.errMsg)
                        }
                    }
                    // A new object replaces session.itemState, so the player receives a model
                    // distinct from the one it held.
                    session.itemState = tempModel
                    playerController?.setVideoModel(tempModel)
                    info?.let {
                        session.listener?.onNextPlay(it.videoIndex)
                    }
                }
            }
        }

        private inner class PrevVideoTask : Runnable {
            override fun run() {
                // The previous index must be at least 0. At index 0, nothing happens. Otherwise it
                // mirrors NextVideoTask, including the invalid-entry handling, but reports
                // onPrePlay.
                if (session.videoIndex - 1 < session.videoCount &&
                    session.videoIndex - 1
                    >= 0
                ) {
                    session.videoIndex = session.videoIndex - 1
                    val url = session.firstVideoUrl ?: ""
                    val tempModel = VideoModel().apply {
                        this.videoUrl = url
                        this.hasNext =
                            session.videoIndex != session.videoCount - 1
                        this.hasPrevious =
                            session.videoIndex > 0
                        this.isFloatWindow = url.isNotEmpty() &&
                            session.playMode == PlayMode.FLOAT_WINDOW
                    }
                    val info = session.currentVideo
                    info?.let {
                        if (!it.isValid) {
                            tempModel.isFloatWindow = false
                            tempModel.hasError = true
                            tempModel.errorMessage = errorMessage
                            tempModel.videoUrl = ""
                            session.listener?.onError(it.videoIndex, it.errCode, it.errMsg)
                        }
                    }
                    session.itemState = tempModel
                    playerController?.setVideoModel(tempModel)
                    info?.let {
                        session.listener?.onPrePlay(it.videoIndex)
                    }
                }
            }
        }

        /**
         * 状态为 7 时切换到下一条视频，并更新播放的数据
         */
        private inner class SwitchVideoTask(
            private val state: Int
        ) : Runnable {
            /**
             * Only state 7 is handled. Unlike Next and Prev, this edits the existing
             * session.itemState in place and sets isAutoPlay, and forceReload: the player holds this same
             * model, so it would not see the new URL as a change.
             */
            override fun run() {
                // Any state other than 7 is ignored.
                when (state) {
                    7 -> {
                        if (session.videoIndex + 1 < session.videoCount &&
                            session.videoIndex + 1
                            >= 0
                        ) {
                            session.videoIndex = session.videoIndex + 1
                            val url = session.firstVideoUrl ?: ""
                            session.itemState.videoUrl = url
                            session.itemState.hasError = false
                            session.itemState.errorMessage = ""
                            session.itemState.isAutoPlay = true
                            session.itemState.forceReload = true
                            session.itemState.hasNext =
                                session.videoIndex != session.videoCount - 1
                            session.itemState.hasPrevious =
                                session.videoIndex > 0
                            session.itemState.isFloatWindow = url.isNotEmpty() &&
                                session.playMode == PlayMode.FLOAT_WINDOW
                            val info = session.currentVideo
                            info?.let {
                                if (!it.isValid) {
                                    session.itemState.hasError = true
                                    session.itemState.errorMessage = errorMessage
                                    session.itemState.isFloatWindow = false
                                    session.itemState.videoUrl = ""
                                    session.listener?.onError(
                                        it.videoIndex, it.errCode, it.errMsg
                                    )
                                }
                            }
                            // The same itemState object is passed again. The forceReload set above
                            // is what marks it as changed.
                            playerController?.setVideoModel(session.itemState)
                            info?.let {
                                session.listener?.onNextPlay(it.videoIndex)
                            }
                        } else {
                            // At the last video, nothing changes apart from this log line.
                            LogUtils.d(tag, "已经在最后一条")
                        }
                    }
                }
            }
        }
    }
}
