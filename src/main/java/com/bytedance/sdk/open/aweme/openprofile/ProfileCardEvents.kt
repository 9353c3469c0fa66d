/*
 * Reports profile-card analytics events through OpenEvent. Each public method starts an
 * OpenEvent.Builder with one of the private event-name constants and adds key-value pairs. It then
 * calls build() and flush() in one chain, so each call produces and flushes exactly one event.
 * Every report method puts the client name under client_name and an open id under dysdk_open_id.
 * The remaining keys depend on the action being reported.
 */
package com.bytedance.sdk.open.aweme.openprofile

import com.bytedance.sdk.open.aweme.commonbase.OpenEvent

/**
 * Holds no state beyond constant event names, so its methods can be called without any setup or
 * instance handling.
 */
object ProfileCardEvents {
    private const val SHOW_EVENT = "dysdk_profile_card_show"

    private const val VIDEO_PLAY_EVENT = "dysdk_profile_card_video_play"

    private const val MANAGE_VIDEO_CLICK_EVENT = "dysdk_profile_card_manage_video_click"

    private const val MANAGE_VIDEO_STATUS_EVENT = "dysdk_profile_card_manage_video_status"

    private const val CLICK_GODOUYIN_EVENT = "dysdk_profile_card_click_godouyin"

    private const val SAY_HI_EVENT = "dysdk_profile_card_sayhi"

    private const val CLICK_RESET_EVENT = "dysdk_profile_card_click_reset"

    /**
     * Carries only the two common keys, and the nullable arguments are handed to kv unchanged with
     * no check here.
     */
    fun reportReset(clientName: String?, openId: String?) {
        OpenEvent.Builder(CLICK_RESET_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .build()
            .flush()
    }

    /**
     * Uses the same keys as reportSayHi and differs only in the event name, with userId stored
     * under to_user_id.
     */
    fun reportGoDouyin(clientName: String?, openId: String?, userId: String?) {
        OpenEvent.Builder(CLICK_GODOUYIN_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_user_id", userId)
            .build()
            .flush()
    }

    /**
     * options is passed as given and videoNumber stays an Int under video_num, while success is
     * turned into the string flag if_success, so true gives "1" and false gives "0".
     */
    fun reportManageVideoStatus(
        clientName: String?,
        openId: String?,
        options: String,
        videoNumber: Int,
        success: Boolean
    ) {
        OpenEvent.Builder(MANAGE_VIDEO_STATUS_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("options", options)
            .kv("video_num", videoNumber)
            .kv("if_success", if (success) "1" else "0")
            .build()
            .flush()
    }

    /**
     * showOpenId goes under to_open_id, kept apart from openId under dysdk_open_id, and condition
     * must be non-null.
     */
    fun reportShow(clientName: String?, openId: String?, showOpenId: String?, condition: String) {
        OpenEvent.Builder(SHOW_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_open_id", showOpenId)
            .kv("condition", condition)
            .build()
            .flush()
    }

    /**
     * Sends the four reportShow keys plus video_id.
     */
    fun reportVideoPlay(
        clientName: String?,
        openId: String?,
        showOpenId: String?,
        condition: String,
        videoId: String?
    ) {
        OpenEvent.Builder(VIDEO_PLAY_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_open_id", showOpenId)
            .kv("condition", condition)
            .kv("video_id", videoId)
            .build()
            .flush()
    }

    /**
     * The hostOpenId argument fills the same dysdk_open_id key that the other methods fill from
     * openId.
     */
    fun reportManageVideoClick(clientName: String?, hostOpenId: String?) {
        OpenEvent.Builder(MANAGE_VIDEO_CLICK_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", hostOpenId)
            .build()
            .flush()
    }

    /**
     * Declared after several methods, unlike the other event names, but a const val in an object
     * is resolved at compile time, so its position has no effect.
     */
    private const val MANAGE_VIDEO_CLICK_ITEM_EVENT =
        "dysdk_profile_card_manage_video_click_item"

    /**
     * Shares the options key with reportManageVideoStatus but sends neither video_num nor
     * if_success.
     */
    fun reportManageVideoClickItem(clientName: String?, openId: String?, options: String) {
        OpenEvent.Builder(MANAGE_VIDEO_CLICK_ITEM_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("options", options)
            .build()
            .flush()
    }

    fun reportSayHi(clientName: String?, openId: String?, userId: String?) {
        OpenEvent.Builder(SAY_HI_EVENT)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_user_id", userId)
            .build()
            .flush()
    }
}
