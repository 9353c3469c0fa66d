package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import static com.lannorio.rocketcn.GSdkStart.idle;
import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.toutiao.ToutiaoAuthStandIn;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService;
import com.lannorio.channel.AccountListener;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.InitializeListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAuthorizeTest {
    private final List<Object> answers = new ArrayList<>();
    private final AuthorizeCallback callback = new AuthorizeCallback() {
        @Override
        public void onSuccess(Bundle data) {
            answers.add(data);
        }

        @Override
        public void onError(AuthorizeErrorResponse error) {
            answers.add(error);
        }
    };

    /** Authorizes through the toutiao variant; the entry answers and its result goes back to the handler. */
    private void authorize(Activity game, IThirdAuthorizeService toutiao) {
        ActivityResultHandler handler = toutiao.sendAuth(game, new HashMap<>(), callback);
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(ToutiaoEntryActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("[user_info]", request.intent.getStringArrayListExtra("scopes").toString());
        ShadowActivity entry = shadowOf(Robolectric.buildActivity(ToutiaoEntryActivity.class, request.intent).setup().get());
        assertFalse(handler.onActivityResult(request.requestCode + 1, entry.getResultCode(), entry.getResultIntent()));
        assertTrue(handler.onActivityResult(request.requestCode, entry.getResultCode(), entry.getResultIntent()));
    }

    @Test
    public void theSignedInPlayerAuthorizesAndWithoutOneItIsCancelled() throws Exception {
        OasisPlayerActivity game = start(true);
        IThirdAuthorizeService toutiao = ModuleManager.getService(IThirdAuthorizeService.class, "toutiao");
        toutiao.init(game);
        assertTrue(toutiao.isParamsConfigured());
        assertFalse(toutiao.isAppInstalledAndSupportAuthorization(game));
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.news", "Authorize"));
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.news", "Authorize"),
                new IntentFilter(ToutiaoAuthStandIn.ACTION_AUTHORIZE));
        assertTrue(toutiao.isAppInstalledAndSupportAuthorization(game));

        authorize(game, toutiao);
        assertTrue(((AuthorizeErrorResponse) answers.get(0)).isCancel);

        ChannelAgent.getInstance().login("");
        authorize(game, toutiao);
        Bundle granted = (Bundle) answers.get(1);
        assertEquals(32, granted.getString("auth_code").length());
        assertEquals("user_info", granted.getString("granted_permission"));
        assertEquals("ww", granted.getString("state"));
        assertEquals(((AccountServiceStandIn) ModuleManager.getService(IAccountService.class)).current().getString("userId"), granted.getString("open_id"));
    }

    /** The game's Toutiao sign-in: the entry answers, and its result goes back through the game's activity. */
    private String signIn(OasisPlayerActivity game, List<String> calls) {
        ChannelAgent.getInstance().authLogin("{\"loginType\":" + AccountServiceStandIn.LOGIN_TYPE_TOUTIAO + "}");
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        ShadowActivity entry = shadowOf(Robolectric.buildActivity(ToutiaoEntryActivity.class, request.intent).setup().get());
        shadowOf(game).receiveResult(request.intent, entry.getResultCode(), entry.getResultIntent());
        return calls.get(calls.size() - 1);
    }

    @Test
    public void theGamesToutiaoSignInSignsInTheAuthorizingPlayerAndACancelIsTheSdksCloseError() throws Exception {
        OasisPlayerActivity game = start(true);
        List<String> calls = new ArrayList<>();
        ChannelAgent.getInstance().initialize(record(InitializeListener.class, calls));
        idle();
        ChannelAgent.getInstance().setAccountListener(record(AccountListener.class, calls));
        String cancelled = signIn(game, calls);
        assertTrue(cancelled, cancelled.startsWith("onLoginFail"));
        assertEquals(TTAccountErrorHandleService.CLOSE_ERROR, json(cancelled).getJSONObject("gsdkError").getInt("code"));

        ChannelAgent.getInstance().login("");
        String guest = json(calls.get(calls.size() - 1)).getJSONObject("data").getString("userId");
        String signedIn = signIn(game, calls);
        assertTrue(signedIn, signedIn.startsWith("onLoginSuccess"));
        assertEquals(guest, json(signedIn).getJSONObject("data").getString("userId"));
    }

    @Test
    public void withoutAPlatformIdNothingStarts() {
        OasisPlayerActivity game = start(true);
        String configured = AccountConstants.AuthConfig.sToutiaoPlatformId;
        AccountConstants.AuthConfig.sToutiaoPlatformId = "";
        try {
            IThirdAuthorizeService toutiao = new Proxy__ToutiaoAuthorizeService();
            toutiao.init(game);
            assertFalse(toutiao.isParamsConfigured());
            assertNull(toutiao.sendAuth(game, new HashMap<>(), callback));
            assertFalse(toutiao.isAppInstalledAndSupportAuthorization(game));
        } finally {
            AccountConstants.AuthConfig.sToutiaoPlatformId = configured;
        }
    }
}
