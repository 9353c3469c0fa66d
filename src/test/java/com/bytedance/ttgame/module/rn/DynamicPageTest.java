package com.bytedance.ttgame.module.rn;

import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gsdk.impl.dynamic.DEFAULT.DynamicPage;

@RunWith(RobolectricTestRunner.class)
public class DynamicPageTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void aPageOfALocalBundleRunsAndIsReleasedAndAMissingOneClosesItsWindow() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Activity activity = start(true);
        ReactEngineBaseService.getInstance().checkupdate("event", true, false);
        Bundle args = new Bundle();
        args.putString("moduleVersion", "2.0.1");
        args.putString("windowId", "w1");
        args.putString("clearModules", "1");

        DynamicPage page = new DynamicPage(true, record(IDynamicWindow.class, heard));
        page.openPage("b1", "event", "key", 1, activity, args, "Rank");
        ReactInstanceManager instance = page.getReactInstanceManager();
        ReactRootView root = instance.rootViews.get(0);
        assertEquals("Rank", root.getJSModuleName());
        assertEquals("event", root.getAppProperties().getString("moduleName"));
        assertEquals("false", root.getAppProperties().getString("isSimulator"));
        page.onConfigurationChanged(new Configuration());
        List<String> events = instance.getCurrentReactContext().deviceEvents;
        page.destroy(activity);
        new DynamicPage(true, record(IDynamicWindow.class, heard)).openPage("b2", "nope", "key", 1, activity, null, "X");

        assertTrue(events.get(0).startsWith("didUpdateDimensions"));
        assertTrue(instance.destroyed && instance.releaseRegistry);
        assertNull(page.getReactInstanceManager());
        assertTrue(sdkLog().stream().anyMatch(line -> line.startsWith("event dynamic_open {\"version\":\"2.0.1\",\"page\":\"event\"")));
        assertEquals(asList("close"), heard);
    }
}
