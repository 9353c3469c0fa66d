/*
 * Connects the game's real-name (identity check) layer to the RocketCn SDK's IRealNameService.
 * Each public override fetches the service component, makes one SDK call with the activity from
 * ActivityManager, and reports the asynchronous outcome to the caller's listener as a JSON string.
 * realNameVerify chains two SDK calls: the authorization request first, then checkResult to fetch
 * the verified details, but only if authorization succeeded. Failures from either step go through
 * onRealNameFail, which builds the same code/message/detailError fields that the success path adds
 * when an error is present. checkRealNameResult uses hasVerified instead and reports to a separate
 * CheckRealNameListener with a boolean flag.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.realname.CheckRealNameListener;
import com.lannorio.realname.RealNameAgent;
import com.lannorio.realname.RealNameListener;
import com.lannorio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNRealNameAgent extends RealNameAgent {
    @Override
    public void requestComplianceRealNameAuth(RealNameListener listener) {
        // The base implementation runs first. Success and failure then carry the same string from
        // RocketCNUtils.GSdkError2JsonString, so the caller can tell them apart only by which
        // listener method fires.
        super.requestComplianceRealNameAuth(listener);
        final Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(IRealNameService.class).requestComplianceRealNameAuth(activity, new IRealNameCallback() {
            @Override
            public void onResult(GSDKError gsdkError) {
                String resultStr = RocketCNUtils.GSdkError2JsonString(gsdkError);
                if (gsdkError.isSuccess()) {
                    listener.onRealNameSuccess(resultStr);
                } else {
                    listener.onRealNameFail(resultStr);
                }
            }
        });
    }

    /**
     * Asks the SDK for the stored real-name result. An onSuccess result is serialized in full by
     * onCheckRealNameInfo, while for onFailed only its gsdkError is kept and passed to
     * onRealNameFail.
     */
    private void checkRealNameInfo(Activity activity, RealNameListener listener) {
        RocketCn.getInstance().getComponent(IRealNameService.class).checkResult(activity, new ICallback<RealNameResult>() {
            @Override
            public void onSuccess(RealNameResult successResult) {
                onCheckRealNameInfo(listener, successResult);
            }

            @Override
            public void onFailed(RealNameResult errorResult) {
                onRealNameFail(listener, errorResult.gsdkError);
            }
        });
    }

    @Override
    public void checkRealNameInfo(RealNameListener listener) {
        // The activity is looked up at call time here, whereas realNameVerify reuses the activity
        // it captured before its first SDK call.
        super.checkRealNameInfo(listener);
        checkRealNameInfo(ActivityManager.getActivity(), listener);
    }

    /**
     * Builds the success payload. code, message and detailError are added only when gsdkError is
     * non-null, then age, identityNumber, realName and hasRealName follow. org.json leaves out a
     * key whose value is null. A JSONException stops the remaining puts, but the partial object is
     * still sent, so a non-null listener is always called once.
     */
    private void onCheckRealNameInfo(RealNameListener listener,
                                     RealNameResult realNameResult) {
        if (listener == null) {
            Logger.e(Tag, "The listener is null when RealName success.");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (realNameResult.gsdkError != null) {
                jsonObject.put("code", realNameResult.gsdkError.getCode());
                jsonObject.put("message", realNameResult.gsdkError.getMessage());
                jsonObject.put("detailError", RocketCNUtils.GSdkError2JsonObject(realNameResult.gsdkError));
            }
            jsonObject.put("age", realNameResult.age);
            jsonObject.put("identityNumber", realNameResult.identityNumber);
            jsonObject.put("realName", realNameResult.realName);
            jsonObject.put("hasRealName", realNameResult.hasRealName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultStr = jsonObject.toString();
        Logger.d(Tag, "onCheckRealNameInfo " + resultStr);

        listener.onCheckRealName(resultStr);
    }

    /**
     * If gsdkError is null, the first put throws, the catch absorbs it, and the listener receives
     * {}. An exception after that point keeps the keys already added.
     */
    private void onRealNameFail(RealNameListener listener, GSDKError gsdkError) {
        if (listener == null) {
            Logger.e(Tag, "The listener is null when RealName fail. ");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", gsdkError.getCode());
            jsonObject.put("message", gsdkError.getMessage());
            jsonObject.put("detailError", RocketCNUtils.GSdkError2JsonObject(gsdkError));
        } catch (Exception e) {

        }
        String resultStr = jsonObject.toString();
        Logger.d(Tag, "onRealNameFail " + resultStr);
        listener.onRealNameFail(resultStr);
    }

    /**
     * On successful authorization, checkRealNameInfo runs with the same activity, so the listener
     * receives the full details through onCheckRealName. Otherwise the authorization error goes
     * straight to onRealNameFail. In this flow the listener never receives onRealNameSuccess.
     */
    @Override
    public void realNameVerify(int realNameShowMode, RealNameListener listener) {
        Logger.d(Tag, "realNameVerify");
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(IRealNameService.class).requestComplianceRealNameAuth(activity, new IRealNameCallback() {
            @Override
            public void onResult(GSDKError gsdkError) {
                if (gsdkError.isSuccess()) {
                    checkRealNameInfo(activity, listener);
                } else {
                    onRealNameFail(listener, gsdkError);
                }
            }
        });
    }

    /**
     * Serializes isVerify, needParentVerify and the nested gsdkError. build() runs after the
     * catch, so an exception partway through still returns the fields appended before it.
     */
    private String realVerifyInfo2JsonString(RealVerifyInfo result) {
        Utils.JsonStringBuilder resultBuilder = new Utils.JsonStringBuilder();
        try {
            resultBuilder.append("isVerify", result.isVerify());
            resultBuilder.append("needParentVerify", result.isNeedParentVerify());
            resultBuilder.append("gsdkError", RocketCNUtils.GSdkError2JsonStringBuilder(result.getGsdkError()));
        } catch (Exception e) {

        }
        return resultBuilder.build();
    }

    /**
     * The boolean passed to onResult reflects which SDK callback fired (onResponse gives true,
     * onFail gives false), not the isVerify value. A null info still reports that flag, with {} as
     * the payload.
     */
    @Override
    public void checkRealNameResult(CheckRealNameListener listener) {
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(IRealNameService.class).hasVerified(activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo info) {
                if (info != null) {
                    if (listener != null) {
                        listener.onResult(true, realVerifyInfo2JsonString(info));
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(true, "{}");
                    }
                }
            }

            @Override
            public void onFail(RealVerifyInfo info) {
                if (info != null) {
                    if (listener != null) {
                        listener.onResult(false, realVerifyInfo2JsonString(info));
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(false, "{}");
                    }
                }
            }
        });
    }
}
