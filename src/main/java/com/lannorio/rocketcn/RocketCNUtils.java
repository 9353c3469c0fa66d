/*
 * Converts a GSDKError into JSON in two forms, an org.json JSONObject or text built with
 * Utils.JsonStringBuilder. Both forms write the same six getter values under the same keys. Each
 * form treats a null error as an empty result instead of throwing.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.base.GSDKError;
import com.lannorio.Logger.Logger;
import com.lannorio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNUtils {
    private static final String Tag = RocketCNUtils.class.getName();

    /**
     * A JSONException from put is logged, and the object built so far is returned, so callers may
     * receive only the keys written before the failure.
     */
    public static JSONObject GSdkError2JsonObject(GSDKError gsdkError) {
        JSONObject jsonObject = new JSONObject();
        if (gsdkError == null)
            return jsonObject;

        try {
            jsonObject.put("code", gsdkError.getCode());
            jsonObject.put("message", gsdkError.getMessage());
            jsonObject.put("extraErrorCode", gsdkError.getExtraErrorCode());
            jsonObject.put("extraErrorMessage", gsdkError.getExtraErrorMessage());
            jsonObject.put("additionalInfo", gsdkError.getAdditionalInfo());
            jsonObject.put("isSuccess", gsdkError.isSuccess());
        } catch (JSONException e) {
            Logger.e(Tag, "GSdkError2JsonObject has an excption: " + e.toString());
        }

        return jsonObject;
    }

    /**
     * Returns the builder rather than text so more fields can be appended before building. For a
     * null error, the builder comes back with nothing appended.
     */
    public static Utils.JsonStringBuilder GSdkError2JsonStringBuilder(GSDKError gsdkError) {
        Utils.JsonStringBuilder jsonString = new Utils.JsonStringBuilder();
        if (gsdkError == null)
            return jsonString;

        jsonString.append("code", gsdkError.getCode());
        jsonString.append("message", gsdkError.getMessage());
        jsonString.append("extraErrorCode", gsdkError.getExtraErrorCode());
        jsonString.append("extraErrorMessage", gsdkError.getExtraErrorMessage());
        jsonString.append("additionalInfo", gsdkError.getAdditionalInfo());
        jsonString.append("isSuccess", gsdkError.isSuccess());

        return jsonString;
    }

    /**
     * For null it returns the literal "{}" without creating a builder; otherwise the text is
     * whatever the builder's build produces from the six fields.
     */
    public static String GSdkError2JsonString(GSDKError gsdkError) {
        if (gsdkError == null)
            return "{}";

        return GSdkError2JsonStringBuilder(gsdkError).build();
    }
}
