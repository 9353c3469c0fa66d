package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lannorio.android.URLLauncherActivity;
import com.lannorio.gift.GiftAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void exampleData() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
    }

    private void launch(String link) {
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(OasisPlayerActivity.class, intent).setup();
    }

    private String linkGift(String roleId) throws Exception {
        heard.clear();
        GiftAgent.getInstance().getLinkGift(roleId, "s1", (ok, result) -> heard.add(ok + " " + result));
        return heard.get(0);
    }

    @Test
    public void theLinkGiftOfTheGmgiftLaunchLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oasis://gmgift?activity_id=spring01&process_id=signin"));
        URLLauncherActivity launcher = Robolectric.buildActivity(URLLauncherActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Robolectric.buildActivity(OasisPlayerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        assertEquals("true [{\"item\":\"gem\",\"count\":60}]", linkGift("r1"));
    }

    @Test
    public void aLinkGiftNeedsAGmgiftLinkAndAStepWithRewards() throws Exception {
        launch("oasis://gmgift?activity_id=spring01&process_id=invite3");
        JSONObject progress = new JSONObject(linkGift("r1").substring("false ".length()));
        assertEquals(-999, progress.getInt("code"));
        assertEquals(3, new JSONObject(progress.getString("msg")).getInt("required"));
        assertEquals(-60, new JSONObject(linkGift("").substring("false ".length())).getInt("code"));

        launch("oasis://news?activity_id=spring01&process_id=signin");
        assertEquals("false {\"code\":-64,\"msg\":\"the game was not opened from a gift link\"}", linkGift("r1"));
        launch(null);
        assertEquals("false {\"code\":-64,\"msg\":\"the game was not opened from a gift link\"}", linkGift("r1"));
    }

    @Test
    public void aCdKeyGivesItsRewardsOncePerRole() throws Exception {
        launch(null);
        for (String[] call : new String[][] {{"WELCOME2025", "r7"}, {"WELCOME2025", "r7"}, {"WELCOME2025", "r8"},
                {"NOPE", "r7"}, {"", "r7"}}) {
            GiftAgent.getInstance().getCDKeyGift(call[0], call[1], "s1", (ok, result) -> heard.add(ok + " " + result));
        }
        assertEquals("true {\"cdkey\":\"WELCOME2025\",\"rewards\":[{\"item\":\"gold\",\"count\":500},{\"item\":\"potion\",\"count\":3}]}",
                heard.get(0));
        assertEquals(heard.get(0), heard.get(2));
        List<Integer> codes = new ArrayList<>();
        for (String failure : asList(heard.get(1), heard.get(3), heard.get(4))) {
            JSONObject error = new JSONObject(failure.substring("false ".length()));
            codes.add(error.getInt("code"));
            assertEquals(error.getInt("code"), new JSONObject(error.getString("detailError")).getInt("code"));
        }
        assertEquals(asList(-63, -62, -60), codes);
    }
}
