package com.lannorio.ui.alipaysimulation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lannorio.rocketcn.GSdkStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The game's side of the pay screens in the tests: the start, each next screen, taps and time. */
final class PayScreens {
    static final String CARDS = "\"pay_card_list\":[{\"pay_card_type\":0,\"pay_card_code\":1234},"
            + "{\"pay_card_type\":1,\"pay_card_code\":5678},{\"pay_card_type\":3,\"pay_card_code\":9012}]";

    /** Starts the game's activity, with the pay flags as a fresh process has them. */
    static void start() {
        AlipaySimulationAgent.isPaying = false;
        AlipaySimulationAgent.isPasswordCorrect = true;
        AlipaySimulationAgent.enableBalanceNotEnough = false;
        AlipaySimulationAgent.balanceNotEnoughPassword = "";
        GSdkStart.start(true);
    }

    /** Pays the amount with the given extra keys; gives the selection screen. */
    static PaySelectionActivity pay(String amount, String keys, List<String> calls) {
        AlipaySimulationAgent.pay("{\"pay_amount\":\"" + amount + "\",\"pay_description\":\"60 gems\",\"pay_account\":"
                + "\"shop@example.com\",\"pay_avatar\":\"\"," + keys + CARDS + "}", (ok, result) -> calls.add(ok + " " + result));
        return next(PaySelectionActivity.class);
    }

    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void result(Activity finished, Activity starter) {
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
