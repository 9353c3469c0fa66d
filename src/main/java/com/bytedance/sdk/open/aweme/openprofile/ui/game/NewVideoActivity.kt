/*
 * Plays a ProfileVideoSession in a landscape activity. launch stores the session in a static map
 * under its sessionId and starts the activity with that id as an extra; the activity then looks
 * the session up lazily, or builds an empty one if the id is unknown. onCreate either continues
 * from an existing float window's URL or prepares the session's current item, then installs a
 * controller listener that moves videoIndex, rebuilds the item state, flags invalid videos and
 * rebinds the view. The finishing flag, set only when closing into a float window, stops onPause
 * and onDestroy from pausing or releasing the player.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Display
import android.view.Surface
import com.bytedance.sdk.open.aweme.openprofile.ControllerListener
import com.bytedance.sdk.open.aweme.openprofile.FloatVideoManager
import com.bytedance.sdk.open.aweme.openprofile.FloatVideoWindow
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardManager
import com.bytedance.sdk.open.aweme.openprofile.ProfileVideoSession
import com.bytedance.sdk.open.aweme.openprofile.R
import com.bytedance.sdk.open.aweme.openprofile.VideoModel
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi.PlayMode
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant.VideoActionType
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoView
import com.bytedance.sdk.open.aweme.utils.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal open class NewVideoActivity : Activity() {
    /**
     * Assigned in onCreate only after the empty-list check, so it stays null when that check
     * finishes the activity; onDestroy tests it before releasing the player.
     */
    private var videoView:VideoView? = null

    companion object {
        /**
         * Hands sessions from launch to the started activity without putting them in the Intent.
         * Keys are sessionIds, so a second session with the same id replaces the first; entries
         * are removed in onDestroy.
         */
        private val models = ConcurrentHashMap<Int,ProfileVideoSession>()
        private val EXTRA_PLAY_LIST_MODEL_ID= "PLAY_LIST_MODEL_ID"
        private val TAG = "NewVideoActivity";
        /**
         * Returns null for an id that was never cached or was already removed; sessionLazy then
         * falls back to a freshly built session.
         */
        private fun findModel(id: Int): ProfileVideoSession? {
            return models[id];
        }

        private fun cacheModel(model: ProfileVideoSession) {
            models[model.sessionId] = model
        }

        private fun removeModel(model: ProfileVideoSession) {
            models.remove(model.sessionId)
        }

        /**
         * Caches the session before starting the activity so sessionLazy can find it by id. If
         * startActivity throws, the exception is only logged and the cached entry remains.
         */
        @JvmStatic
        fun launch(context: Context, model: ProfileVideoSession) {
            // Picks the activity subclass from screenOrientation: 1 gives landscape and 3 gives
            // reverse landscape. With 0 the caller's display rotation decides, and any other value
            // falls back to landscape.
            val targetClass: Class<*> = when (model.screenOrientation) {
                1 -> // 逆时针横屏
                    LandscapeVideoActivity::class.java
                3 -> // 顺时针横屏
                    ReverseLandscapeVideoActivity::class.java
                0 -> {
                    // 根据context的方向自动判断
                    if (context is Activity) {
                        val activity =
                            context as Activity
                        val display: Display =
                            activity.windowManager.defaultDisplay
                        // Only ROTATION_270 picks the reverse class; ROTATION_0, ROTATION_90 and
                        // ROTATION_180 all give LandscapeVideoActivity.
                        if (display.rotation == Surface.ROTATION_270) {
                            ReverseLandscapeVideoActivity::class.java
                        } else {
                            LandscapeVideoActivity::class.java
                        }
                    } else {
                        // A context that is not an Activity has no window manager to read a
                        // rotation from, so the default landscape class is used.
                        LandscapeVideoActivity::class.java
                    }
                }
                else ->
                    LandscapeVideoActivity::class.java
            }
            try {
                cacheModel(model)
                val intent =
                    Intent(context, targetClass)
                intent.putExtra(EXTRA_PLAY_LIST_MODEL_ID, model.getSessionId())
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.w(TAG,e.message)
            }
        }
    }

    /**
     * Evaluated on the first currentSession call, which reads the intent, so it must not run
     * before the activity is attached. A missing extra gives id 0. The resolved session is kept
     * for the activity's lifetime, so later changes to the map do not affect it.
     */
    private val sessionLazy : Lazy<ProfileVideoSession> = lazy {
        val intExtra = intent.getIntExtra(EXTRA_PLAY_LIST_MODEL_ID, 0)
        return@lazy findModel(intExtra) ?: ProfileVideoSession.Builder().build()
    }
    /**
     * True only between onClose calling finish and onDestroy, which reads and clears it with
     * getAndSet.
     */
    private val finishing = AtomicBoolean(false)
    /**
     * Loaded from resources after the empty-list check and used as the error text for every
     * invalid video.
     */
    private var invalidMessage = ""

    private fun currentSession() : ProfileVideoSession {
        return sessionLazy.value
    }
    /**
     * Registered at the end of onCreate and switched off with LISTEN_NONE in onDestroy.
     */
    private fun registerPhoneStateListener() {
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
            .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // Only a ringing call pauses playback; no other call state resumes it here.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                videoView!!.pause()
            }
            super.onCallStateChanged(state, phoneNumber)
        }
    }

    /**
     * unregisterActivity runs even when onCreate finished early and never registered.
     * overridePendingTransition(0, 0) right after finish removes the exit animation.
     */
    override fun finish() {
        super.finish()
        ProfileCardManager.getInstance().unregisterActivity(currentSession().showOpenId)
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_video_activity)
        //视频列表为空时，视频错误消息回调，关闭页面
        if(currentSession().videoList.size == 0) {
            val listener = currentSession().listener
            // The listener gets the current video's id, or an empty string when there is no
            // current video, with code 21002.
            listener?.onError(currentSession().currentVideo?.videoId ?: "",21002,"can't find video")
            finish()
            // Returning here skips registration, view lookup and the phone listener, so onDestroy
            // sees a null videoView.
            return;
        }
        invalidMessage = getString(R.string.open_profile_video_invalid_msg)
        ProfileCardManager.getInstance().registerActivity(this, currentSession().showOpenId)
        videoView = findViewById(R.id.video_view)
        //如果浮窗存在
        val win: FloatVideoWindow? = FloatVideoManager.getInstance().window
        // An existing float window means playback moves back here: the item is tagged
        // fromFloatWindow and the player starts on the window's current URL instead of
        // firstVideoUrl.
        if (win != null) {
            val item: VideoModel = currentSession().getItemState()
            item.fromFloatWindow = true
            videoView?.play(FloatVideoManager.getInstance().window?.currentVideoModel?.videoUrl,true)
        } else {
            val item: VideoModel = currentSession().getItemState()
            // firstVideoUrl is the same property the navigation handlers below read after changing
            // videoIndex.
            item.videoUrl = currentSession().firstVideoUrl ?: ""
            //error video
            val currentVideo = currentSession().currentVideo
            // An invalid video gets an empty URL, so nothing loads and the error text is shown.
            // Unlike the empty-list case, onError receives the video's index, not its id.
            if (currentVideo != null && !currentVideo.isValid) {
                currentSession().getItemState().hasError = true
                currentSession().getItemState().errorMessage = invalidMessage
                currentSession().getItemState().videoUrl = ""
                currentSession().listener?.onError(currentVideo.videoIndex,currentVideo.errCode, currentVideo.errMsg)
            }
            videoView?.prepare()
        }
        // With a null controller no listener is installed, and the code further down treats the
        // controller as ended.
        val controller  = videoView?.controller
        controller?.setVideoStateListener(currentSession().listener)
        controller?.setStateListener(object : ControllerListener {
            override fun onJumpToFullscreen() {}

            override fun onStateChanged(state: Int) {
                runOnUiThread {
                    // 7 is the state onCreate sends when the controller reports isEnded. This
                    // branch advances by mutating the session's existing item rather than creating
                    // a new one.
                    if (state == 7) {
                        // Example: videoCount 3 and videoIndex 0 gives index 1, hasNext true (1 !=
                        // 2) and hasPrevious true. At index 2, 3 < 3 fails and only the log line
                        // runs.
                        if (currentSession().videoIndex + 1 < currentSession().videoCount && currentSession().videoIndex + 1 >= 0) {
                            currentSession().videoIndex = currentSession().videoIndex + 1
                            val videoUrl: String = currentSession().firstVideoUrl ?: ""
                            val item = currentSession().getItemState()
                            item.videoUrl = videoUrl
                            item.hasError = false
                            item.errorMessage = ""
                            item.isAutoPlay = true
                            // The player holds this same item, so only forceReload makes it load the new URL.
                            item.forceReload = true
                            // Uses != against the last index, so an index past the end would still
                            // report hasNext.
                            item.hasNext = currentSession().videoIndex != currentSession().videoCount - 1
                            item.hasPrevious = currentSession().videoIndex > 0
                            item.isFloatWindow =
                                !TextUtils.isEmpty(videoUrl) && currentSession().playMode == PlayMode.FLOAT_WINDOW

                            //error video
                            val currentVideo = currentSession().currentVideo
                            if (currentVideo != null && !currentVideo.isValid) {
                                currentSession().getItemState().hasError = true
                                currentSession().getItemState().errorMessage = invalidMessage
                                currentSession().getItemState().isFloatWindow = false
                                currentSession().getItemState().videoUrl = ""
                                currentSession().listener?.onError(currentVideo.videoIndex,currentVideo.errCode, currentVideo.errMsg)
                            }
                            // Binding comes after the error marking so the view receives the final
                            // state of the item.
                            videoView?.bindVideoModel(item)
                            if (currentVideo != null) {
                                // onNextPlay fires for invalid videos too, after their onError.
                                currentSession().listener?.onNextPlay(currentVideo.videoIndex)
                            }
                        } else {
                            LogUtils.d(TAG,"已经在最后一条")
                        }
                    }
                }
            }

            // Unlike state 7, this builds a fresh VideoModel with default fields and stores it as
            // the session's itemState. isAutoPlay and forceReload are not set.
            override fun onNext() {
                this@NewVideoActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Example: count 4 and index 1 becomes index 2, with hasNext true (2 != 3)
                        // and hasPrevious true.
                        if (currentSession().videoIndex +1 < currentSession().videoCount && currentSession().videoIndex +1>= 0) {
                            currentSession().videoIndex = currentSession().videoIndex +1;
                            val videoUrl: String = currentSession().firstVideoUrl ?: ""
                            val item = VideoModel()
                            item.videoUrl = videoUrl
                            item.hasNext = currentSession().videoIndex != currentSession().videoCount  - 1
                            item.hasPrevious = currentSession().videoIndex > 0
                            item.isFloatWindow =
                                !TextUtils.isEmpty(videoUrl) && currentSession().playMode == PlayMode.FLOAT_WINDOW

                            //error video
                            val currentVideo = currentSession().currentVideo
                            if (currentVideo != null && !currentVideo.isValid) {
                                item.isFloatWindow = false
                                item.hasError = true
                                item.errorMessage = invalidMessage
                                item.videoUrl = ""
                                currentSession().listener?.onError(currentVideo.videoIndex,currentVideo.errCode, currentVideo.errMsg)
                            }

                            currentSession().itemState = item
                            videoView?.bindVideoModel(item)
                            currentVideo?.let { currentSession().listener?.onNextPlay(it.videoIndex) }
                        }
                    }
                })
            }


            // Mirrors onNext with the index moving down. The first bound holds whenever videoIndex
            // is at most videoCount, so in practice the guard is videoIndex >= 1; at index 0
            // nothing happens.
            override fun onPrevious() {
                this@NewVideoActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        if (currentSession().videoIndex - 1 < currentSession().videoCount && currentSession().videoIndex -1>= 0) {
                            currentSession().videoIndex = currentSession().videoIndex - 1
                            val videoUrl: String = currentSession().firstVideoUrl ?: ""
                            val item = VideoModel()
                            item.videoUrl = videoUrl
                            item.hasNext = currentSession().videoIndex != currentSession().videoCount - 1
                            item.hasPrevious = currentSession().videoIndex > 0
                            item.isFloatWindow =
                                !TextUtils.isEmpty(videoUrl) && currentSession().playMode == PlayMode.FLOAT_WINDOW

                            //error video
                            val currentVideo = currentSession().currentVideo
                            if (currentVideo != null && !currentVideo.isValid) {
                                item.isFloatWindow = false
                                item.hasError = true
                                item.errorMessage = invalidMessage
                                item.videoUrl = ""
                                currentSession().listener?.onError(currentVideo.videoIndex,currentVideo.errCode, currentVideo.errMsg)
                            }

                            currentSession().itemState = item
                            videoView?.bindVideoModel(item)
                            // Reports onPrePlay with the new video's index, even when that video
                            // was flagged invalid.
                            currentVideo?.let { currentSession().listener?.onPrePlay(it.videoIndex) }
                        }
                    }
                })
            }

            // Hands playback to a float window. A window is created only if none exists and
            // activityRef still points to a live activity. The item is marked closing and passed
            // to the window, and attach runs. finishing is set before finish so the following
            // onPause and onDestroy skip pausing and releasing.
            override fun onClose() {
                currentSession().getItemState().closing = true
                if (FloatVideoManager.getInstance().window == null
                    && FloatVideoManager.getInstance().activityRef?.get() != null
                ) {
                    FloatVideoManager.getInstance().createWindow(FloatVideoManager.getInstance().activityRef?.get()!!,currentSession())
                }
                val window: FloatVideoWindow? = FloatVideoManager.getInstance().window
                window?.setPlayerState(currentSession().getItemState())
                FloatVideoManager.getInstance().attach()
                finishing.set(true)
                finish()
            }

            // finishing stays false on this path, so onDestroy also releases the view and closes
            // and resets FloatVideoManager. close is therefore called twice.
            override fun onExit() {
                finish()
                FloatVideoManager.getInstance().close()
            }

            override fun onCommand(command: Int) {
            }
        })

        val model: VideoModel = currentSession().getItemState()
        // Set from playMode before any of the bindings below, so each of them carries this flag.
        model.isFloatWindow = currentSession().playMode == PlayMode.FLOAT_WINDOW
        //播放已结束时切到下一条
        if (controller == null || controller.isEnded) {
            // Compares against videoList.size, while the listener's own guards use videoCount.
            if (currentSession().videoIndex + 1 < currentSession().videoList.size) {
                controller?.stateListener?.onStateChanged(7)
            } else {
                currentSession().getItemState().hasNext = currentSession().videoIndex != currentSession().videoCount - 1
                currentSession().getItemState().hasPrevious = currentSession().videoIndex > 0
                videoView?.bindVideoModel(currentSession().getItemState())
            }
        } else {
            currentSession().getItemState().hasNext = currentSession().videoIndex != currentSession().videoCount - 1
            currentSession().getItemState().hasPrevious = currentSession().videoIndex > 0
            videoView?.bindVideoModel(currentSession().getItemState())
        }
        registerPhoneStateListener()

    }

    override fun onDestroy() {
        super.onDestroy()
        // A true flag means onClose handed playback to the float window, so the player and
        // FloatVideoManager are left running; the flag is cleared either way.
        if (!finishing.getAndSet(false)) {
            if(videoView != null) {
                // The CLOSE action is reported only in FULLSCREEN mode; other modes release
                // silently.
                if (currentSession().playMode == PlayMode.FULLSCREEN) {
                    currentSession().listener
                        ?.onVideoAction(VideoActionType.CLOSE)
                }
                videoView?.release()
                FloatVideoManager.getInstance().close()
                FloatVideoManager.reset()
            }
        }
        // The session is dropped from the map on every destroy, including after a hand-off to the
        // float window.
        removeModel(currentSession())
        (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_NONE
        )
    }

    override fun onPause() {
        super.onPause()
        // Skipped during the float-window hand-off so playback continues while the activity
        // closes.
        if (!finishing.get()) {
            videoView!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        videoView!!.resume()
    }
}
