package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lannorio.rate.RateAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final List<String> feedback = new ArrayList<>();
    private final OasisPlayerActivity player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();

    @Before
    public void nothingStartedYet() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(player).clearNextStartedActivities();
    }

    private Intent started() {
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void theGamesOwnRatingViewReportsItsEventsToTheSdk() {
        RateAgent rate = RateAgent.getInstance();
        rate.customViewPraise();
        rate.showRatingView("{\"isDefaultDialog\":false}", feedback::add);
        rate.customViewShow();
        rate.customViewFeedback();
        rate.customViewPraise();
        rate.customViewCancel();

        assertEquals(asList("custom_dialog"), feedback);
        Intent store = started();
        assertEquals("market://details?id=" + player.getPackageName(), store.getDataString());
        assertNull(started());
        assertEquals(asList("custom rating dialog shown", "custom rating dialog dismissed"), GSdkStart.sdkLog());
    }

    @Test
    public void theSdkDialogShowsTheGamesTexts() {
        RateAgent.getInstance().showRatingView("{\"mainTitle\":\"Like it?\",\"negativeBtnText\":\"Tell us\"}", feedback::add);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Like it?", shadowOf(dialog).getTitle().toString());
        assertEquals("Tell us", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("default_dialog"), feedback);
    }

    @Test
    public void noRatingViewForBadJsonOrWhenTheServerSaysNo() throws Exception {
        Files.writeString(data.newFile("rating.json").toPath(), "{\"show\":false}");
        System.setProperty("gsdk.data", data.getRoot().getPath());
        RateAgent.getInstance().showRatingView("{\"isServerJudge\":true}", feedback::add);
        RateAgent.getInstance().showRatingView("five stars", feedback::add);
        RateAgent.getInstance().showRatingView("{\"isDefaultDialog\":\"no\"}", feedback::add);
        assertNull(ShadowAlertDialog.getLatestDialog());

        Files.writeString(data.getRoot().toPath().resolve("rating.json"), "{\"show\":true}");
        RateAgent.getInstance().showRatingView("{\"isServerJudge\":true}", feedback::add);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAppsStorePageOpensFromTheGamesJson() {
        RateAgent.getInstance().openAndroidAppDetail("{\"uri\":\"market://details?id=x.y\",\"app_market_package_name\":"
                + "\"com.android.vending\",\"extras\":[{\"key\":\"from\",\"value\":\"game\"}]}");
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=x.y", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("game", store.getStringExtra("from"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());

        RateAgent.getInstance().openAndroidAppDetail("{\"app_market_action\":\"android.intent.action.EDIT\"}");
        assertEquals("android.intent.action.EDIT", started().getAction());
        RateAgent.getInstance().openAndroidAppDetail("{\"uri\":\"market://x\",\"extras\":[{\"key\":\"from\"}]}");
        RateAgent.getInstance().openAndroidAppDetail("");
        assertNull(started());
    }
}
