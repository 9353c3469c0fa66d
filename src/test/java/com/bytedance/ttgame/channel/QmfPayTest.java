package com.bytedance.ttgame.channel;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ttgame.rocketapi.pay.PayStandIn;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.PayListener;
import com.lannorio.rocketcn.GSdkStart;
import com.lannorio.unity.OasisPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.UPPayStandInActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class QmfPayTest {
    private static final String ORDER = "{\"productId\":\"gem_60\",\"price\":600,\"payMode\":1,\"roleId\":\"r1\",\"serverId\":\"s1\"}";
    private final List<String> calls = new ArrayList<>();
    private OasisPlayerActivity player;
    private IntentForResult start;

    @Before
    public void setUp() throws Exception {
        File data = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(data, "goods.json").toPath(), "[{\"productId\":\"gem_60\",\"price\":600,\"name\":\"60 gems\"}]".getBytes());
        StringBuilder channels = new StringBuilder("[");
        for (String channel : new String[] {"0:支付宝", "1:微信支付", "3:云闪付", "-12:扫码支付"}) {
            String[] c = channel.split(":");
            channels.append(channels.length() > 1 ? "," : "").append("{\"pay_channel\":").append(c[0])
                    .append(",\"pay_channel_name\":\"").append(c[1]).append("\",\"is_available\":true}");
        }
        Files.write(new File(data, "pay_channels.json").toPath(), (channels + "]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("gsdk.data", data.getPath());
        player = GSdkStart.start(true);
        ChannelAgent.getInstance().login("");
    }

    @Test
    public void aPayModeOrderOpensTheCashierWithTheServersChannels() throws Exception {
        ChannelAgent.getInstance().pay(ORDER.replace("\"payMode\":1,", ""), record(PayListener.class, calls));
        assertNull(forResult(player));
        assertEquals(PayStandIn.ERROR_UNPAID, json(calls.get(0)).getJSONObject("gsdkError").getInt("code"));

        QmfPayActivity cashier = loaded(pay(ORDER));
        assertEquals(1001, start.requestCode);
        for (String text : new String[] {"60 gems", "¥6.00", "支付宝", "微信支付", "云闪付"}) {
            assertNotNull(text, find(cashier.getWindow().getDecorView(), text));
        }
    }

    @Test
    public void theCashierFailsForAProductThatTheServerLacksOrAServerThatTheSettingNamesWrongly() throws Exception {
        Activity cashier = pay(ORDER.replace("gem_60", "gem_999")).get();
        assertEquals("cashierInfo failed", error(cashier).getString("message"));
        System.setProperty("gsdk.pay_server", "http://127.0.0.1:1");
        try {
            cashier = pay(ORDER).get();
            assertTrue(error(cashier).getString("message").startsWith("cashierInfo failed Failed to connect"));
        } finally {
            System.clearProperty("gsdk.pay_server");
        }
    }

    @Test
    public void anOrderThatTheServerRefusesWithoutAMessageFailsWithTheServersCode() throws Exception {
        String cashier = Base64.getEncoder().encodeToString(("{\"pay_channel_info\":[{\"pay_channel\":-12,"
                + "\"pay_channel_name\":\"扫码支付\",\"is_available\":true}],\"product_info\":{\"price\":\"600\"}}")
                .getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("cashier_info")
                    ? "{\"code\":0,\"data\":\"" + cashier + "\"}" : "{\"code\":-40}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("gsdk.pay_server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            QmfPayActivity screen = loaded(pay(ORDER));
            click(screen, "扫码支付");
            assertEquals(-40, error(screen).getInt("code"));
        } finally {
            System.clearProperty("gsdk.pay_server");
            server.stop(0);
        }
    }

    @Test
    public void weChatLeavesTheOrderUnpaidAndUnionPayEndsPaidOnlyForAMarkedOrder() throws Exception {
        install("com.tencent.mm");
        QmfPayActivity cashier = loaded(pay(ORDER));
        click(cashier, "微信支付");
        JSONObject unpaid = error(cashier);
        assertEquals("fail", unpaid.getString("message"));

        ActivityController<QmfPayActivity> screen = pay(ORDER);
        cashier = loaded(screen);
        click(cashier, "云闪付");
        await(() -> "未安装云闪付".equals(ShadowToast.getTextOfLatestToast()));
        install("com.unionpay");
        PayStandIn.markNextOrderPaid();
        click(cashier, "云闪付");
        IntentForResult[] app = new IntentForResult[1];
        QmfPayActivity shown = cashier;
        await(() -> (app[0] = forResult(shown)) != null);
        assertEquals(UPPayStandInActivity.class.getName(), app[0].intent.getComponent().getClassName());
        // The UnionPay app's screen comes and goes: back in the cashier, the order's status is asked.
        screen.pause().stop().restart().resume();
        String paid = result(cashier);
        assertTrue(paid, paid.startsWith("onPaySuccess"));
        assertEquals(app[0].intent.getStringExtra("tn"), json(paid).getString("orderId"));
    }

    @Test
    public void theAlipayReturnLinkHandsItsResultToTheCashier() throws Exception {
        install("com.eg.android.AlipayGphone");
        ActivityController<QmfPayActivity> screen = pay(ORDER);
        click(loaded(screen), "支付宝");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(started[0].getAction()));
        Intent link = started[0];
        assertEquals(AlipayMiniProgramCallbackActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
        screen.newIntent(relay(link));
        assertEquals("fail", error(screen.get()).getString("message"));

        // "0000" is Alipay's word that the order is paid.
        screen = pay(ORDER);
        click(loaded(screen), "支付宝");
        screen.newIntent(relay(new Intent(Intent.ACTION_VIEW, Uri.parse(UnifyPayPlugin.RETURN_URL + "?errCode=0000"))));
        assertTrue(result(screen.get()).startsWith("onPaySuccess"));
    }

    @Test
    public void closingAsksFirstAndGivingUpCancelsThePayEvenBeforeTheListLoaded() throws Exception {
        QmfPayActivity cashier = pay(ORDER).get();
        Activity page = ask(cashier, "继续支付");
        assertFalse(cashier.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());
        ask(cashier, "放弃支付");
        JSONObject cancel = error(cashier);
        assertEquals(-390009, cancel.getInt("code"));
        assertEquals("pay cancel", cancel.getString("message"));
    }

    @Test
    public void theQrCodeChannelShowsTheOrdersPayLinkAndBackReturnsToTheList() throws Exception {
        QmfPayActivity cashier = loaded(pay(ORDER));
        click(cashier, "扫码支付");
        ImageView code = cashier.findViewById(R.id.qmf_pay_qrcode);
        String[] decoded = new String[1];
        await(() -> (decoded[0] = decode(code)) != null);
        String link = decoded[0];
        assertTrue(link, link.matches("http://127\\.0\\.0\\.1:\\d+/pay/\\w+"));
        assertNull(find(cashier.findViewById(R.id.ums_pay_recylerview), "云闪付"));
        cashier.onBackPressed();
        assertNotNull(find(cashier.findViewById(R.id.ums_pay_recylerview), "云闪付"));
        assertNull(forResult(cashier));
    }

    /** The text of the QR code that the view shows, or null while it shows none. */
    private static String decode(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException e) {
            return null;
        }
    }

    private ActivityController<QmfPayActivity> pay(String order) {
        ChannelAgent.getInstance().pay(order, record(PayListener.class, calls));
        start = forResult(player);
        return Robolectric.buildActivity(QmfPayActivity.class, start.intent).setup();
    }

    private static QmfPayActivity loaded(ActivityController<QmfPayActivity> screen) throws InterruptedException {
        await(() -> find(screen.get().getWindow().getDecorView(), "扫码支付") != null);
        return screen.get();
    }

    /** The cashier's result goes back to the game's activity, which hands it to the SDK: the game's last call. */
    private String result(Activity cashier) throws InterruptedException {
        await(cashier::isFinishing);
        shadowOf(player).receiveResult(start.intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        return calls.get(calls.size() - 1);
    }

    private JSONObject error(Activity cashier) throws Exception {
        String call = result(cashier);
        assertTrue(call, call.startsWith("onPayFail"));
        return json(call).getJSONObject("gsdkError");
    }

    /** Back on the cashier opens its confirm page, whose answer goes back to the cashier. */
    private static Activity ask(Activity cashier, String answer) {
        cashier.onBackPressed();
        IntentForResult ask = forResult(cashier);
        Activity page = Robolectric.buildActivity(QmfEnsureCloseActivity.class, ask.intent).setup().get();
        click(page, answer);
        shadowOf(cashier).receiveResult(ask.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    /** The return link's screen hands the link on to the cashier. */
    private static Intent relay(Intent link) {
        Activity relay = Robolectric.buildActivity(AlipayMiniProgramCallbackActivity.class, link).setup().get();
        assertTrue(relay.isFinishing());
        Intent toCashier;
        do {
            toCashier = shadowOf(relay).getNextStartedActivity();
        } while (!toCashier.hasExtra("alipayResult"));
        assertEquals(QmfPayActivity.class.getName(), toCashier.getComponent().getClassName());
        return toCashier;
    }

    /** The next start for a result (Robolectric lists every start there). */
    private static IntentForResult forResult(Activity activity) {
        IntentForResult start;
        do {
            start = shadowOf(activity).getNextStartedActivityForResult();
        } while (start != null && start.requestCode < 0);
        return start;
    }

    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 60 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
