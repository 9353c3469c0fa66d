/*
 * Connects a multi-channel agent interface to the RocketCn SDK singleton, passing lifecycle
 * callbacks and game events to RocketCn.getInstance() together with the activity that
 * ActivityManager returns at call time. onCreate registers an account-status listener that relays
 * logout, account switch and exit events to the MultiChannelAccountListener stored by
 * setAccountListener. Role events (create, level up, enter, exit) parse a JSON string through
 * getUploadInfo into a CpUploadInfo, and skip the SDK call whenever parsing yields null. exitGame
 * lets the SDK either end the process itself or hand the exit prompt back to the listener.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.multiplechannel.MultiChannelAccountListener;
import com.lannorio.multiplechannel.MultiChannelAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNMultiChannelAgent extends  MultiChannelAgent {
    private static String TAG = "RocketCNMultiChannelAgent";

    /**
     * The only listener held; each call to setAccountListener replaces it. While it is null, the
     * SDK callbacks below only log and report nothing.
     */
    private MultiChannelAccountListener accountListener;

    @Override
    public void setAccountListener(MultiChannelAccountListener listener) {
        Logger.d(TAG, "setAccountListener");
        this.accountListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Activity activity = ActivityManager.getActivity();
        // The anonymous listener reads the accountListener field when an event fires, not at
        // registration, so a listener set after onCreate still receives later events.
        RocketCn.getInstance().onAccountStatusChangedListener(activity, new IAccountStatusChangeListener() {
            @Override
            public void onLogout() {
                Logger.d(TAG, "onLogout");
                if (accountListener != null) {
                    // Logout carries no payload from the SDK, so an empty string is passed to the
                    // listener.
                    accountListener.onLogout("");
                }
            }

            @Override
            public void onSwitchAccount(UserInfoResult userInfo) {
                // An account switch is reported to the game as a login success. The SDK's
                // UserInfoResult is serialized by Gson into a JSON string, so the listener sees
                // whatever fields Gson writes for that object.
                Logger.d(TAG, "onLoginSuccess");
                if (accountListener != null) {
                    Gson gson=new Gson();
                    String jsonInfo = gson.toJson(userInfo);
                    accountListener.onLoginSuccess(jsonInfo);
                }
            }

            @Override
            public void onExitGame(boolean isGlobalChannelExit) {
                Logger.d(TAG, "onExitGame");
                if (accountListener != null) {
                    // The SDK's flag is passed through unchanged, unlike noExitDialog below, which
                    // always reports true.
                    accountListener.onExitGame(isGlobalChannelExit);
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The base class handles the intent first and the SDK second; the same order is kept in
        // onRestart and onActivityResult.
        super.onNewIntent(intent);
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = ActivityManager.getActivity();
        // Request and result codes are forwarded as received, so the SDK sees results for every
        // request the activity started, not only its own.
        RocketCn.getInstance().onActivityResultForCurrent(activity,requestCode,resultCode,data);
    }

    @Override
    public void exitGame() {
        Logger.d(TAG, "exitGame");
        Activity activity = ActivityManager.getActivity();
        // The SDK decides which callback runs: onExit after its own exit flow, or noExitDialog
        // when it shows no dialog and the game must offer one.
        RocketCn.getInstance().exit(activity, new IExitCallback() {
            @Override
            public void onExit() {
                Logger.d(TAG, "will exit");
                // Finishing the activity alone would leave the process alive; killProcess ends it
                // at once, so no code after this line in the callback runs.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void noExitDialog() {
                Logger.d(TAG, "show custom UI");
                if (accountListener != null) {
                    // With no SDK dialog, the game is asked through onExitGame(true) to show its
                    // own exit UI.
                    accountListener.onExitGame(true);
                }
            }

        });
    }

    @Override
    public void createNewRole(String jsonParams) {
        Log.d(TAG, "createNewRole," + jsonParams);
        // A null info means a required field was missing or the JSON was malformed; the reason is
        // logged inside getUploadInfo and the SDK is not called. The three role methods below
        // follow the same pattern.
        CpUploadInfo info = getUploadInfo(jsonParams);
        Activity activity = ActivityManager.getActivity();
        if (null != info) {
            RocketCn.getInstance().createNewRole(activity,info);
        }
    }

    @Override
    public void roleLevelUp(String jsonParams) {
        Log.d(TAG, "roleLevelUp," + jsonParams);
        CpUploadInfo info = getUploadInfo(jsonParams);
        Activity activity = ActivityManager.getActivity();
        if (null != info) {
            RocketCn.getInstance().roleLevelUp(activity,info);
        }
    }

    @Override
    public void enterGame(String jsonParams) {
        Log.d(TAG, "enterGame," + jsonParams);
        CpUploadInfo info = getUploadInfo(jsonParams);
        Activity activity = ActivityManager.getActivity();
        if (null != info) {
            RocketCn.getInstance().enterGame(activity,info);
        }
    }

    @Override
    public void roleExit(String jsonParams) {
        Log.d(TAG, "exitGame," + jsonParams);
        CpUploadInfo info = getUploadInfo(jsonParams);
        Activity activity = ActivityManager.getActivity();
        if (null != info) {
            RocketCn.getInstance().roleExit(activity,info);
        }
    }

    @Override
    public boolean isAvailable(String serviceName) {
        // Looks up the IRocketCnApi component from the SDK and asks it whether the named service
        // is available.
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).isAvailable(serviceName);
    }

    @Override
    public void showPrivacy(int showType) {
        Logger.d(TAG,"showPrivacy");
        try {
            // The SDK's general channel action takes one JSONObject: the live Activity object goes
            // under "activity" and showType under "code". Only JSONException from put is caught,
            // and on it the action is not sent.
            JSONObject params=new JSONObject();
            params.put("activity", ActivityManager.getActivity());
            params.put("code",showType);
            RocketCn.getInstance().channelGeneralAction(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a CpUploadInfo from a JSON string. Sixteen keys are required and checked in a fixed
     * order; the first missing one is logged and null is returned, so later keys are never
     * checked. getString turns numbers into text, so {"roleLevel": 12} sets the role level to
     * "12".
     */
    private CpUploadInfo getUploadInfo(String jsonParams) {
        CpUploadInfo.Builder builder = new CpUploadInfo.Builder();
        try {
            // Malformed or null input throws here and reaches the catch below, which returns null.
            JSONObject json = new JSONObject(jsonParams);
            if (json.has("gameStatus")) {
                builder.setType(json.getString("gameStatus"));
            } else {
                Logger.e(TAG, "upload info without gameStatus");
                return null;
            }

            if (json.has("zoneId")) {
                builder.setZoneid(json.getString("zoneId"));
            } else {
                Logger.e(TAG, "upload info without zoneId");
                return null;
            }

            if (json.has("zoneName")) {
                builder.setZonename(json.getString("zoneName"));
            } else {
                Logger.e(TAG, "upload info without zoneName");
                return null;
            }

            if (json.has("roleId")) {
                builder.setRoleid(json.getString("roleId"));
            } else {
                Logger.e(TAG, "upload info without roleId");
                return null;
            }

            if (json.has("roleName")) {
                builder.setRolename(json.getString("roleName"));
            } else {
                Logger.e(TAG, "upload info without roleName");
                return null;
            }


            if (json.has("professionId")) {
                builder.setProfessionid(json.getString("professionId"));
            } else {
                Logger.e(TAG, "upload info without professionId");
                return null;
            }

            if (json.has("profession")) {
                builder.setProfession(json.getString("profession"));
            } else {
                Logger.e(TAG, "upload info without profession");
                return null;
            }

            if (json.has("gender")) {
                builder.setGender(json.getString("gender"));
            } else {
                Logger.e(TAG, "upload info without gender");
                return null;
            }

            if (json.has("roleLevel")) {
                builder.setRolelevel(json.getString("roleLevel"));
            } else {
                Logger.e(TAG, "upload info without roleLevel");
                return null;
            }

            if (json.has("power")) {
                builder.setPower(json.getString("power"));
            } else {
                Logger.e(TAG, "upload info without power");
                return null;
            }

            if (json.has("vip")) {
                builder.setVip(json.getString("vip"));
            } else {
                Logger.e(TAG, "upload info without vip");
                return null;
            }

            if (json.has("partyId")) {
                builder.setPartyid(json.getString("partyId"));
            } else {
                Logger.e(TAG, "upload info without partyId");
                return null;
            }


            if (json.has("partyName")) {
                builder.setPartyname(json.getString("partyName"));
            } else {
                Logger.e(TAG, "upload info without partyName");
                return null;
            }

            if (json.has("partyRoleId")) {
                builder.setPartyroleid(json.getString("partyRoleId"));
            } else {
                Logger.e(TAG, "upload info without partyRoleId");
                return null;
            }

            if (json.has("partyRoleName")) {
                builder.setPartyrolename(json.getString("partyRoleName"));
            } else {
                Logger.e(TAG, "upload info without partyRoleName");
                return null;
            }

            if (json.has("chapter")) {
                builder.setChapter(json.getString("chapter"));
            } else {
                Logger.e(TAG, "upload info without chapter");
                return null;
            }


            //可选参数
            if (json.has("professionRoleId")) {
                builder.setProfessionroleid(json.getString("professionRoleId"));
            }
            if (json.has("professionRoleName")) {
                builder.setProfessionrolename(json.getString("professionRoleName"));
            }
            if (json.has("serverId")) {
                builder.setServerId(json.getString("serverId"));
            }
            if (json.has("serverName")) {
                builder.setServerName(json.getString("serverName"));
            }

            // A value that is not an array makes getDataList return null. The setter is then
            // skipped, so a bad optional list is dropped without rejecting the whole upload.
            if (json.has("balanceIds")) {
                List<String> balanceids = getDataList(json, "balanceIds");
                if (null != balanceids) {
                    builder.setBalanceids(balanceids);
                }
            }

            if (json.has("balanceNames")) {
                List<String> balancenames = getDataList(json, "balanceNames");
                if (null != balancenames) {
                    builder.setBalancenames(balancenames);
                }
            }

            if (json.has("balanceNums")) {
                List<String> balancenums = getDataList(json, "balanceNums");
                if (null != balancenums) {
                    builder.setBalancenums(balancenums);
                }
            }

            if (json.has("roleIds")) {
                List<String> roleids = getDataList(json, "roleIds");
                if (null != roleids) {
                    builder.setRoleids(roleids);
                }
            }

            if (json.has("intimacys")) {
                List<String> intimacys = getDataList(json, "intimacys");
                if (null != intimacys) {
                    builder.setIntimacys(intimacys);
                }
            }

            if (json.has("nexusIds")) {
                List<String> nexusids = getDataList(json, "nexusIds");
                if (null != nexusids) {
                    builder.setNexusids(nexusids);
                }
            }

            if (json.has("nexusNames")) {
                List<String> nexusnames = getDataList(json, "nexusNames");
                if (null != nexusnames) {
                    builder.setNexusnames(nexusnames);
                }
            }

            // JSON key names do not match the builder setters in this group: rankListIds feeds
            // setListids, rankListNums feeds setNums, rankCoins feeds setCoins and rankCostNames
            // feeds setCosts.
            if (json.has("rankListIds")) {
                List<String> listids = getDataList(json, "rankListIds");
                if (null != listids) {
                    builder.setListids(listids);
                }
            }

            if (json.has("rankListNames")) {
                List<String> listnames = getDataList(json, "rankListNames");
                if (null != listnames) {
                    builder.setListnames(listnames);
                }
            }

            if (json.has("rankListNums")) {
                List<String> nums = getDataList(json, "rankListNums");
                if (null != nums) {
                    builder.setNums(nums);
                }
            }

            if (json.has("rankCoins")) {
                List<String> coins = getDataList(json, "rankCoins");
                if (null != coins) {
                    builder.setCoins(coins);
                }
            }

            if (json.has("rankCostNames")) {
                List<String> costs = getDataList(json, "rankCostNames");
                if (null != costs) {
                    builder.setCosts(costs);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "params error!");
            return null;
        }

        // Reached only after all sixteen required keys were found.
        return builder.build();
    }

    /**
     * Copies a JSON array into a list of strings, keeping element order. A missing key, a
     * non-array value or any failing element makes it return null, so a partly copied list is
     * never returned. An empty array gives an empty list rather than null, and ["a", 5] gives
     * ["a", "5"].
     */
    private List<String> getDataList(JSONObject json, String key) {
        List<String> data = new ArrayList<>();
        try {
            JSONArray array = json.getJSONArray(key);
            for (int i = 0; i < array.length(); ++i) {
                data.add(array.getString(i));
            }
        } catch (Exception e) {
            Logger.e(TAG, "params error!");
            return null;
        }
        return data;
    }
}
