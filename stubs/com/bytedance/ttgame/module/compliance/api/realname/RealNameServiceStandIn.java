// Stand-in implementation of the vendor game SDK's real-name verification: there is no
// verification panel and no identity server. The identity that the user would enter comes from
// the run's data (realname.json: {"realName": ..., "identityNumber": ...}); a name with an
// 18-character identity number whose birth date (characters 7-14, yyyyMMdd) is a past date passes.
// The name, the number and the age that the birth date gives are kept on the signed-in local
// account (AccountServiceStandIn). A verified minor (under 18) needs a guardian's verification.
package com.bytedance.ttgame.module.compliance.api.realname;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealNameResult;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class RealNameServiceStandIn implements IRealNameService {
    public static final int ERROR_NOT_LOGGED_IN = -50;
    public static final int ERROR_NO_IDENTITY = -51;
    public static final int ERROR_BAD_IDENTITY = -52;

    private static final GSDKError SUCCESS = new GSDKError(0, "success");
    private static final GSDKError NOT_LOGGED_IN = new GSDKError(ERROR_NOT_LOGGED_IN, "not logged in");

    private static AccountServiceStandIn accounts() {
        return (AccountServiceStandIn) ModuleManager.INSTANCE.getService(IAccountService.class);
    }

    @Override
    public void requestComplianceRealNameAuth(Activity activity, IRealNameCallback callback) {
        JSONObject account = accounts().current();
        if (account == null || account.has("realName")) {
            callback.onResult(account == null ? NOT_LOGGED_IN : SUCCESS);
            return;
        }
        String entry = RunData.read("realname.json");
        if (entry == null) {
            callback.onResult(new GSDKError(ERROR_NO_IDENTITY, "no identity entered: the run gives no realname.json"));
            return;
        }
        try {
            JSONObject identity = new JSONObject(entry);
            String name = identity.optString("realName");
            String number = identity.optString("identityNumber");
            int age = age(number);
            if (name.isEmpty() || age < 0) {
                callback.onResult(new GSDKError(ERROR_BAD_IDENTITY, "a name and an identity number with a past birth date are needed"));
                return;
            }
            account.put("realName", name).put("identityNumber", number).put("age", age);
        } catch (JSONException e) {
            callback.onResult(new GSDKError(ERROR_NO_IDENTITY, "realname.json: " + e.getMessage()));
            return;
        }
        accounts().save(account);
        callback.onResult(SUCCESS);
    }

    /**
     * The age in whole years that the number's birth date gives today, or -1 for no such date.
     */
    private static int age(String number) {
        if (number.length() != 18) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(number.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    @Override
    public void checkResult(Activity activity, ICallback<RealNameResult> callback) {
        JSONObject account = accounts().current();
        RealNameResult result = new RealNameResult();
        if (account == null) {
            result.gsdkError = NOT_LOGGED_IN;
            callback.onFailed(result);
            return;
        }
        result.gsdkError = SUCCESS;
        result.hasRealName = account.has("realName");
        result.realName = account.optString("realName", null);
        result.identityNumber = account.optString("identityNumber", null);
        result.age = account.optInt("age");
        callback.onSuccess(result);
    }

    @Override
    public void hasVerified(Activity activity, IRealVerifyListener listener) {
        JSONObject account = accounts().current();
        if (account == null) {
            listener.onFail(new RealVerifyInfo(false, false, NOT_LOGGED_IN));
            return;
        }
        boolean verified = account.has("realName");
        listener.onResponse(new RealVerifyInfo(verified, verified && account.optInt("age") < 18, SUCCESS));
    }
}
