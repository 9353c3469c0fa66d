// Stand-in implementation of the vendor game SDK's crash reports. There is no report server: each
// report is written as a JSON line, with the custom params, tags and patch version in force, to
// <files>/gsdk_crash/reports.log.
package com.bytedance.ttgame.module.crash.api;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class CrashServiceStandIn implements ICrashService {
    private final Map<String, String> customParams = new HashMap<>();
    private final Map<String, String> tags = new HashMap<>();
    private String patchVersion = "";

    @Override
    public void reportCrash(String type, String category, String message) {
        reportCrash(type, category, message, null, null);
    }

    @Override
    public synchronized void reportCrash(String type, String category, String message, Map<String, String> params, Map<String, String> filters) {
        Map<String, String> allParams = new HashMap<>(customParams);
        if (params != null) {
            allParams.putAll(params);
        }
        Map<String, Object> report = new HashMap<>();
        report.put("type", type);
        report.put("category", category);
        report.put("message", message);
        report.put("params", new JSONObject(allParams));
        report.put("filters", new JSONObject(filters == null ? new HashMap<>() : filters));
        report.put("tags", new JSONObject(tags));
        report.put("patchVersion", patchVersion);
        File dir = new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "gsdk_crash");
        dir.mkdirs();
        try (Writer out = new FileWriter(new File(dir, "reports.log"), true)) {
            out.write(new JSONObject(report) + "\n");
        } catch (IOException e) {
            Log.e("gsdk.Crash", "report not written", e);
        }
    }

    @Override
    public synchronized void addCustomParams(Map<String, String> params) {
        customParams.putAll(params);
    }

    @Override
    public synchronized void addTags(Map<String, String> newTags) {
        tags.putAll(newTags);
    }

    public synchronized void setPatchVersion(String version) {
        patchVersion = version;
    }
}
