package com.lannorio.ui.alipaysimulation;

import static com.lannorio.ui.alipaysimulation.PayScreens.click;
import static com.lannorio.ui.alipaysimulation.PayScreens.idle;
import static com.lannorio.ui.alipaysimulation.PayScreens.next;
import static com.lannorio.ui.alipaysimulation.PayScreens.pay;
import static com.lannorio.ui.alipaysimulation.PayScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lannorio.android.R;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        PayScreens.start();
    }

    @Test
    public void alipayPaysAWholeAmountWithTheChosenCardShowsTheWelfareAndTheNextPayIsAccepted() {
        PaySelectionActivity selection = pay("6", "", calls);
        assertEquals("支付宝", text(selection, R.id.pay_selection_1_name));
        click(selection, R.id.pay_selection_1);
        idle(2100);
        PayQmfActivity qmf = next(PayQmfActivity.class);
        idle(1100);
        assertEquals("支付中...", text(qmf, R.id.alipay_qmf_tv));
        idle(1100);
        PayPasswordActivity password = next(PayPasswordActivity.class);
        click(password, R.id.pay_password_card_selection_2, R.id.pay_password_continue);
        assertEquals("中国建设银行储蓄卡(5678)", AlipaySimulationAgent.payCard);
        // Six digits typed quickly, with one deleted: no pay until the sixth stays.
        click(password, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_delete, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6);
        idle(3000);
        assertEquals(List.of(), calls);
        click(password, R.id.keyboard_7);
        idle(3000);
        assertEquals(List.of("true {\"code\":0,\"message\":\"success.\"}"), calls);

        PaySuccessActivity success = next(PaySuccessActivity.class);
        assertEquals("中国建设银行储蓄卡(5678)", text(success, R.id.pay_success_card));
        assertEquals("￥6", text(success, R.id.pay_success_amount_1));
        // Four of welfare.json's rows with dividers between them.
        assertEquals(7, ((LinearLayout) success.findViewById(R.id.pay_success_welfare_list)).getChildCount());
        click(success, R.id.pay_success_complete);
        PaySuccessQmfActivity qmfSuccess = next(PaySuccessQmfActivity.class);
        assertEquals("6元", text(qmfSuccess, R.id.activity_qmf_pay_amount));
        assertEquals(View.VISIBLE, qmfSuccess.findViewById(R.id.activity_qmf_close_1).getVisibility());
        click(qmfSuccess, R.id.activity_qmf_close_3);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OasisPlayerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        AlipaySimulationAgent.pay("{\"pay_amount\":\"30.00\",\"pay_description\":\"300 gems\",\"pay_account\":\"a\","
                + "\"pay_avatar\":\"\",\"pay_card_list\":[]}", null);
        next(PaySelectionActivity.class);
    }
}
