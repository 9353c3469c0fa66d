package com.lannorio.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.lannorio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderAgentTest {
    public static class HadesAgent extends DefaultDownloaderAgent {}

    @Test
    public void eachDownloaderTypeGetsItsNamedClassOrTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        Resources named = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                // TGRP names a class that is no DownloaderAgent
                return id == R.string.hades_downloader_agent_class ? HadesAgent.class.getName()
                        : id == R.string.tgrp_downloader_agent_class ? "java.lang.String" : super.getString(id);
            }
        };
        DownloaderAgent.createInstance(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return named;
            }
        });
        assertEquals(HadesAgent.class, DownloaderAgent.getInstance(ESupportDownloaderType.Hades.ordinal()).getClass());
        assertEquals(DefaultDownloaderAgent.class, DownloaderAgent.getInstance(ESupportDownloaderType.TGRP.ordinal()).getClass());
        assertNull(DownloaderAgent.getInstance(2));
    }
}
