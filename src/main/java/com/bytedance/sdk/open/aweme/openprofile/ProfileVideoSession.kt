/*
 * Holds the state of one profile video playback: the video list, the current index, the shown open
 * id, the listener, the play mode, the orientation and a per-item VideoModel. Instances come only
 * from Builder because the constructor is private, and build copies the builder's fields into a
 * fresh session. Callers then move through the list by setting videoIndex, and currentVideo and
 * firstVideoUrl read the list at that index. Each session takes a numeric id from a shared counter
 * the first time sessionId is read.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.text.TextUtils
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

class ProfileVideoSession private constructor() {
    companion object {
        // Counter shared by all sessions
        private val counter: AtomicInteger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AtomicInteger()
        }

        @JvmStatic
        fun nextId(): Int {
            return counter.incrementAndGet()
        }
    }

    var floatWindowPos: Pair<Int, Int>? = null
    var videoList = arrayListOf<VideoInfo>()
        private set
    /**
     * Not bounds-checked, but readers use getOrNull, so an index outside the list yields null
     * instead of throwing.
     */
    var videoIndex = 0
    var showOpenId = ""
        private set
    var listener: VideoStateListener? = null
        private set
    var playMode: OpenProfileApi.PlayMode? = null
    var screenOrientation: Int = 0
        private set
    internal var itemState: VideoModel = VideoModel()

    // Id taken from the shared counter on first access
    internal val sessionId: Int by lazy { nextId() }


    fun setItemState(state: VideoModel) {
        itemState = state
    }

    fun getItemState(): VideoModel {
        return itemState
    }

    /**
     * Scans the current video's URL list in order and returns the first non-empty entry. It gives
     * null if the index is out of range, the list is null, or every URL is null or empty; for
     * example, URLs ["", "b"] give "b".
     */
    val firstVideoUrl: String? get() {
        videoList.getOrNull(videoIndex)?.let { video ->
            video.videoUrlList?.forEach { url ->
                if (!TextUtils.isEmpty(url)) {
                    return url
                }
            }
        }

        return null
    }

    val currentVideo: VideoInfo? get() = videoList.getOrNull(videoIndex)

    fun getSessionId(): Int = sessionId

    val videoCount: Int get() = videoList.size

    class Builder {
        private var videoList = arrayListOf<VideoInfo>()

        private var videoIndex = 0

        private var listener: VideoStateListener? = null

        private var playMode: OpenProfileApi.PlayMode? = null

        private var showOpenId = ""

        private var screenOrientation: Int = 0

        fun withVideoList(videoList: ArrayList<VideoInfo>): Builder {
            // Keeps the caller's list reference, and build passes that same list to the session,
            // so later changes to the list show up in the session.
            this.videoList = videoList
            return this
        }

        fun withShowOpenId(showOpenId: String): Builder {
            this.showOpenId = showOpenId
            return this
        }

        fun withVideoIndex(index: Int): Builder {
            videoIndex = index
            return this
        }

        fun withListener(listener: VideoStateListener): Builder {
            this.listener = listener
            return this
        }

        fun withPlayMode(playMode: OpenProfileApi.PlayMode): Builder {
            this.playMode = playMode
            return this
        }

        fun withScreenOrientation(screenOrientation: Int): Builder {
            this.screenOrientation = screenOrientation
            return this
        }

        /**
         * Unset fields keep their defaults: an empty list, index 0, a null listener and play mode,
         * an empty open id and orientation 0.
         */
        fun build(): ProfileVideoSession {
            val session = ProfileVideoSession()
            session.videoList = videoList
            session.videoIndex = videoIndex
            session.listener = listener
            session.showOpenId = showOpenId
            session.screenOrientation = screenOrientation
            session.videoIndex = videoIndex
            session.playMode = playMode
            return session
        }
    }

}
