// Stand-in for the hot-update engine's progress screen, shown while the upgrade process works. The
// engine's steps report to the screen that is showing (none unless it is started): its text shows
// the step and the percent done.
package com.bytedance.thanos.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.thanos.v2.callback.ProgressListener;

public class LoadActivity extends Activity {
    private static volatile LoadActivity instance;
    private TextView text;

    public static LoadActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        setContentView(text);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void show(String line) {
        runOnUiThread(() -> text.setText(line));
    }

    public ProgressListener getSubProcessListener() {
        return new ProgressListener() {
            @Override
            public void onBegin(int type, float progress, Bundle info) {
                show("step " + type + ": " + (int) progress + "%");
            }

            @Override
            public void onProgress(int type, float progress, Bundle info) {
                show("step " + type + ": " + (int) progress + "%");
            }

            @Override
            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                show("step " + type + " done: " + subErrorMsg);
            }
        };
    }
}
