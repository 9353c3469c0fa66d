package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;

import com.lannorio.notice.NoticeAgent;
import com.lannorio.notice.NoticeListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private final NoticeListener listener = (success, result) -> heard.add(success + " " + result);

    @Before
    public void start() {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
    }

    @Test
    public void fetchGivesTheNoticesOfTheRequest() throws Exception {
        Files.write(new File(data.getRoot(), "notices.json").toPath(), ("[{\"id\":\"n1\",\"title\":\"Maintenance\",\"scene\":\"login\"},"
                + "{\"id\":\"n2\",\"title\":\"Event\",\"scene\":\"lobby\"},{\"id\":\"n3\",\"title\":\"Welcome\"}]").getBytes());
        System.setProperty("gsdk.data", data.getRoot().getPath());
        NoticeAgent.getInstance().fetchNotice("{\"scene\":\"login\"}", listener);

        assertEquals("[true [{\"id\":\"n1\",\"title\":\"Maintenance\",\"scene\":\"login\"},{\"id\":\"n3\",\"title\":\"Welcome\"}]]",
                heard.toString());
    }

    @Test
    public void aFailedFetchReportsTheError() {
        System.setProperty("gsdk.data", data.getRoot().getPath());
        NoticeAgent.getInstance().fetchNotice("{}", listener);

        assertEquals("[false {\"code\":-70,\"message\":\"no notices: the run gives no notices.json\",\"extraErrorCode\":0,"
                + "\"extraErrorMessage\":\"\",\"additionalInfo\":\"\"}]", heard.toString());
    }
}
