package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.rocketapi.pay.PayStandIn;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.PayListener;
import com.lannorio.channel.QueryGoodsListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String ORDER = "{\"productId\":\"gem_60\",\"price\":600,\"extraInfo\":\"order-7\"}";
    private final List<String> calls = new ArrayList<>();
    private ChannelAgent channel;

    @Before
    public void setUp() {
        GSdkStart.start(true);
        channel = ChannelAgent.getInstance();
        channel.login("");
    }

    @Test
    public void onlyTheOrderAfterTheMarkIsPaidAndOnlyWhenLoggedIn() throws Exception {
        PayStandIn.markNextOrderPaid();
        channel.pay(ORDER, record(PayListener.class, calls));
        channel.pay(ORDER, record(PayListener.class, calls));
        channel.logout("");
        channel.pay(ORDER, record(PayListener.class, calls));

        assertTrue(calls.get(0).startsWith("onPaySuccess"));
        assertEquals("order-7", json(calls.get(0)).getString("extraInfo"));
        assertFalse(json(calls.get(0)).getString("orderId").isEmpty());
        assertTrue(calls.get(1).startsWith("onPayFail"));
        JSONObject unpaid = json(calls.get(1));
        assertEquals(PayStandIn.ERROR_UNPAID, unpaid.getJSONObject("gsdkError").getInt("code"));
        assertEquals("order-7 gem_60", unpaid.getString("extraInfo") + " " + unpaid.getString("productId"));
        assertEquals(PayStandIn.ERROR_NOT_LOGGED_IN, json(calls.get(2)).getJSONObject("gsdkError").getInt("code"));
    }

    @Test
    public void goodsComeFromTheRunsDataForARoleOpenIdAndServer() throws Exception {
        File data = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(data, "goods.json").toPath(), "[{\"productId\":\"gem_60\",\"price\":600}]".getBytes());
        String query = "{\"roleId\":\"r1\",\"openId\":\"o1\",\"serverId\":\"s1\"}", given = System.getProperty("gsdk.data");
        try {
            System.setProperty("gsdk.data", data.getPath());
            channel.queryGoods(query, record(QueryGoodsListener.class, calls));
            channel.queryGoods("{\"roleId\":\"r1\",\"openId\":\"o1\"}", record(QueryGoodsListener.class, calls));
            System.clearProperty("gsdk.data");
            channel.queryGoods(query, record(QueryGoodsListener.class, calls));
        } finally {
            if (given != null) {
                System.setProperty("gsdk.data", given);
            }
        }
        assertTrue(calls.get(0), calls.get(0).startsWith("onQuerySuccess")
                && calls.get(0).endsWith("\"goods\":[{\"productId\":\"gem_60\",\"price\":600}]}"));
        assertEquals("onQueryFail params error", calls.get(1));
        assertEquals(PayStandIn.ERROR_NO_GOODS, json(calls.get(2)).getJSONObject("gsdkError").getInt("code"));
    }
}
