// Stand-in for the hot-update engine's progress screen for Android below 5.0 (the same screen).
package com.bytedance.thanos.ui.activity;

public class LoadActivityBelowL extends LoadActivity {
    private static volatile LoadActivityBelowL instance;

    public static LoadActivityBelowL getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
