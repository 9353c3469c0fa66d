/*
 * Shows the RocketCn rating prompt, configured from a JSON string of dialog flags and texts. For
 * the default dialog the texts go into a RatingUIConfig; for a custom dialog it registers a
 * callback that captures the SDK's dialog callback when the prompt is shown, and the customView
 * methods later forward the game's own dialog events to that callback. A RatingConfig carries the
 * flags, the UI texts and the FeedbackListener into the service and sends feedback clicks back to
 * that listener.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.rate.FeedbackListener;
import com.lannorio.rate.RateAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNRateAgent extends RateAgent {

    /**
     * Set only when the SDK shows a custom prompt; until then every customView method does
     * nothing, and each later custom show replaces it.
     */
    private IRatingDialogCallback mPraiseDialogCallback = null;

    @Override
    public void showRatingView(String jsonParams, FeedbackListener listener) {
        Logger.i("RocketCNRateAgent", "showRatingView: " + jsonParams);
        IRatingService iRatingService = RocketCn.getInstance().getComponent(IRatingService.class);
        // With no rating service the call returns silently and the listener is never used.
        if (iRatingService == null) return;

        // Defaults used when a key is absent: default dialog, no server judgement, and null for
        // every text.
        boolean useDefaultUI = true;
        boolean serverJudge = false;

        String mainTitle = null;
        String secondTitle = null;
        String positiveBtnText = null;
        String negativeBtnText = null;

        // Each key is read only if present, but a present key of the wrong type throws, and the
        // JSONException aborts without showing anything.
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            if (jsonObject.has("isDefaultDialog")) {
                useDefaultUI = jsonObject.getBoolean("isDefaultDialog");
            }

            if (jsonObject.has("mainTitle")) {
                mainTitle = jsonObject.getString("mainTitle");
            }

            if (jsonObject.has("secondTitle")) {
                secondTitle = jsonObject.getString("secondTitle");
            }

            if (jsonObject.has("positiveBtnText")) {
                positiveBtnText = jsonObject.getString("positiveBtnText");
            }

            if (jsonObject.has("negativeBtnText")) {
                negativeBtnText = jsonObject.getString("negativeBtnText");
            }

            if (jsonObject.has("isServerJudge")) {
                serverJudge = jsonObject.getBoolean("isServerJudge");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Activity activity = ActivityManager.getActivity();
        // Stays null on the custom path, so defaultUIConfig then returns null.
        RatingUIConfig ratingUIConfig = null;
        if (useDefaultUI) {
            ratingUIConfig = new RatingUIConfig(mainTitle, secondTitle, positiveBtnText, negativeBtnText);
        }
        else {
            iRatingService.setCustomUICallback(new ICustomRatingDialog() {
                @Override
                public void onCustomRatingShow() {
                    CustomDialogManager manager = CustomDialogManager.Companion.getInstance();
                    // The dialog callback is taken from the CustomDialogManager singleton at show
                    // time, after the SDK has decided to show the custom prompt.
                    mPraiseDialogCallback = manager.getIPraiseDialogCallback();
                }
            });
        }
        RatingConfig ratingConfig = new RatingConfig(useDefaultUI, serverJudge,
                ratingUIConfig, listener);
        iRatingService.showRatingView(activity, ratingConfig);
    }

    @Override
    public void customViewShow() {
        Logger.i("RocketCNRateAgent", "customViewShow");
        if (mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onDialogShow();
        }
    }

    @Override
    public void customViewDismiss() {
        Logger.i("RocketCNRateAgent", "customViewDismiss");
        if (mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onDialogDismiss();
        }
    }

    @Override
    public void customViewPraise() {
        Logger.i("RocketCNRateAgent", "customViewPraise");
        if (mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onPraiseBtnClick();
        }
    }

    @Override
    public void customViewFeedback() {
        Logger.i("RocketCNRateAgent", "customViewFeedback");
        if (mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onFeedbackBtnClick();
        }
    }

    @Override
    public void customViewCancel() {
        Logger.i("RocketCNRateAgent", "customViewCancel");
        if (mPraiseDialogCallback != null) {
            // Cancel reports the same onDialogDismiss event as customViewDismiss.
            mPraiseDialogCallback.onDialogDismiss();
        }
    }

    /**
     * Holds the four dialog texts exactly as parsed, with null for any key that was missing.
     */
    private class RatingUIConfig extends IRatingUIConfig {

        private String mTitle = null;
        private String mSecondTitle = null;
        private String mPositiveBtnText = null;
        private String mNegativeBtnText = null;

        public RatingUIConfig(String title, String secondTitle,
                              String positiveBtnText, String negativeBtnText) {
            mTitle = title;
            mSecondTitle = secondTitle;
            mPositiveBtnText = positiveBtnText;
            mNegativeBtnText = negativeBtnText;
        }

        @Override
        public String getMainTitleString() {
            return mTitle;
        }

        @Override
        public String getSecondTitleString() {
            return mSecondTitle;
        }

        @Override
        public String getPositiveBtnText() {
            return mPositiveBtnText;
        }

        @Override
        public String getNegativeBtnText() {
            return mNegativeBtnText;
        }
    }

    /**
     * Read by the rating service in place of a JSON config; it holds the flags, the UI texts and
     * the feedback listener.
     */
    private class RatingConfig implements IRatingConfig {

        private boolean mUserDefaultUI = true;
        private boolean mServerJudge = false;

        private RatingUIConfig mRatingUIConfig = null;
        private FeedbackListener mListener;

        public RatingConfig(boolean useDefaultUI, boolean serverJudge,
                            RatingUIConfig ratingUIConfig, FeedbackListener listener) {
            mUserDefaultUI = useDefaultUI;
            mServerJudge = serverJudge;
            mRatingUIConfig = ratingUIConfig;
            mListener = listener;
        }

        @Override
        public void goToFeedback(Context context, String from) {
            // The context is not used; only the source string reaches the listener, and a null
            // listener drops the click.
            if (mListener != null) {
                mListener.onFeedbackClick(from);
            }
        }

        @Override
        public boolean needShowDefaultDialog() {
            return mUserDefaultUI;
        }

        @Override
        public IRatingUIConfig defaultUIConfig() {
            return mRatingUIConfig;
        }

        @Override
        public boolean serverJudge() {
            return mServerJudge;
        }

        @Override
        public String packageName() {
            // The package name comes from whichever activity is current when the service asks, not
            // when the config was built.
            Activity activity = ActivityManager.getActivity();
            return activity.getPackageName();
        }
    }
}
