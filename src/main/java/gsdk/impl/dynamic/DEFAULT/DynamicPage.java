/*
 * Hosts one React Native page in an Android activity or window. openPage picks a route from the
 * debug setting, split mode and package readiness: reuse a preloaded instance, load a full bundle,
 * or load a split business script onto a base instance. startReactPage then mounts the module in a
 * root view and resumes the host. Rotation reaches the current React context through a decor-view
 * layout listener and onConfigurationChanged. Load failures go to closeWindow, and destroy tears
 * down the listener, view, task and instance in turn and can warm up Hermes for a later page.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.debug.FpsDebugFrameCallback;
import com.facebook.react.uimanager.UIManagerModuleConstantsHelper;

import gsdk.impl.dynamic.DEFAULT.DynamicLoader.LoadResult;
import gsdk.impl.dynamic.DEFAULT.DynamicLoader.PreloadCallback;
import gsdk.impl.dynamic.DEFAULT.ScreenMetrics.ScreenInfo;

public class DynamicPage {

  /**
   * Instance rendering this page; set by whichever load path runs and set to null by destroy once
   * it is torn down.
   */
  ReactInstanceManager reactInstanceManager = null;
  /**
   * Reset and stopped by destroy when non-null; nothing in this class assigns it.
   */
  FpsDebugFrameCallback fpsCallback = null;

  /**
   * Root view the module mounts into; startReactPage creates one only if setRootView has not
   * supplied it.
   */
  private UpgradeSwitch rootView;
  /**
   * Explicit host window; when null, rotation and cleanup code falls back to the activity's
   * window.
   */
  private Window window;

  /**
   * Route chosen by openPageInternal: 0 is split mode without split support, 1 split mode with it,
   * 2 full mode without full-pack support, 3 full mode with it. Even values take the full-bundle
   * path, odd values the split path.
   */
  private int pageType = -1;
  private String pageName;
  private boolean isSplitMode = false;
  /**
   * Orientation at open time, passed to the preload manager and loader so the instance matches it;
   * kept unchanged when the configuration reports neither landscape nor portrait.
   */
  private boolean isLandscape = true;
  /**
   * When true, closeWindow also closes dynamicWindow, except under the debug setting.
   */
  private boolean closeOnFinish = false;
  /**
   * Arguments saved by openPage and never null after it; openPageInternal uses these in place of
   * its own args parameter, and destroy reads clearModules and preloadHermes from them.
   */
  private Bundle launchArgs = null;
  private String sessionTag = "";
  /**
   * -1 means the caller gave no start time, so openPageInternal stamps it itself and the reported
   * open delay is close to zero.
   */
  private long openStartTime = -1;
  /**
   * Stamped just before loading; startReactPage measures load end and first render from it.
   */
  private long loadStartTime = -1;
  private String moduleVersion = "0.0";
  /**
   * Default reported when args carry no windowId; destroy also removes this key from
   * WindowRegistry.
   */
  private String windowId = "be_null";
  private ScreenInfo screenInfo;
  /**
   * Rotation last pushed to JS; the layout listener compares against it so only real rotation
   * changes trigger a new capture.
   */
  private int lastRotation;
  /**
   * Kept in a field so destroy can remove it from the decor view it was added to.
   */
  View.OnLayoutChangeListener layoutChangeListener;
  /**
   * Task whose later errors close the window; cleanup cancels it.
   */
  private BundleLoadTask preloadTask;
  private IDynamicWindow dynamicWindow;
  /**
   * Set on the UI thread each time closeWindow runs.
   */
  private boolean pageClosed = false;
  /**
   * Set once openPageInternal commits to loading and not cleared in this class, so later calls
   * return at once.
   */
  private boolean isOpening = false;


  /**
   * With no dynamicWindow and closeOnFinish false, closeWindow here only marks the page closed.
   */
  public DynamicPage() {
  }

  public DynamicPage(boolean closeOnFinish, IDynamicWindow window) {
    this.closeOnFinish = closeOnFinish;
    this.dynamicWindow = window;
  }

  /**
   * Call before the page starts so attachRotationListener and destroy use this window instead of
   * the activity's.
   */
  public void setWindow(Window window) {
    this.window = window;
  }

  /**
   * Null becomes the empty string so reports never receive null.
   */
  public void setSessionTag(String sessionTag) {
    if (sessionTag != null) {
      this.sessionTag = sessionTag;
    } else {
      this.sessionTag = "";
    }
  }

  /**
   * Lets the caller count time spent before openPage in the reported open delay.
   */
  public void setOpenStartTime(long openStartTime) {
    this.openStartTime = openStartTime;
  }

  /**
   * Entry point. Null args become an empty Bundle in launchArgs. Under the debug setting it asks
   * for overlay permission on API 23 and later when missing, then after 600 ms shows a dialog. Its
   * negative button continues the normal open, and its positive button calls loadBundle directly,
   * skipping the mode and readiness checks of openPageInternal.
   */
  public void openPage(final String bundleId, final String packageName, final String appKey, final int mode, final Activity activity, final Bundle args, final String moduleName) {
    launchArgs = args;
    if(args == null) {
      launchArgs = new Bundle();
    }
    if(DynamicConfig.get().isDebug()) {
      // Opens the system settings screen without waiting for the result; the dialog below is still
      // scheduled either way.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && activity!=null && !Settings.canDrawOverlays(activity)) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
      }
      pageName = packageName;
      // A Handler built without a looper binds to the calling thread, so this path needs a thread
      // with a looper, normally the UI thread.
      new android.os.Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          new AlertDialog.Builder(activity).setTitle("动态化调试")
              .setMessage("是否打开" + packageName + "页面的调试功能？")
              .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  openPageInternal(bundleId, packageName, appKey, mode, activity, args, moduleName);
                }
                  }).setPositiveButton(android.R.string.yes,
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          // Passes launchArgs rather than args so this path always gets a non-null
                          // bundle.
                          loadBundle(activity, false, bundleId, packageName, appKey, launchArgs, moduleName);
                        }
                      }).create().show();
        }
      }, 600);
      // Returns so the debug path does not also run the normal open straight away.
      return;
    }
    openPageInternal(bundleId, packageName, appKey, mode, activity, args, moduleName);
  }

  /**
   * Chooses a load route and starts it. For example, mode 2 with split support gives pageType 1
   * and the split path. Mode 1 with the package not ready discards any matching preloaded instance
   * and closes the window without loading.
   */
  public void openPageInternal(final String bundleId, final String packageName, final String appKey, final int mode, final Activity activity, Bundle args, final String moduleName) {
    if(isOpening) {
      return;
    }
    // When reached through openPage this bundle is non-null, so the put calls on finalArgs below
    // have a target.
    args = launchArgs;
    // Disabled config loads nothing and closes the window.
    if(!DynamicConfig.get().isEnabled()) {
      closeWindow(activity);
      return;
    }
    // Mode 2 means split mode; every other value means full mode.
    isSplitMode = mode == 2;
    int orientation = activity.getResources().getConfiguration().orientation;
    if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
      isLandscape = true;
    } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
      isLandscape = false;
    }
    pageName = packageName;

    if (isSplitMode) {
      if (DynamicSettings.supportsSplit) {
        pageType = 1;
      } else {
        pageType = 0;
      }
    } else {
      // Full mode only. A package that is not ready gets no page, and a matching preloaded
      // instance is taken and destroyed along with its context.
      if (!DynamicConfig.get().isPackageReady(bundleId, packageName, appKey)) {
        LoadResult result = DynamicPreloadManager.get().take(packageName, isLandscape);
        if (result != null && result.reactInstanceManager != null) {
          result.reactInstanceManager.destroy();
          result.reactInstanceManager.tearDownReactContext(result.reactInstanceManager.getCurrentReactContext());
        }
        closeWindow(activity);
        return;
      }
      if (DynamicSettings.supportsFullPack) {
        pageType = 3;
      } else {
        pageType = 2;
      }
    }
    // Set only after the early exits, so a call that closed for being disabled or not ready does
    // not block a later attempt.
    isOpening = true;
    if(args != null) {
      // Missing keys fall back to defaults, so reports always get a version and window id.
      moduleVersion = args.getString("moduleVersion", "0.0");
      windowId = args.getString("windowId", "be_null");
    } else {
      moduleVersion = "0.0";
    }

    loadStartTime = System.currentTimeMillis();
    if(openStartTime < 0) {
      openStartTime = System.currentTimeMillis();
    }
    // Reports the delay from the open start; e.g. a caller that stamped openStartTime 250 ms
    // earlier gets about 250.
    DynamicReporter.reportOpen(moduleVersion, packageName, sessionTag, windowId, System.currentTimeMillis() - openStartTime);

    DynamicReporter.reportPage(moduleVersion, pageName);
    // Full-bundle route: reuses the instance the preload manager holds for this package and
    // orientation, otherwise loads synchronously via loadFullBundle, passing whether pageType is 0
    // as its flag.
    if (pageType == 0 || pageType == 2) {
      final Bundle finalArgs = args;
      LoadResult result = DynamicPreloadManager.get().take(packageName, isLandscape);
      if (result != null) {
        this.reactInstanceManager = result.reactInstanceManager;
      }

      Log.i("DynamicPageInit", "open Dynamic fullpack");
      // buildType and isPreload travel to the JS app as part of the launch props handed to
      // startReactPage.
      finalArgs.putInt("buildType", 1);
      if(this.reactInstanceManager == null) {
        finalArgs.putBoolean("isPreload", false);
        loadFullBundle(activity, pageType == 0, bundleId, packageName, appKey, finalArgs, moduleName);
      } else {
        finalArgs.putBoolean("isPreload", true);
        Log.e("dyanmic", "here get preload package" + packageName);

        // The page starts before the preload task's state is checked, so a task that already
        // failed closes the window after rendering began.
        startReactPage(reactInstanceManager, activity, bundleId, packageName, appKey, finalArgs, moduleName);

        // onLoaded hands the task the version and package; an existing failure closes at once, and
        // later ones arrive through the error callback.
        if (result != null && result.task != null) {
          result.task.onLoaded(moduleVersion, packageName);
          if (result.task.failed) {
            closeWindow(activity);
            return;
          }
          result.task.setCallback(new BundleLoadTask.LoadCallback() {
            @Override
            public void onError(Exception e) {
              closeWindow(activity);
            }
          });
          preloadTask = result.task;
        }
      }
    } else if (pageType == 1 || pageType == 3) {
      final Bundle finalArgs = args;
      finalArgs.putInt("buildType", 2);
      LoadResult result = DynamicLoader.load(activity.getApplication(), isSplitMode ? 0: 1, isLandscape);
      Log.i("DynamicPageInit", "open Dynamic split mode");
      if(result != null && result.reactInstanceManager != null) {
        final ReactInstanceManager splitManager = result.reactInstanceManager;
        this.reactInstanceManager = splitManager;
        // ensures the split bundle is loaded only once
        final boolean[] loaded = new boolean[]{false};
        // With a usable base and a task that has not failed, the script loads either now when the
        // base is already preloadable or later from the preload callback. The method then returns,
        // so the fallback below only runs when there is no instance or the task failed.
        if(result.task != null && !result.task.failed){
          final LoadResult finalResult = result;
          // The flag makes a callback that fires after the immediate load below do nothing, and
          // makes the immediate load skip if the callback already ran.
          result.addCallback(new PreloadCallback() {
            @Override
            public void onPreload(boolean success) {
              if(!loaded[0]) {
                loaded[0] = true;
                finalArgs.putBoolean("isPreload", true);
                loadSplitBundle(splitManager, bundleId, packageName, appKey, activity, finalArgs, moduleName);
                if (finalResult != null && finalResult.task != null) {
                  finalResult.task.onLoaded(moduleVersion, packageName);
                  if (finalResult.task.failed) {
                    closeWindow(activity);
                    return;
                  }
                  finalResult.task.setCallback(new BundleLoadTask.LoadCallback() {
                    @Override
                    public void onError(Exception e) {
                      closeWindow(activity);
                    }
                  });
                  preloadTask = finalResult.task;
                }
              }
            }
          });
          if(result.preloadable) {
            loaded[0] = true;
            finalArgs.putBoolean("isPreload", true);
            loadSplitBundle(splitManager, bundleId, packageName, appKey, activity, finalArgs, moduleName);
            if (result != null && result.task != null) {
              result.task.onLoaded(moduleVersion, packageName);
              if (result.task.failed) {
                closeWindow(activity);
                return;
              }
              result.task.setCallback(new BundleLoadTask.LoadCallback() {
                @Override
                public void onError(Exception e) {
                  closeWindow(activity);
                }
              });
              preloadTask = result.task;
            }
          }
          return;
        }
      }
      // Fallback with no usable base: the loader reports through LoaderCallback, onLoaded loading
      // the script and onFailed closing the window.
      finalArgs.putBoolean("isPreload", false);
      result = DynamicLoader.load(activity.getApplication(), isSplitMode ? 0: 1, new LoaderCallback() {
        @Override
        public void onLoaded(ReactInstanceManager reactInstanceManager) {
          DynamicPage.this.reactInstanceManager = reactInstanceManager;
          loadSplitBundle(reactInstanceManager, bundleId, packageName, appKey, activity, finalArgs, moduleName);
        }

        @Override
        public void onFailed() {
          finishPage(activity);
        }
      }, isLandscape);
      // The synchronous result may already hold an instance; onLoaded overwrites the field when
      // loading completes.
      if(result != null){
        reactInstanceManager = result.reactInstanceManager;
      }
      if(result != null && result.task != null){
        result.task.onLoaded(moduleVersion, packageName);
        if (result.task.failed) {
          closeWindow(activity);
          return;
        }
        result.task.setCallback(new BundleLoadTask.LoadCallback() {
          @Override
          public void onError(Exception e) {
              closeWindow(activity);
          }
        });
        preloadTask = result.task;
      }
    }
  }

  /**
   * Cancels the preload task and detaches the native-module exception handler from the current
   * context; destroy calls it, and it can also be called alone.
   */
  public void cleanup() {
    if (preloadTask != null) {
      preloadTask.cancel();
    }
    if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null) {
      reactInstanceManager.getCurrentReactContext().setNativeModuleCallExceptionHandler(null);
    }
  }

  /**
   * Runs on the UI thread because it mounts views. The business script is loaded onto the base
   * instance; on success isSplitBundle is added to the props and the page starts, otherwise the
   * window closes.
   */
  private void loadSplitBundle(final ReactInstanceManager reactInstanceManager, final String bundleId, final String packageName, final String appKey, final Activity activity, final Bundle args, final String moduleName) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.i("DynamicPageInit", "load Dynamic splite business bundle");
        if(DynamicLoader.loadScript(reactInstanceManager, bundleId, packageName, appKey, activity, args)) {
          Bundle pageArgs = args;
          if(pageArgs == null) {
            pageArgs = new Bundle();
          }
          pageArgs.putBoolean("isSplitBundle", true);
          startReactPage(reactInstanceManager, activity, bundleId, packageName, appKey, pageArgs, moduleName);
        } else {
          Log.e("DynamicPageInit", "loadScript error");
          finishPage(activity);
        }
      }
    });
  }

  private void finishPage(Activity activity) {
    closeWindow(activity);
  }

  /**
   * A null activity is ignored. On the UI thread it closes dynamicWindow only when the debug
   * setting is off, closeOnFinish is true and a window exists; pageClosed is set regardless.
   */
  private void closeWindow(Activity activity) {
    if(activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(!DynamicConfig.get().isDebug() && closeOnFinish && dynamicWindow != null) {
          dynamicWindow.close();
        }
        pageClosed = true;
      }
    });
  }

  /**
   * Reached from the debug dialog. A null result or an already failed task closes the window, and
   * the failed task is also reported as a load error. Otherwise an error callback is registered
   * and the page starts. preloadTask is stored even on failure so cleanup still cancels it.
   */
  protected void loadBundle(final Activity activity, final boolean supportsFullPack, final String bundleId, final String packageName, final String appKey, Bundle args, final String moduleName) {
    LoadResult result = DynamicLoader.load(activity, activity.getApplication(), false, bundleId, packageName, appKey, args, isLandscape, null, true);
    if (result != null) {
      ReactInstanceManager manager = result.reactInstanceManager;
      this.reactInstanceManager = manager;
      BundleLoadTask task = result.task;
      if (task != null && task.failed) {
        closeWindow(activity);
        DynamicReporter.reportError(moduleVersion, pageName, sessionTag, windowId, 2001, "load bundle failed");
      } else {
        if (task != null) task.setCallback(new BundleLoadTask.LoadCallback() {
          @Override
          public void onError(Exception e) {
            closeWindow(activity);
          }
        });
        startReactPage(manager, activity, bundleId, packageName, appKey, args, moduleName);
      }
      preloadTask = task;
    } else {
      closeWindow(activity);
    }
  }

  /**
   * Same flow as loadBundle but uses the shorter loader overload, forwarding supportsFullPack.
   */
  protected void loadFullBundle(final Activity activity, final boolean supportsFullPack, final String bundleId, final String packageName, final String appKey, Bundle args, final String moduleName) {
    LoadResult result = DynamicLoader.load(activity, activity.getApplication(), supportsFullPack, bundleId, packageName, appKey, args, isLandscape);
    if (result != null) {
      ReactInstanceManager manager = result.reactInstanceManager;
      this.reactInstanceManager = manager;
      BundleLoadTask task = result.task;
      if (task != null && task.failed) {
        closeWindow(activity);
        DynamicReporter.reportError(moduleVersion, pageName, sessionTag, windowId, 2001, "load bundle failed");
      } else {
        if (task != null) task.setCallback(new BundleLoadTask.LoadCallback() {
          @Override
          public void onError(Exception e) {
            closeWindow(activity);
          }
        });
        startReactPage(manager, activity, bundleId, packageName, appKey, args, moduleName);
      }
      preloadTask = task;
    } else {
      closeWindow(activity);
    }
  }

  /**
   * Reports load end and first render measured from loadStartTime; e.g. loading began 1200 ms ago
   * gives 1200. It prepares the root view and props, arranges the rotation listener, then mounts
   * and resumes.
   */
  protected void startReactPage(final ReactInstanceManager reactInstanceManager, final Activity activity, final String bundleId, final String packageName, final String appKey, Bundle args, final String moduleName) {
    boolean isDynamic = false;
    if(args != null) {
      if(args.containsKey("isDynamic")) {
        isDynamic = args.getBoolean("isDynamic");
      }
    }
    DynamicReporter.reportLoadEnd(moduleVersion, pageName, sessionTag, windowId, System.currentTimeMillis() - loadStartTime, isDynamic);
    DynamicReporter.reportFirstRender(moduleVersion, pageName, System.currentTimeMillis() - loadStartTime);

    if(rootView == null) {
      rootView = new UpgradeSwitch(activity);
    }

    // Android 10去掉之前的深色模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      rootView.setForceDarkAllowed(false);
    }

    if(rootView instanceof UpgradeSwitch) {
      // The first-display report is measured from openStartTime, so it includes the time before
      // loading began.
      rootView.setFirstDisplayCallback(new UpgradeSwitch.FirstDisplayCallback() {
        @Override
        public void onFirstDisplay() {
          DynamicReporter.reportFirstRender(moduleVersion, pageName, sessionTag, windowId, System.currentTimeMillis() - openStartTime);
        }
      });
    }

    if(args == null) {
      args = new Bundle();
    }
    if(args != null) {
      // The props key moduleName holds packageName, while the moduleName parameter is the
      // component name given to startReactApplication.
      args.putString("moduleName", packageName);
      // Stored as the string form of a boolean.
      args.putString("isSimulator", "" + DynamicConfig.get().isSimulator());
    }

    // If context creation has begun the listener attaches now; otherwise it waits for the
    // initialization event. The listener is registered before startReactApplication, which can
    // start creating the context.
    if(this.reactInstanceManager != null) {
      if(this.reactInstanceManager.hasStartedCreatingInitialContext()) {
        attachRotationListener(activity, reactInstanceManager);
      } else {
        this.reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
          @Override
          public void onReactContextInitialized(ReactContext context) {
            DynamicPage.this.attachRotationListener(activity, reactInstanceManager);
          }
        });
      }
    }
    rootView.startReactApplication(reactInstanceManager, moduleName, args);
    if(activity != null) {
      // Host resume is skipped without an activity, though the application is still mounted.
      reactInstanceManager.onHostResume(activity);
    }
  }

  /**
   * Picks the window, records the current rotation, and after 1000 ms captures screen info and
   * pushes it to the context. It then installs a layout listener. Example: rotation 0 recorded,
   * device turns, a layout reports 1, so it captures, applies and stores 1, and later layouts at 1
   * do nothing.
   */
  public void attachRotationListener(final Activity activity, final ReactInstanceManager reactInstanceManager) {
    if(activity != null && reactInstanceManager != null) {
      Window pageWindow = window;
      if(pageWindow == null) {
        pageWindow = activity.getWindow();
      }
      if(pageWindow != null) {
        lastRotation = pageWindow.getWindowManager().getDefaultDisplay().getRotation();
        final Window finalWindow = pageWindow;
        if(pageWindow != null) {
          final View decorView = pageWindow.getDecorView();
          if(decorView != null) {
            decorView.postDelayed(new Runnable() {
              @Override
              public void run() {
                screenInfo = WindowRotationHelper.capture(activity, finalWindow);
                WindowRotationHelper.applyRotation(reactInstanceManager.getCurrentReactContext(), WindowRotationHelper.toConfig(screenInfo), lastRotation);
                layoutChangeListener = new View.OnLayoutChangeListener() {
                  @Override
                  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int rotation = finalWindow.getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation != lastRotation) {
                      ScreenInfo info = WindowRotationHelper.capture(activity, finalWindow);
                      // A null capture leaves lastRotation unchanged, so the next layout change
                      // tries again.
                      if(info != null) {
                        screenInfo = info;
                        if (DynamicPage.this.reactInstanceManager != null) {
                          WindowRotationHelper.applyRotation(DynamicPage.this.reactInstanceManager.getCurrentReactContext(), WindowRotationHelper.toConfig(screenInfo), rotation);
                        }
                        lastRotation = rotation;
                      }
                    }
                  }
                };
                // destroy nulls the instance field, so if this delayed run comes after destroy, no
                // listener is added.
                if (DynamicPage.this.reactInstanceManager != null) {
                  decorView.addOnLayoutChangeListener(layoutChangeListener);
                }
              }
            }, 1000);
          }
        }
      }
    }
  }

  /**
   * The host must forward configuration changes here. Unlike the layout listener it pushes fresh
   * screen info without comparing rotations. With no window set it uses the context's current
   * activity and returns if there is none.
   */
  public void onConfigurationChanged(Configuration newConfig) {
    if(reactInstanceManager != null) {
      ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
      if(reactContext != null) {
        Window pageWindow = window;
        if (pageWindow == null) {
          Activity activity = reactContext.getCurrentActivity();
          if(activity == null) return;
          pageWindow = activity.getWindow();
        }
        if(pageWindow != null) {
            lastRotation = pageWindow.getWindowManager().getDefaultDisplay().getRotation();
            screenInfo = WindowRotationHelper.capture(reactContext, pageWindow);
            WindowRotationHelper.applyRotation(reactInstanceManager.getCurrentReactContext(), WindowRotationHelper.toConfig(screenInfo), lastRotation);
        }
      }
    }
  }

  public ReactInstanceManager getReactInstanceManager() {
    return reactInstanceManager;
  }

  /**
   * Supply before startReactPage; otherwise that method creates its own root view.
   */
  public void setRootView(UpgradeSwitch rootView) {
    this.rootView = rootView;
  }

  /**
   * Does nothing when config is disabled. Otherwise it removes the layout listener, detaches the
   * root view from its parent, stops fps tracking, unregisters the window id, runs cleanup, tears
   * down the instance, unmounts the view and optionally preloads Hermes.
   */
  public void destroy(Activity activity) {
    if(!DynamicConfig.get().isEnabled()) return;
    if(layoutChangeListener != null) {
      // The listener is removed from every window it could have been added to, since
      // attachRotationListener picked either the set window or the activity's.
      if(dynamicWindow != null && dynamicWindow.getAndroidWindow() != null && dynamicWindow.getAndroidWindow().getDecorView() != null) {
        dynamicWindow.getAndroidWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
      }
      if(window != null) {
        window.getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
      } else if(activity != null && activity.getWindow() != null) {
        activity.getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
      }
    }
    if(rootView != null) {
      ViewGroup parent = ((ViewGroup) rootView.getParent());
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    if(fpsCallback != null) {
      fpsCallback.reset();
      fpsCallback.stop();
    }

    WindowRegistry.get().remove(windowId);
    cleanup();
    if (reactInstanceManager != null) {
      // clearModules equal to "1" tears the context down before destroy and releases resources
      // after it; absent or any other value skips both.
      boolean shouldClearModules = launchArgs != null && "1".equals(launchArgs.getString("clearModules", "0"));
      reactInstanceManager.setReleaseRegistry(shouldClearModules);
      if(shouldClearModules) {
        reactInstanceManager.tearDownReactContext(reactInstanceManager.getCurrentReactContext());
      }
      reactInstanceManager.detachRootView(rootView);
      reactInstanceManager.onHostDestroy(activity);
      reactInstanceManager.destroy();
      if(shouldClearModules) {
        reactInstanceManager.releaseResource();
      }
      // Nulled so onConfigurationChanged and the layout listener skip a destroyed instance.
      reactInstanceManager = null;
    }

    // Unmounted only after the instance is destroyed; the id reset leaves the view without an id.
    if (rootView != null) {
      rootView.unmountReactApplication();
      rootView.removeAllViews();
      rootView.setId(View.NO_ID);
      rootView = null;
    }
    Log.i("DynamicPageInit", "dynamic page finished");
    boolean needPreload = false;
    // preloadHermes equal to "1" warms UI manager constants, module constants and the Hermes
    // executor for a later page; any other value skips this.
    if (launchArgs != null && launchArgs.containsKey("preloadHermes")) {
      needPreload = "1".equals(launchArgs.getString("preloadHermes", "0"));
    }
    if (needPreload) {
      Log.i("DynamicPageInit", "dynamic page preload hermes");
      UIManagerModuleConstantsHelper.preloadConstants(activity);
      JavaModuleWrapper.preloadConstants(activity);
      HermesExecutorFactory.prelodHermesExecutor();
    }
    if (launchArgs != null) launchArgs.getBoolean("preloadCommon", false);
  }
}
