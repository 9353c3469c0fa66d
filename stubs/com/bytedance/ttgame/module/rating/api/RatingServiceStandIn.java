// Stand-in implementation of the vendor game SDK's store rating. The SDK's dialog is an Android
// dialog: praise opens the app's page in the store (a market:// link), feedback goes to the
// game's goToFeedback. For the game's own dialog it hands the game the handler of that dialog's
// events and asks the game to show it. Where the server would decide, rating.json ({"show": b})
// of the run decides; without it no rating is asked for. Shows and dismissals go to the SDK log.
package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingServiceStandIn implements IRatingService {
    private ICustomRatingDialog customUICallback;

    @Override
    public void setCustomUICallback(ICustomRatingDialog callback) {
        customUICallback = callback;
    }

    @Override
    public void showRatingView(Activity activity, IRatingConfig config) {
        if (config.serverJudge() && !serverSaysShow()) {
            log("rating not asked for: rating.json does not say show");
            return;
        }
        if (config.needShowDefaultDialog()) {
            IRatingUIConfig ui = config.defaultUIConfig() != null ? config.defaultUIConfig() : new IRatingUIConfig();
            new AlertDialog.Builder(activity)
                    .setTitle(or(ui.getMainTitleString(), "Enjoying the game?"))
                    .setMessage(or(ui.getSecondTitleString(), "Rate it in the store"))
                    .setPositiveButton(or(ui.getPositiveBtnText(), "Rate"), (d, w) -> praise(activity, config))
                    .setNegativeButton(or(ui.getNegativeBtnText(), "Feedback"), (d, w) -> config.goToFeedback(activity, "default_dialog"))
                    .setOnDismissListener(d -> log("rating dialog dismissed"))
                    .show();
            log("rating dialog shown");
            return;
        }
        CustomDialogManager.Companion.getInstance().setIPraiseDialogCallback(new IRatingDialogCallback() {
            @Override
            public void onDialogShow() {
                log("custom rating dialog shown");
            }

            @Override
            public void onDialogDismiss() {
                log("custom rating dialog dismissed");
            }

            @Override
            public void onPraiseBtnClick() {
                praise(activity, config);
            }

            @Override
            public void onFeedbackBtnClick() {
                config.goToFeedback(activity, "custom_dialog");
            }
        });
        if (customUICallback != null) {
            customUICallback.onCustomRatingShow();
        } else {
            log("no custom rating dialog: the game set no callback for it");
        }
    }

    private static void praise(Activity activity, IRatingConfig config) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.packageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean serverSaysShow() {
        String text = RunData.read("rating.json");
        try {
            return text != null && new JSONObject(text).optBoolean("show");
        } catch (JSONException e) {
            return false;
        }
    }

    private static String or(String text, String fallback) {
        return text != null ? text : fallback;
    }

    private static void log(String message) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.ProcessInfo, message);
    }
}
