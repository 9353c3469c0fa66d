/*
 * Owns one floating video window and a showing flag that gates calls into it. createWindow builds
 * the window for an activity and a session, and attach shows it. pause and stop forward to the
 * window's pause, and resume and start forward to startPlayback, but only while the window is
 * showing. hide dismisses the window but keeps it, so attach can show it again, while close tears
 * everything down after sending CLOSE to the session's listener. The companion holds the shared
 * instance and the docking side and saved position, which reset() returns to right = false, bottom
 * = true and no position.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.app.Activity
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.ref.WeakReference

/**
 * 悬浮窗管理类
 */
class FloatVideoManager {

    /**
     * Set only by attach and cleared by hide and close. If attach runs before createWindow, it
     * still becomes true while the null-safe window calls do nothing.
     */
    var showing = false

    /**
     * Held weakly so this long-lived manager does not keep the activity alive; close clears it.
     */
    var activityRef: WeakReference<Activity>? = null

    var window: FloatVideoWindow? = null

    fun createWindow(activity: Activity, model: ProfileVideoSession) {
        // Each method here returns early when PatchProxy.proxy gives a non-null result, skipping
        // its own body.
        if (PatchProxy.proxy(
            arrayOf<Any?>(activity, model),
            this,
            changeQuickRedirect,
            false,
            "1a5ca4f0c2e44efcfad38f87d75dea24"
        ) != null) {
            return
        }
        activityRef = WeakReference(activity)
        window = FloatVideoWindow(activity, model).also {
            it.setItemState(model.itemState)
            // A saved position overrides the session's video size. It is applied after the
            // window and its item state are set up.
            savedPosition?.let { pair ->
                model.floatWindowPos = pair
            }
        }
    }

    /**
     * Runs whether or not the window is showing. With no window it delivers nothing, but it still
     * resets showing and the activity reference.
     */
    fun close() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false, "388f40bc2cefec8ddd577f819b4eb43e"
        ) != null) {
            return
        }
        // The listener is read before the window is torn down (its release()) and nulled, so CLOSE
        // is still delivered through the session.
        val listener: VideoStateListener? = window?.session?.listener
        listener?.onVideoAction(VideoConstant.VideoActionType.CLOSE)
        window?.release()
        showing = false
        activityRef?.clear()
        window = null
    }

    fun pause() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false, "9642c44d85e487217f87388e63064811"
        ) != null) {
            return
        }
        if (!showing) {
            return
        }
        window?.pause()
    }


    fun resume() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false, "3fd75405699ef967139d0ff93e924261"
        ) != null) {
            return
        }
        if (!showing) {
            return
        }
        window?.startPlayback()
    }

    /**
     * Returns null when no window has been created or after close.
     */
    fun getVideoData(): VideoModel? {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            "b64017ac5b4826c1d6b5d8fd5523694f"
        )
        if (result != null) {
            return result.result as VideoModel?
        }
        return window?.currentVideoModel
    }

    fun hide() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false, "4092c47e0e7abc56a8026b6f51947333"
        ) != null) {
            return
        }
        if (!showing) {
            return
        }
        // showing is cleared before dismissing, so later pause, resume, start and stop calls are
        // ignored until attach runs again.
        showing = false
        window?.dismiss()
    }

    fun start() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "c1f33fba7b63f50854356faa82bb7add"
        ) != null) {
            return
        }
        if (!showing) {
            return
        }
        window?.startPlayback()
    }

    fun stop() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "f585e32a90dab15c4862593200a02d3d"
        ) != null) {
            return
        }
        if (!showing) {
            return
        }
        window?.pause()
    }


    fun attach() {
        if (PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false, "e16c78111f01483359c3f810d043e345"
        ) != null) {
            return
        }
        // The guard makes repeated attach calls show the window only once, and prepareShow runs
        // before showWindow each time it is shown.
        if (showing) {
            return
        }
        showing = true
        window?.prepareShow()
        window?.showWindow()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Volatile
        private var currentInstance: FloatVideoManager? = null

        @JvmStatic
        fun getInstance(): FloatVideoManager {
            val patchProxyResult: PatchProxyResult? = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "697b04c85945762b495eeb707fcbbbba"
            )
            if (patchProxyResult != null) {
                return patchProxyResult.result as FloatVideoManager
            }
            // Double-checked locking: thanks to the volatile field, the unlocked check can skip
            // the lock once the instance exists, and the second check inside the lock stops two
            // threads from both creating one.
            if (currentInstance == null) {
                synchronized(FloatVideoManager::class.java) {
                    if (currentInstance == null) {
                        currentInstance = FloatVideoManager()
                    }
                }
            }
            return currentInstance!!
        }

        /**
         * These live in the companion, so the dock side and the position outlast close() until
         * reset() is called.
         */
        var dockRight = false
        var dockBottom = true
        var savedPosition: Pair<Int, Int>? = null

        fun reset() {
            if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "8bf4cc2280b44c37f55ba79e2210172b"
            ) != null) {
                return
            }
            dockRight = false
            dockBottom = true
            savedPosition = null
        }

        const val MAX_OFFSET_DP = 20f
        const val DEFAULT_OFFSET_DP = 10f
    }


}
