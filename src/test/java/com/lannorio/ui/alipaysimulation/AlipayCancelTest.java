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

import android.view.View;

import com.lannorio.android.ActivityManager;
import com.lannorio.android.R;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayCancelTest {
    private static final String CANCELED = "false {\"code\":-1,\"message\":\"user canceled.\"}";
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        PayScreens.start();
    }

    @Test
    public void aWrongPasswordNeverPaysAndClosingTheQmfScreenCancels() {
        PaySelectionActivity selection = pay("6.00", "\"is_password_correct\":false,", calls);
        click(selection, R.id.pay_selection_1);
        idle(2100);
        PayQmfActivity qmf = next(PayQmfActivity.class);
        idle(2200);
        PayPasswordActivity password = next(PayPasswordActivity.class);
        click(password, R.id.pay_password_continue, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6);
        idle(3000);
        assertEquals("支付密码不正确", text(password, R.id.pay_password_hint));
        assertEquals(View.GONE, password.findViewById(R.id.password_6).getVisibility());
        assertTrue(calls.isEmpty());
        click(password, R.id.pay_password_close);
        click(qmf, R.id.activity_qmf_close_1);
        result(qmf, selection);
        assertEquals(List.of(CANCELED), calls);
        assertFalse(AlipaySimulationAgent.isPaying);
        assertEquals(OasisPlayerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDoubleTapOpensOneQmfScreenAndClosingItBeforeThePasswordOpensNoMore() {
        PaySelectionActivity selection = pay("6.00", "", calls);
        click(selection, R.id.pay_selection_1, R.id.pay_selection_1);
        idle(2100);
        PayQmfActivity qmf = next(PayQmfActivity.class);
        click(qmf, R.id.activity_qmf_close_1);
        result(qmf, selection);
        assertEquals(List.of(CANCELED), calls);
        next(OasisPlayerActivity.class);
        idle(3000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void continueOnTheCancelCheckGoesBackToTheChoiceAndCancelEndsThePay() {
        PaySelectionActivity selection = pay("6.00", "", calls);
        selection.onBackPressed();
        PayCancelCheckActivity check = next(PayCancelCheckActivity.class);
        click(check, R.id.pay_continue);
        assertTrue(check.isFinishing());
        assertFalse(selection.isFinishing());
        assertTrue(calls.isEmpty());
        click(selection, R.id.pay_selection_close);
        click(next(PayCancelCheckActivity.class), R.id.pay_cancel);
        assertEquals(List.of(CANCELED), calls);
        next(OasisPlayerActivity.class);
        AlipaySimulationAgent.pay("{\"pay_amount\":\"1.00\",\"pay_description\":\"10 gems\",\"pay_account\":\"a\","
                + "\"pay_avatar\":\"\",\"pay_card_list\":[]}", null);
        next(PaySelectionActivity.class);
    }

    @Test
    public void aPayRejectedWhileOneRunsLeavesTheRunningPayItsListener() {
        PaySelectionActivity selection = pay("6.00", "", calls);
        AlipaySimulationAgent.pay("{}", null);
        click(selection, R.id.pay_selection_close);
        click(next(PayCancelCheckActivity.class), R.id.pay_cancel);
        assertEquals(List.of(CANCELED), calls);
    }

    @Test
    public void rejectedPaysReportBusyBadParamsAndNoActivity() {
        pay("6.00", "", calls);
        PayListener listener = (ok, result) -> calls.add(ok + " " + result);
        AlipaySimulationAgent.pay("{}", listener);
        AlipaySimulationAgent.isPaying = false;
        AlipaySimulationAgent.pay("{pay_amount", listener);
        AlipaySimulationAgent.pay("{\"pay_amount\":\"1.00\",\"pay_card_list\":\"1234\"}", listener);
        AlipaySimulationAgent.pay("{\"pay_amount\":\"1.00\"}", listener);
        assertFalse(AlipaySimulationAgent.isPaying);
        ReflectionHelpers.setStaticField(ActivityManager.class, "activity", null);
        AlipaySimulationAgent.pay("{\"pay_amount\":\"1.00\"}", listener);
        assertEquals(List.of(
                "false {\"code\":-2,\"message\":\"try to start a new payment before last payment unfinished.\"}",
                "false {\"code\":-3,\"message\":\"params parse as json string failed.\"}",
                "false {\"code\":-3,\"message\":\"expected value type of key 'pay_card_list' is array!\"}",
                "false {\"code\":-3,\"message\":\"No value for pay_description\"}",
                "false {\"code\":-5,\"message\":\"activity is null.\"}"), calls);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
