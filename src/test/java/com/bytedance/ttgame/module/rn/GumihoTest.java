package com.bytedance.ttgame.module.rn;

import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IGumihoEngineService;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GumihoTest {
    private final List<String> heard = new ArrayList<>();
    private final List<String> lifecycle = new ArrayList<>();

    @Test
    public void anEmbeddedPageRunsInItsHostAndTakesItsBackPresses() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        start(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IGumihoEngineService gumiho = ModuleManager.getService(IGumihoEngineService.class);
        Bundle args = new Bundle();
        args.putString("tab", "rank");

        Fragment page = gumiho.createGumihoFragment(host, "event", "Rank", args, record(IGumihoFragmentCallback.class, heard),
                record(IFragmentLifecycleCallback.class, lifecycle));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(gumiho.tryHandleGumihoBackPressed(page));
        assertFalse(gumiho.tryHandleGumihoBackPressed(new Fragment()));
        assertNull(gumiho.createGumihoFragment(host, "nope", "X", null, record(IGumihoFragmentCallback.class, heard), null));

        ReactRootView root = (ReactRootView) page.getView();
        assertEquals("Rank", root.getJSModuleName());
        assertEquals("rank", root.getAppProperties().getString("tab"));
        assertEquals(asList("onSuccess", "onHostBackPressed", "onError -1 bundle nope is not available", "getErrorFragment"),
                asList(heard.get(0).split(" ")[0], heard.get(1).split(" ")[0], heard.get(2), heard.get(3)));
        assertEquals(asList("onAttach", "onCreate", "onCreateView", "onViewCreated", "onActivityCreated", "onStart", "onResume"),
                lifecycle.stream().map(call -> call.split(" ")[0]).collect(java.util.stream.Collectors.toList()));
    }
}
