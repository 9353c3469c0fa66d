package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannorio.channel.ChannelAgent;
import com.lannorio.realname.CheckRealNameListener;
import com.lannorio.realname.RealNameAgent;
import com.lannorio.realname.RealNameListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private final RealNameListener listener = new RealNameListener() {
        public void onRealNameSuccess(String result) {
            heard.add("success " + result);
        }

        public void onRealNameFail(String error) {
            heard.add("fail " + error);
        }

        public void onCheckRealName(String result) {
            heard.add("check " + result);
        }
    };
    private final CheckRealNameListener checker = (success, result) -> heard.add(success + " " + result);

    /**
     * The identity that the user enters in the verification.
     */
    private void enter(String name, String number) throws Exception {
        String identity = new JSONObject().put("realName", name).put("identityNumber", number).toString();
        Files.write(new File(data.getRoot(), "realname.json").toPath(), identity.getBytes());
        System.setProperty("gsdk.data", data.getRoot().getPath());
    }

    @Before
    public void start() {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
    }

    @Test
    public void verifyReportsTheSignedInAccountsIdentity() throws Exception {
        enter("Li Ming", "110101199003074512");
        ChannelAgent.getInstance().login("{}");
        RealNameAgent.getInstance().realNameVerify(1, listener);
        RealNameAgent.getInstance().checkRealNameResult(checker);

        assertEquals(2, heard.size());
        JSONObject info = new JSONObject(heard.get(0).substring("check ".length()));
        assertEquals(Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears(), info.getInt("age"));
        assertEquals("Li Ming", info.getString("realName"));
        assertTrue(info.getBoolean("hasRealName"));
        assertTrue(heard.get(1), heard.get(1).startsWith("true {\"isVerify\":true,\"needParentVerify\":false,"));
    }

    @Test
    public void aVerifiedMinorNeedsAGuardian() throws Exception {
        enter("Xiao Hua", "110101" + LocalDate.now().minusYears(12).format(DateTimeFormatter.BASIC_ISO_DATE) + "0021");
        ChannelAgent.getInstance().login("{}");
        RealNameAgent.getInstance().checkRealNameResult(checker);
        RealNameAgent.getInstance().requestComplianceRealNameAuth(listener);
        RealNameAgent.getInstance().checkRealNameInfo(listener);
        RealNameAgent.getInstance().checkRealNameResult(checker);

        assertEquals(4, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("true {\"isVerify\":false,\"needParentVerify\":false,"));
        assertTrue(heard.get(1), heard.get(1).startsWith("success {\"code\":0,"));
        assertTrue(heard.get(2), heard.get(2).contains("\"age\":12,\"identityNumber\""));
        assertTrue(heard.get(3), heard.get(3).startsWith("true {\"isVerify\":true,\"needParentVerify\":true,"));
    }

    @Test
    public void failuresReachTheFailCallbacksOnly() throws Exception {
        enter("Li Ming", "11010120991301451X");
        RealNameAgent.getInstance().requestComplianceRealNameAuth(listener);
        RealNameAgent.getInstance().realNameVerify(0, listener);
        RealNameAgent.getInstance().checkRealNameInfo(listener);
        RealNameAgent.getInstance().checkRealNameResult(checker);
        ChannelAgent.getInstance().login("{}");
        RealNameAgent.getInstance().realNameVerify(0, listener);

        assertEquals(5, heard.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(heard.get(i), heard.get(i).startsWith("fail {\"code\":-50,\"message\":\"not logged in\""));
        }
        assertTrue(heard.get(3), heard.get(3).startsWith("false {\"isVerify\":false,\"needParentVerify\":false,\"gsdkError\":{\"code\":-50,"));
        assertTrue(heard.get(4), heard.get(4).startsWith("fail {\"code\":-52,"));
    }
}
