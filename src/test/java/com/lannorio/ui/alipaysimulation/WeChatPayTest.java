package com.lannorio.ui.alipaysimulation;

import static com.lannorio.ui.alipaysimulation.PayScreens.click;
import static com.lannorio.ui.alipaysimulation.PayScreens.idle;
import static com.lannorio.ui.alipaysimulation.PayScreens.next;
import static com.lannorio.ui.alipaysimulation.PayScreens.pay;
import static com.lannorio.ui.alipaysimulation.PayScreens.result;
import static com.lannorio.ui.alipaysimulation.PayScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lannorio.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    private static final String WECHAT = "\"pay_channel_sort_list\":[\"wechat\",\"alipay\"],\"pay_channel_active_list\":[true,true],";
    private static final int[] KEYS = {R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6};
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        PayScreens.start();
    }
    private PaySelectionActivity selection;
    private PayQmfActivity qmf;

    private WeChatPayPasswordActivity open(String keys) {
        selection = pay("6.00", WECHAT + keys, calls);
        assertEquals("微信", text(selection, R.id.pay_selection_1_name));
        click(selection, R.id.pay_selection_1);
        idle(2100);
        qmf = next(PayQmfActivity.class);
        idle(4400);
        return next(WeChatPayPasswordActivity.class);
    }

    @Test
    public void weChatPaysWithTheCardChosenBesideThePocketMoneyAndTheNextPayStartsWithTheFirstCard() {
        WeChatPayPasswordActivity password = open("\"pocket_money\":\"0.50\",");
        click(password, R.id.oasis_ui_wechat_simulation_text_small_charge);
        Activity cards = next(PayCardSelectionActivity.class);
        assertEquals("零钱(剩余￥0.50)", text(cards, R.id.oasis_ui_alipay_simulation_text_small_charge));
        // Rows: card, divider, card, divider, card.
        ((LinearLayout) cards.findViewById(R.id.pay_card_selection_list)).getChildAt(4).performClick();
        assertTrue(cards.isFinishing());
        result(cards, password);
        assertEquals("中国工商银行储蓄卡", text(password, R.id.oasis_ui_alipay_simulation_bank_name));
        assertEquals("**** **** **** 9012", text(password, R.id.oasis_ui_alipay_simulation_bank_number));
        click(password, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_back, R.id.key_5);
        idle(1100);
        assertTrue(calls.isEmpty());
        click(password, R.id.key_6);
        idle(1100);
        assertEquals(List.of("true {\"code\":0,\"message\":\"success.\"}"), calls);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        result(password, qmf);
        assertEquals("支付中...", text(qmf, R.id.alipay_qmf_tv));
        Activity success = next(WeChatPaySuccessActivity.class);
        assertEquals("6.00", text(success, R.id.pay_success_amount));
        click(success, R.id.pay_success_complete);
        Activity qmfSuccess = next(PaySuccessQmfActivity.class);
        assertEquals("示例商户", text(qmfSuccess, R.id.activity_qmf_merchant_name));
        assertEquals("6元", text(qmfSuccess, R.id.activity_qmf_pay_amount));
        assertEquals(View.INVISIBLE, qmfSuccess.findViewById(R.id.activity_qmf_close_1).getVisibility());
        assertEquals("**** **** **** 1234", text(open(""), R.id.oasis_ui_alipay_simulation_bank_number));
    }

    @Test
    public void backingOutWhileThePasswordIsCheckedNeverPays() {
        WeChatPayPasswordActivity password = open("");
        click(password, KEYS);
        password.onBackPressed();
        idle(1100);
        assertTrue(calls.isEmpty());
        result(password, qmf);
        assertEquals("支付失败", text(qmf, R.id.alipay_qmf_tv));
    }

    @Test
    public void onlyTheNamedPasswordMeetsTooLittleBalanceAndBackingOutCancels() {
        WeChatPayPasswordActivity password = open("\"enable_balance_not_enough\":true,\"balance_not_enough_password\":\"123456\",");
        assertEquals(View.GONE, password.findViewById(R.id.oasis_ui_alipay_simulation_rl_1).getVisibility());
        assertEquals(View.VISIBLE, password.findViewById(R.id.oasis_ui_alipay_simulation_rl_2).getVisibility());
        click(password, KEYS);
        idle(1100);
        click(next(PayNoBalanceActivity.class), R.id.btn_right);
        result(password, qmf);
        assertEquals("支付失败", text(qmf, R.id.alipay_qmf_tv));
        assertTrue(calls.isEmpty());

        click(qmf, R.id.activity_qmf_repay);
        idle(1100);
        password = next(WeChatPayPasswordActivity.class);
        click(password, R.id.key_6, R.id.key_5, R.id.key_4, R.id.key_3, R.id.key_2, R.id.key_1);
        idle(1100);
        assertEquals(List.of("true {\"code\":0,\"message\":\"success.\"}"), calls);
        next(WeChatPaySuccessActivity.class);

        calls.clear();
        password = open("\"enable_balance_not_enough\":false,\"balance_not_enough_password\":\"******\",");
        click(password, KEYS);
        idle(1100);
        next(PayNoBalanceActivity.class);
        click(qmf, R.id.activity_qmf_back);
        result(qmf, selection);
        assertEquals(List.of("false {\"code\":-1,\"message\":\"user canceled.\"}"), calls);
        assertFalse(AlipaySimulationAgent.isPaying);
    }
}
