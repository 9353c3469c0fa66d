/*
 * Deliberately triggers specific failure kinds on demand, logging a warning first: a null
 * dereference, a runtime exception, running out of memory, a blocked main thread and a stack
 * overflow. These serve to exercise crash and hang reporting.
 */
package com.lannorio.android;

import android.os.Handler;
import android.os.Looper;

import com.lannorio.Logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CrashTrigger {
  public static void triggerNullPointer() {
    Logger.w("CrashTrigger", "triggerNullPointer");
    Object object = null;
    object.toString();
  }
  public static void triggerRuntimeException() {
    Logger.w("CrashTrigger", "trigger runtime exception");
    throw new RuntimeException("dummy runtime exception!");
  }
  public static void triggerOOM() {
    Logger.w("CrashTrigger", "trigger out of memory");
    List<Integer> list = new ArrayList<>();
    while (true) {
      list.add(1);
    }
  }
  /**
   * Posts to the main looper rather than sleeping directly, so the ten-second block lands on the
   * UI thread whichever thread calls this.
   */
  public static void triggerANR() {
    Logger.w("CrashTrigger", "trigger application not responding");
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(10000);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Recurses with no base case until the stack runs out.
   */
  private static void overflowStack() {
    overflowStack();
  }

  public static void triggerStackOverflow() {
    Logger.w("CrashTrigger", "trigger stack overflow");
    overflowStack();
  }
}
