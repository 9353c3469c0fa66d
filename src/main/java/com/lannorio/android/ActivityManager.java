/*
 * Static hub that records the main Activity and relays each activity lifecycle and input callback
 * to every registered ActivityListener, in registration order. The host activity is expected to
 * call these static methods from its own callbacks. onCreate or onCreateForEnder stores the
 * activity that getActivity later returns. Listeners register and unregister themselves, for
 * example from agent constructors and finalize methods.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// keeps the main activity and forwards the activity events to the registered listeners.
final public class ActivityManager {
  // could be null if not set
  private static Activity activity = null;
  /**
   * Raw list kept in registration order; duplicates are allowed, so a listener added twice is
   * notified twice, and unregisterListener removes only one occurrence. Changing the list while a
   * dispatch loop iterates makes ArrayList's iterator throw ConcurrentModificationException.
   */
  private static final List listeners = new ArrayList();

  // stores the main activity and notifies the listeners with both onCreate variants.
  public static void onCreate(final Activity theActivity, final Bundle bundle) {
    // Only the first call is expected to set the activity; onCreateForEnder has no such check.
    assert activity == null;
    activity = theActivity;

    ActivityListener listener;
    // The update clause runs after the body, so each listener gets onCreate(bundle) and then
    // onCreate(theActivity, bundle) before the next listener is reached.
    for (Iterator ite = listeners.iterator(); ite.hasNext(); listener.onCreate(theActivity, bundle)) {
      listener = (ActivityListener) ite.next();
      listener.onCreate(bundle);
    }
  }

  public static void onCreateForEnder(final Activity theActivity, final Bundle bundle) {
    activity = theActivity;

    ActivityListener listener;
    // Here the body only fetches the listener and the update clause calls it, so each listener
    // gets just onCreate(bundle), never the two-argument variant.
    for (Iterator ite = listeners.iterator(); ite.hasNext(); listener.onCreate(bundle)) {
      listener = (ActivityListener) ite.next();
    }
  }

  // kills the current process
  public static void quitApplication() {
    // Ends the app without running further lifecycle callbacks or listeners.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onActivityResult(requestCode, resultCode, data);
    }
  }

  public static void onBackPressed() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onBackPressed();
    }
  }

  public static void onConfigurationChanged(Configuration newConfig) {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onConfigurationChanged(newConfig);
    }
  }

  public static void onDestroy() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onDestroy();
    }
  }

  public static boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      // Every listener sees the key even after one has returned true; the result is true if any
      // listener handled it, and false when none did or the list is empty.
      if (((ActivityListener) ite.next()).onKeyDown(keyCode, event)) {
        result = true;
      }
    }
    return result;
  }

  public static void onNewIntent(Intent intent) {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onNewIntent(intent);
    }
  }

  public static void onPause() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onPause();
    }
  }

  public static void onRestart() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onRestart();
    }
  }

  public static void onResume() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onResume();
    }
  }

  public static void onSaveInstanceState(Bundle outState) {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onSaveInstanceState(outState);
    }
  }

  public static void onRestoreInstanceState(Bundle savedInstanceState) {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onRestoreInstanceState(savedInstanceState);
    }
  }

  public static void onStart() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onStart();
    }
  }

  public static void onStop() {
    Iterator ite = listeners.iterator();
    while (ite.hasNext()) {
      ((ActivityListener) ite.next()).onStop();
    }
  }

  public static void registerListener(final ActivityListener listener) {
    listeners.add(listener);
  }

  public static void unregisterListener(final ActivityListener listener) {
    listeners.remove(listener);
  }

  /**
   * Throws rather than returning null, so callers that may run before onCreate should check
   * hasActivity first.
   */
  public static Activity getActivity() {
    if (activity == null) {
      Logger.e("ActivityManager", "activity is null!");
      throw new NullPointerException("The activity in ActivityManager is null.");
    }
    Logger.i("ActivityManager", "activity not null!");
    return activity;
  }

  public static boolean hasActivity() {
    return activity != null;
  }

  /**
   * Same test as hasActivity.
   */
  public static boolean isMainActivityCreated() {
    return activity != null;
  }
}
