package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Receives the main activity's events that ActivityManager fans out. Every method does nothing by
 * default, so a listener overrides only the events it needs.
 */
public interface ActivityListener {
    default void onCreate(Bundle savedInstanceState) {}

    default void onCreate(Activity activity, Bundle savedInstanceState) {}

    default void onStart() {}

    default void onRestart() {}

    default void onResume() {}

    default void onPause() {}

    default void onStop() {}

    default void onDestroy() {}

    default void onNewIntent(Intent intent) {}

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    default void onConfigurationChanged(Configuration newConfig) {}

    default void onBackPressed() {}

    /**
     * Returns true when the key was handled.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    default void onSaveInstanceState(Bundle outState) {}

    default void onRestoreInstanceState(Bundle savedInstanceState) {}
}
