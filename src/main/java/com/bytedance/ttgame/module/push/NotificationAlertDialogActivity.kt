/*
 * Full-screen prompt that asks the user to turn on notifications. It reports the push scene when
 * created. Its two buttons report the choice and close with a fade, and confirm also opens the
 * notification settings.
 */
package com.bytedance.ttgame.module.push

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.ui.CnBaseActivity
import gsdk.impl.push.DEFAULT.PopupAction
import gsdk.impl.push.DEFAULT.PopupEvent
import gsdk.impl.push.DEFAULT.PushNotificationHelper
import gsdk.impl.push.DEFAULT.PushScene
import gsdk.impl.push.DEFAULT.PushStatsReporter

internal class NotificationAlertDialogActivity : CnBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_permission_alert_dialog)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.findViewById<TextView>(R.id.btn_confirm).setOnClickListener { view -> onConfirmClick(this, view) }
        this.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { view -> onCancelClick(this, view) }
        // Runs on every onCreate, so a recreated activity reports the scene again.
        PushStatsReporter.reportPushScene(PushScene.CUSTOM_NON_FIRST_RUN)
    }

    /**
     * Returns the SDK config's orientation, or an empty string when the service or its config is
     * absent.
     */
    override fun provideScreenOrientation(): String {
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig
        return if (sdkConfig != null) {
            ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.screenOrientation ?: ""
        } else {
            ""
        }
    }

    override fun getRootResId(): Int {
        return 0
    }

    private companion object {

        /**
         * Confirm reports both a popup action and a popup event; cancel reports only the action.
         */
        private fun onConfirmClick(activity: NotificationAlertDialogActivity, view: View) {
            PushStatsReporter.reportPopupAction(PopupAction.CONFIRM)
            PushStatsReporter.reportPopupEvent(PopupEvent.POPUP_CONFIRM)
            PushNotificationHelper.openNotificationSettings()
            activity.finish()
            // Set after finish so the closing activity uses the fade animations.
            activity.overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out)
        }

        private fun onCancelClick(activity: NotificationAlertDialogActivity, view: View) {
            PushStatsReporter.reportPopupAction(PopupAction.CANCEL)
            activity.finish()
            activity.overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out)
        }
    }
}
