/*
 * Runs a simulated payment flow. pay() rejects a call while a payment is running or when no
 * activity is tracked, validates the JSON parameters, copies them into static fields and starts
 * PaySelectionActivity. Those static fields are the state shared with the payment screens, and
 * sPayListener is how those screens report the outcome back to the caller. isPaying keeps payments
 * from overlapping: pay() sets it, and it is cleared again when parsing fails here or when a
 * screen ends the flow, as cancelPayment does. Errors reach the listener as a JSON string that
 * getError builds from a numeric code and a message.
 */
package com.lannorio.ui.alipaysimulation;

import android.app.Activity;
import android.content.Intent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipaySimulationAgent {

    /**
     * Index into payCardType and payCardCode. pay() sets it to the first card of each payment.
     */
    public static int cardSelection = 0;
    /**
     * Like isPasswordCorrect, balanceNotEnoughPassword and pocketMoney, this is assigned only when
     * its key is present, so an omitted key keeps the previous payment's value rather than this
     * initial one.
     */
    public static boolean enableBalanceNotEnough = false;
    public static boolean isPasswordCorrect = true;
    public static String payAmount = "";
    public static String payDescription = "";
    public static String payAccount = "";
    public static String payCard = "招商银行储蓄卡(1234)";
    /**
     * Parallel arrays filled by pay() from pay_card_list, one entry per card;
     * PayCardSelectionActivity uses each type as an index into its fixed icon and name tables.
     */
    public static int[] payCardType = null;
    public static int[] payCardCode = null;
    public static String payAvatar = "";
    public static String balanceNotEnoughPassword = "";
    /**
     * pay() resets both to two default entries on every payment unless pay_channel_sort_list or
     * pay_channel_active_list supplies replacements, whose lengths are taken as given.
     */
    public static String[] payChannelSort = null;
    public static boolean[] payChannelActive = null;
    public static String pocketMoney = "0.01";

    /**
     * volatile so that a change made by a payment screen is seen by the next pay() check on any
     * thread.
     */
    public static volatile boolean isPaying = false;
    /**
     * Replaced by every pay() call that no payment in progress rejects.
     */
    public static PayListener sPayListener = null;

    /**
     * Parses params once and type-checks only the keys that are present: strings for the amount,
     * description, account and avatar, an array for the card list. The first failure reports code
     * -3 to sPayListener and returns false; missing keys pass here and fail later in pay().
     */
    private static boolean validateParams(String params) {
        JSONObject jPayParam;
        try {
            jPayParam = new JSONObject(params);
        } catch (JSONException ex1) {
            String paramsAsJsonFailed = "params parse as json string failed.";
            Logger.e("AlipaySimulationAgent", paramsAsJsonFailed);
            if (sPayListener != null) {
                sPayListener.onResult(false, getError(-3, paramsAsJsonFailed));
            }
            ex1.printStackTrace();
            return false;
        }

        if (jPayParam.has("pay_amount")) {
            try {
                jPayParam.getString("pay_amount");
            } catch (JSONException ex1) {
                final String msg = "expected value type of key 'pay_amount' is string!";
                Logger.e("AlipaySimulationAgent", msg);
                if (sPayListener != null) {
                    sPayListener.onResult(false, getError(-3, msg));
                }
                ex1.printStackTrace();
                return false;
            }
        }

        if (jPayParam.has("pay_description")) {
            try {
                jPayParam.getString("pay_description");
            } catch (JSONException ex1) {
                final String msg = "expected value type of key 'pay_description' is string!";
                Logger.e("AlipaySimulationAgent", msg);
                if (sPayListener != null) {
                    sPayListener.onResult(false, getError(-3, msg));
                }
                ex1.printStackTrace();
                return false;
            }
        }

        if (jPayParam.has("pay_account")) {
            try {
                jPayParam.getString("pay_account");
            } catch (JSONException ex1) {
                final String msg = "expected value type of key 'pay_account' is string!";
                Logger.e("AlipaySimulationAgent", msg);
                if (sPayListener != null) {
                    sPayListener.onResult(false, getError(-3, msg));
                }
                ex1.printStackTrace();
                return false;
            }
        }



        if (jPayParam.has("pay_card_list")) {
            try {
                jPayParam.getJSONArray("pay_card_list");
            } catch (JSONException ex1) {
                final String msg = "expected value type of key 'pay_card_list' is array!";
                Logger.e("AlipaySimulationAgent", msg);
                if (sPayListener != null) {
                    sPayListener.onResult(false, getError(-3, msg));
                }
                ex1.printStackTrace();
                return false;
            }
        }

        if (jPayParam.has("pay_avatar")) {
            try {
                jPayParam.getString("pay_avatar");
            } catch (JSONException ex1) {
                final String msg = "expected value type of key 'is_password_correct' is string!";
                Logger.e("AlipaySimulationAgent", "expected value type of key 'pay_avatar' is string!");
                if (sPayListener != null) {
                    sPayListener.onResult(false, getError(-3, msg));
                }
                ex1.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * A null message becomes an empty string, so the built JSON holds a "code" and a "message"
     * entry either way.
     */
    public static String getError(int code, String message) {
        if (message == null) {
            message = "";
        }

        Utils.JsonStringBuilder jsonBuilder = new Utils.JsonStringBuilder(2 * 16);
        jsonBuilder.append("code", code);
        jsonBuilder.append("message", message);

        return jsonBuilder.build();
    }

    /**
     * Checks run in this order: payment already running (-2), no activity (-5), invalid JSON (-3).
     * Each failure returns before isPaying is set, and the -2 case returns before the listener is
     * replaced, so a running payment keeps its own listener.
     */
    public static void pay(final String params, final PayListener listener) {
        Logger.i("AlipaySimulationAgent",  "pay() called with: params = [" + params + "], listener = [" + listener + "]");

        // A null listener gets neither a callback nor a log line on this path.
        if (isPaying) {
            final String msg = "try to start a new payment before last payment unfinished.";
            if (listener != null) {
                Logger.e("AlipaySimulationAgent", msg);
                listener.onResult(false, getError(-2, msg));
            }
            return;
        }
        // Stored before the activity and validation checks so that validateParams can report
        // failures to this listener.
        sPayListener = listener;

        // The payment screen is launched from the activity that ActivityManager currently tracks;
        // without one there is nothing to start it from.
        final Activity activity = ActivityManager.hasActivity() ? ActivityManager.getActivity() : null;
        if (activity == null) {
            final String msg = "activity is null.";
            if (listener != null) {
                Logger.e("AlipaySimulationAgent", msg);
                listener.onResult(false, getError(-5, msg));
            }
            return;
        }

        if (!validateParams(params)) {
            return;
        }

        // Set before parsing so that other calls are rejected from here on; the catch below clears
        // it again if parsing fails.
        isPaying = true;
        final Intent intent = new Intent(activity, PaySelectionActivity.class);
        try {


            // A missing key or a wrong value ends the payment with -3; no screen starts.
            JSONObject jPayParam = new JSONObject(params);
            payAmount = jPayParam.getString("pay_amount");
            payDescription = jPayParam.getString("pay_description");
            payAccount = jPayParam.getString("pay_account");

            JSONArray cardList = jPayParam.getJSONArray("pay_card_list");
            payCardType = new int[cardList.length()];
            payCardCode = new int[cardList.length()];
            // Resetting to 0 keeps a selection from an earlier, longer card list from pointing
            // past the end of this one.
            cardSelection = 0;
            for (int i = 0; i < cardList.length(); i++) {
                // Each element must be an object holding pay_card_type and pay_card_code; the type
                // later indexes the selection screen's fixed tables of card icons and names.
                payCardType[i] = cardList.getJSONObject(i).getInt("pay_card_type");
                payCardCode[i] = cardList.getJSONObject(i).getInt("pay_card_code");
            }
            payAvatar = jPayParam.getString("pay_avatar");


            if (jPayParam.has("is_password_correct")) {
                isPasswordCorrect = jPayParam.getBoolean("is_password_correct");
            }

            if (jPayParam.has("enable_balance_not_enough")) {
                enableBalanceNotEnough = jPayParam.getBoolean("enable_balance_not_enough");
            }

            if (jPayParam.has("balance_not_enough_password")) {
                balanceNotEnoughPassword = jPayParam.getString("balance_not_enough_password");
            }

            // Reassigned on every payment, so a channel list from an earlier payment never carries
            // over.
            payChannelSort = new String[]{"alipay", "wechat"};
            if (jPayParam.has("pay_channel_sort_list")) {
                JSONArray  payChannelSortList = jPayParam.getJSONArray("pay_channel_sort_list");

                payChannelSort = new String[payChannelSortList.length()];
                for (int i = 0; i < payChannelSortList.length(); i++) {
                    payChannelSort[i] = payChannelSortList.getString(i);
                }
            }

            payChannelActive = new boolean[]{true, false};
            if (jPayParam.has("pay_channel_active_list")) {
                JSONArray  payChannelActiveList = jPayParam.getJSONArray("pay_channel_active_list");

                payChannelActive = new boolean[payChannelActiveList.length()];
                for (int i = 0; i < payChannelActiveList.length(); i++) {
                    payChannelActive[i] = payChannelActiveList.getBoolean(i);
                }
            }

            if (jPayParam.has("pocket_money")) {
                pocketMoney = jPayParam.getString("pocket_money");
            }

        } catch (JSONException ex1) {
            // Clearing isPaying lets a later pay() call start; the listener receives the
            // exception's own message.
            ex1.printStackTrace();
            isPaying = false;
            if (listener != null) {
                listener.onResult(false, getError(-3, ex1.getMessage()));
            }
            return;
        }
        // Started only after every field is set, so the selection screen reads a complete set of
        // values.
        activity.startActivity(intent);
    }

}
