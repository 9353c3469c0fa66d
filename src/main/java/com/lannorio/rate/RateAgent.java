/*
 * Base and default rating hook, selected from the rate_agent_class string resource. createInstance
 * reflects the named class, or falls back to DefaultRateAgent and sets the static useDefault flag.
 * The rating view and custom view callbacks do nothing unless overridden. openAndroidAppDetail is
 * the one concrete action: it turns a JSON description into an Intent and starts it from the
 * current activity.
 */
package com.lannorio.rate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class RateAgent implements ApplicationListener, ActivityListener {
    public RateAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static void initialize(){
        // do nothing.
    }

    /**
     * Does nothing here and never calls the listener; subclasses supply the actual rating view.
     */
    public void showRatingView(String data, FeedbackListener listener){
        // do nothing.
    }

    public void customViewFeedback() {}

    public void customViewShow() {}

    public void customViewCancel() {}

    public void customViewDismiss() {}

    public void customViewPraise() {}

    private static RateAgent instance;
    private static boolean useDefault = false;
    public static RateAgent createInstance(Context context) {
        assert instance == null;
        try {
            String rateAgentClass = context.getString(R.string.rate_agent_class);
            if (rateAgentClass.length() > 0) {
                Class<?> clazz = Class.forName(rateAgentClass);
                Logger.i("RateAgent","Create the RateAgent:" + rateAgentClass);
                // Any failure here, including a class that is not a RateAgent, is caught and
                // logged, leaving instance null so the default is built.
                instance = (RateAgent) clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("RateAgent", "Create RateAgent failed.", e);
        }
        if (instance == null) {
            Logger.i("RateAgent", "Create default RateAgent.");
            instance = new DefaultRateAgent();
            useDefault = true;
        }
        return instance;
    }


    public static RateAgent getInstance() {
        assert instance != null;
        return instance;
    }

    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * Expects a JSON object in which every field is optional. For
     * {"extras":[{"key":"a","value":"b"}]} the intent gets the VIEW action, no package and no
     * data, and carries the extra a=b.
     */
    public void openAndroidAppDetail(String info) {
        try {
            JSONObject rateInfo = new JSONObject(info);
            Intent intent = new Intent();
            String action = rateInfo.has("app_market_action") ? rateInfo.getString("app_market_action") : "android.intent.action.VIEW";
            intent.setAction(action);
            // The intent is launched with NEW_TASK so the target opens in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String packageName = rateInfo.has("app_market_package_name") ? rateInfo.getString("app_market_package_name") : null;
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            if (rateInfo.has("uri")) {
                intent.setData(Uri.parse(rateInfo.getString("uri")));
            }

            if (rateInfo.has("extras")) {
                JSONArray extras = rateInfo.getJSONArray("extras");
                for (int i = 0; i < extras.length(); ++i) {
                    // Each entry must hold both key and value. A missing one throws, which skips
                    // startActivity and ends in the catch below, so no extras from earlier entries
                    // are sent either.
                    JSONObject extra = extras.getJSONObject(i);
                    String key = extra.getString("key");
                    String value = extra.getString("value");
                    intent.putExtra(key, value);
                }
            }
            ActivityManager.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
