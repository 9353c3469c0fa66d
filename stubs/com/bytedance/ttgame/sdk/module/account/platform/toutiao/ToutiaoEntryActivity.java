// Stand-in for the game's entry activity that the Toutiao app answers an authorization to. There is
// no Toutiao app: the entry answers the request itself, for the local account signed in on this
// device, and finishes: an auth code made for this authorization, the account's id as the open id,
// the request's state and its scopes as granted; with no account signed in, a cancel.
package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

public class ToutiaoEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject account = ((AccountServiceStandIn) ModuleManager.getService(IAccountService.class)).current();
        Intent request = getIntent();
        if (account == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra("error", "no account is signed in to authorize"));
        } else {
            ArrayList<String> scopes = new ArrayList<>(request.getStringArrayListExtra("scopes"));
            scopes.addAll(request.getStringArrayListExtra("optional_scopes"));
            setResult(RESULT_OK, new Intent()
                    .putExtra("auth_code", UUID.randomUUID().toString().replace("-", ""))
                    .putExtra("open_id", account.optString("userId"))
                    .putExtra("state", request.getStringExtra("state"))
                    .putExtra("granted_permission", TextUtils.join(",", scopes)));
        }
        finish();
    }
}
