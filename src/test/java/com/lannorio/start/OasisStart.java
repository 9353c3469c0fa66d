package com.lannorio.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.modules.IRNCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lannorio.android.SplashActivity;
import com.lannorio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app as Android would, under Robolectric: the application from the manifest, then the
 * launcher activity through the splash into OasisPlayerActivity (with -Dlink=oasis://..., the
 * link's VIEW intent instead, as a tapped link opens the app), with the app's log on standard
 * output. Then it plays the Unity game's part from the calls file named by -Dcalls, one call a
 * line:
 * <pre>
 *   abtest.ABTestAgent.getExperimentValue("client", "group", "key", "fallback")
 *   channel.ChannelAgent.login(listener)
 * </pre>
 * The class is a class name, with or without "com.lannorio."; an instance method is called on the
 * class's getInstance(). Arguments are JSON values (an object or array passed to a String parameter
 * goes as its text, an array to an array parameter: String[], long[], int[]...), the word listener,
 * which passes a proxy that prints every callback with its arguments, as the game's
 * AndroidJavaProxy does, and the word activity, the activity in front. $result stands for the last
 * result and $1, $2, ... for the arguments of the latest callback, as an argument or as the target
 * of a call: $result.init("{}", listener). Lines starting with # are skipped. A line click "Agree"
 * clicks the view that shows that text (or has it as content description) on the front screen, or
 * on its own dialog shown in front of it, or the nearest view around it that takes clicks; back
 * presses Back there; show prints the texts that it shows, and each toast shown is printed; wait 3000 lets
 * the app run 3 s more; install "com.tencent.mm" puts that app's package on the device. A
 * permission request shows Android's prompt over the asking screen, which pauses; grant or deny
 * answers the prompt in front for every permission that it asks (after a second denial, or when all
 * are granted, Android answers at once), and grant "android.permission.CAMERA" grants one ahead of
 * time, as in the settings; notifications are on while POST_NOTIFICATIONS is granted. The
 * device has a gallery and a camera: a screen of another app that the app starts for a result (a
 * pick, crop or capture, the share chooser) waits for answer ok "/tmp/a.jpg" (a pick's result is
 * the image's uri; a capture or crop writes it to the intent's output uri), answer ok or answer
 * cancel. Alarms go off as a wait passes them; one at a wall-clock time when the machine's clock
 * (the app's wall clock) passes it, so a wait past one lasts until then. A bind to a service of a
 * package that is not on the device fails (ShadowServiceBind). Each activity that the app starts is
 * shown over the one before, as Android would: a finished one gives its result to the one that
 * started it for a result, and a start with FLAG_ACTIVITY_CLEAR_TOP, or of a singleTask or
 * singleInstance activity, of one already shown closes those above it and gives it the intent. A
 * start of the front screen's own class, single-top, gives it the intent; a screen hidden by an
 * opaque one is stopped, and restarted when it shows again; an implicit intent opens the app's
 * activity that takes it.
 * The SDK's other callers: a line service com.bytedance....IXService.method(args) (or
 * IXService:variant.method(args)) calls the registry's service, and a fragment that it gives back
 * is shown in a host screen; js AndroidUtil.toast("hi") calls a method of the native module of that
 * name that the RN engine's packages create for a page on the front screen, the page adding its
 * activity, React context and a printing callback. A JSON object goes as a map, Bundle, model of
 * public fields or what the class's Builder builds, an array as a list, a name as an enum constant.
 * The display gives a TextureView shown its surface; MediaPlayer knows the media of media.json.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowServiceBind.class)
public class OasisStart {
    /**
     * The app's screens, the front one first, as Android's back stack holds them.
     */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The start of each screen that was started for a result.
     */
    private final Map<Activity, IntentForResult> forResult = new HashMap<>();
    /**
     * The screens that an opaque screen above hides (stopped, as Android stops them).
     */
    private final Set<Activity> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The app's services that run.
     */
    private final Map<Class<? extends Service>, Service> services = new HashMap<>();
    private int serviceStarts;
    /**
     * The permission requests seen (Android's prompt shown), and those answered.
     */
    private final Set<PermissionsRequest> prompted = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * How often the user denied each permission: after two denials Android asks no more.
     */
    private final Map<String, Integer> denials = new HashMap<>();
    private int toastsShown;
    /**
     * The screens of other apps that the app started for a result, the front one first.
     */
    private final Deque<OtherScreen> others = new ArrayDeque<>();

    private record OtherScreen(Activity asker, IntentForResult start) {
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Alarms go off as the run's clock passes them, as Android's do.
        ShadowAlarmManager.setAutoSchedule(true);
        Device.setUp(RuntimeEnvironment.getApplication());
        // The device's own gallery and camera, which take the app's picks, crops and captures.
        for (String[] app : new String[][] {{"com.android.gallery3d", Intent.ACTION_PICK, "image/*"},
                {"com.android.gallery3d", "com.android.camera.action.CROP", "image/*"},
                {"com.android.camera2", MediaStore.ACTION_IMAGE_CAPTURE, null}}) {
            ComponentName activity = new ComponentName(app[0], app[0] + ".Activity");
            IntentFilter filter = app[2] == null ? new IntentFilter(app[1]) : new IntentFilter(app[1], app[2]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
        }

        String link = System.getProperty("link");
        if (link == null) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            screens.push(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        } else {
            // A tapped link, while the game is not running: Android opens the activity that takes it.
            RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        settle(Duration.ofSeconds(10));

        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println(">> " + line);
            try {
                if (line.startsWith("click ")) {
                    click(argument(line.substring("click ".length())));
                } else if (line.equals("show")) {
                    List<String> texts = new ArrayList<>();
                    Dialog dialog = dialog();
                    texts((dialog != null ? dialog.getWindow() : screens.peek().get().getWindow()).getDecorView(), texts);
                    System.out.println("== " + (dialog != null ? "dialog" : screens.peek().get().getClass().getSimpleName())
                            + ": " + String.join(" | ", texts).replace('\n', ' '));
                } else if (line.startsWith("install ")) {
                    Device.install(argument(line.substring("install ".length())));
                } else if (line.startsWith("grant ")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(argument(line.substring("grant ".length())));
                } else if (line.equals("grant") || line.equals("deny")) {
                    answerPrompt(line.equals("grant"));
                } else if (line.startsWith("answer ")) {
                    String[] answer = line.substring("answer ".length()).split(" ", 2);
                    if (!answer[0].equals("ok") && !answer[0].equals("cancel")) {
                        throw new IllegalArgumentException("answer ok or cancel, not " + answer[0]);
                    }
                    answerOther(answer[0].equals("ok"), answer.length > 1 ? argument(answer[1]) : null);
                } else if (line.equals("back")) {
                    if (dialog() != null) {
                        dialog().onBackPressed();
                    } else {
                        screens.peek().get().onBackPressed();
                    }
                } else if (line.startsWith("wait ")) {
                    settle(Duration.ofMillis(Long.parseLong(line.substring("wait ".length()).trim())));
                } else if (line.startsWith("service ")) {
                    shown(service(line.substring("service ".length()).trim()));
                } else if (line.startsWith("js ")) {
                    shown(js(line.substring("js ".length()).trim()));
                } else {
                    shown(call(line));
                }
            } catch (Throwable e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.println("!! " + cause);
            }
            settle(Duration.ofMillis(1500));
        }
    }

    /**
     * Runs the main thread for the given time, and shows each activity that the app starts over
     * the front one, as Android would: a finished front activity goes and uncovers the one below.
     * Alarms, the display, the device's parts, permission prompts and toasts keep pace with it.
     */
    private void settle(Duration time) throws InterruptedException {
        // Steps of a second at most, so that the app's background threads see the time pass too.
        long steps = Math.max(3, (time.toMillis() + 999) / 1000);
        long wallClock = System.currentTimeMillis();
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(steps));
            Thread.sleep(50);
            wallClockAlarms(wallClock + time.toMillis() * (i + 1) / steps);
            display();
            Device.step();
            popFinished();
            prompts();
            // Android 13 and later: the app's notifications are off until it holds POST_NOTIFICATIONS.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                    .setNotificationsEnabled(granted(Manifest.permission.POST_NOTIFICATIONS));
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                System.out.println("== toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
            }
            Map<Intent, IntentForResult> starts = new IdentityHashMap<>();
            Map<Intent, Activity> askers = new IdentityHashMap<>();
            IntentForResult start;
            for (ActivityController<? extends Activity> screen : screens) {
                while ((start = shadowOf(screen.get()).getNextStartedActivityForResult()) != null) {
                    starts.put(start.intent, start);
                    askers.put(start.intent, screen.get());
                }
            }
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> activity = null;
                popFinished();
                start = starts.get(intent);
                Activity asker = askers.get(intent);
                ResolveInfo resolved = intent.getComponent() != null ? null
                        : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (resolved != null) {
                    // A copy: the asker's result is matched to the intent that it started.
                    intent = new Intent(intent).setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
                }
                try {
                    activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (Exception e) {
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                        continue;
                    } else if (start != null && start.requestCode >= 0) {
                        // Another app's screen, over the app's, until an answer line answers it.
                        others.push(new OtherScreen(asker, start));
                        screens.peek().pause();
                        System.out.println("== showing another app for a result: " + intent);
                    } else {
                        System.out.println("== started " + intent);
                    }
                    continue;
                }
                // singleTask and singleInstance clear the top as FLAG_ACTIVITY_CLEAR_TOP does.
                boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                        || launchMode(intent) >= ActivityInfo.LAUNCH_SINGLE_TASK;
                if (clearTop && shown(activity) && screens.peek().get().getClass() != activity) {
                    for (boolean front = true; screens.peek().get().getClass() != activity; front = false) {
                        System.out.println("== " + screens.peek().get().getClass().getName() + " closed");
                        close(screens.pop(), front);
                    }
                    visibility();
                    screens.peek().newIntent(intent).resume();
                    System.out.println("== back to " + activity.getName());
                    continue;
                }
                if (!screens.isEmpty() && screens.peek().get().getClass() == activity && (clearTop || singleTop(intent))) {
                    screens.peek().newIntent(intent);
                    System.out.println("== new intent to " + activity.getName());
                    continue;
                }
                if (!screens.isEmpty()) {
                    screens.peek().pause();
                }
                screens.push(Robolectric.buildActivity(activity, intent).setup());
                visibility();
                if (start != null && start.requestCode >= 0) {
                    forResult.put(screens.peek().get(), start);
                }
                System.out.println("== showing " + activity.getName());
            }
            // Services that the app starts run in this process, each created once, as Android runs
            // them (a service in a process of its own, too).
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (intent.getComponent() == null) {
                    // Robolectric lists binds here too; Android starts no service from an implicit intent.
                    continue;
                }
                try {
                    Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                    Service running = services.computeIfAbsent(service, s -> Robolectric.buildService(s).create().get());
                    System.out.println("== service " + service.getSimpleName() + " " + intent.getAction());
                    running.onStartCommand(intent, 0, ++serviceStarts);
                } catch (Exception e) {
                    System.out.println("== service not started: " + intent + " " + e);
                }
            }
        }
    }

    /**
     * Alarms at a wall-clock time (RTC, RTC_WAKEUP) go off as the machine's clock passes them: it is
     * the app's wall clock, which a run cannot move, so a wait past one lasts until its time.
     */
    private static void wallClockAlarms(long until) throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ScheduledAlarm alarm; (alarm = alarms.getScheduledAlarms().stream()
                .filter(a -> a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP)
                .min(Comparator.comparingLong(a -> a.triggerAtTime)).orElse(null)) != null && alarm.triggerAtTime <= until; ) {
            Thread.sleep(Math.max(0, alarm.triggerAtTime - System.currentTimeMillis()));
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A finished front screen goes and uncovers the one below, which gets its result if it asked.
     */
    private void popFinished() {
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            Activity gone = screens.peek().get();
            System.out.println("== " + gone.getClass().getName() + " finished");
            close(screens.pop(), true);
            IntentForResult start = forResult.remove(gone);
            if (!screens.isEmpty()) {
                visibility();
                if (start != null) {
                    shadowOf(screens.peek().get()).receiveResult(start.intent,
                            shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
                }
                screens.peek().resume();
            }
        }
    }

    private void close(ActivityController<? extends Activity> screen, boolean resumed) {
        if (resumed) {
            screen.pause();
        }
        if (!stopped.remove(screen.get())) {
            screen.stop();
        }
        screen.destroy();
    }

    /**
     * Stops the screens that an opaque screen above hides, and restarts those shown again.
     */
    private void visibility() {
        boolean hidden = false;
        for (ActivityController<? extends Activity> screen : screens) {
            if (hidden && stopped.add(screen.get())) {
                screen.stop();
            } else if (!hidden && stopped.remove(screen.get())) {
                screen.restart();
            }
            TypedArray window = screen.get().getTheme().obtainStyledAttributes(
                    new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            hidden |= !window.getBoolean(0, false) && !window.getBoolean(1, false);
            window.recycle();
        }
    }

    /**
     * Shows Android's prompt for each new permission request (== line). A request whose
     * permissions are each granted, or denied twice already, is answered at once, as Android does.
     */
    private void prompts() {
        for (ActivityController<? extends Activity> screen : screens) {
            PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request != null && prompted.add(request)) {
                // Android's permission screen comes over the asking activity, which pauses.
                if (screen == screens.peek()) {
                    screen.pause();
                }
                if (Arrays.stream(request.requestedPermissions).allMatch(p -> granted(p) || denials.getOrDefault(p, 0) >= 2)) {
                    answer(screen.get(), request, false);
                } else {
                    System.out.println("== permission prompt: " + String.join(", ", request.requestedPermissions));
                }
            }
        }
    }

    /**
     * Answers the permission prompt in front (Android's permission screen, which the activity
     * started for a result), as the user would: every permission that it asks is granted, or
     * denied.
     */
    private void answerPrompt(boolean grant) {
        for (ActivityController<? extends Activity> screen : screens) {
            PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answer(screen.get(), request, grant);
                return;
            }
        }
        throw new IllegalStateException("no permission prompt is shown");
    }

    /**
     * Android's state changes (a first denial makes the app show its rationale, a second one is
     * final), then the activity that asked gets the result and, in front, resumes.
     */
    private void answer(Activity activity, PermissionsRequest request, boolean grant) {
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (grant) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            } else if (!granted(permission)) {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(
                        permission, denials.merge(permission, 1, Integer::sum) == 1);
            }
            results[i] = granted(permission) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        if (screens.peek().get() == activity) {
            screens.peek().resume();
        }
    }

    /**
     * Answers the other app's screen in front as that app does: ok with the image file given (a
     * pick's result is its uri; a capture or crop writes it to the intent's output uri), or cancel.
     */
    private void answerOther(boolean ok, String file) throws IOException {
        OtherScreen other = others.peek();
        if (other == null) {
            throw new IllegalStateException("no other app's screen is shown");
        }
        Intent data = null;
        if (ok && file != null) {
            if (!new File(file).isFile()) {
                throw new FileNotFoundException(file);
            }
            Uri output = other.start().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                data = new Intent().setData(Uri.fromFile(new File(file)));
            } else {
                try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                        : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                    Files.copy(Paths.get(file), out);
                }
            }
        }
        others.pop();
        shadowOf(other.asker()).receiveResult(other.start().intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        screens.peek().resume();
    }

    private static boolean granted(String permission) {
        return RuntimeEnvironment.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean singleTop(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TOP;
    }

    /**
     * The launch mode that the manifest gives the intent's activity.
     */
    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private boolean shown(Class<? extends Activity> activity) {
        return screens.stream().anyMatch(screen -> screen.get().getClass() == activity);
    }

    /**
     * Clicks the visible view of the front screen (or of the dialog in front of it) that shows the
     * text, or the nearest view around it that takes clicks.
     */
    private void click(String text) {
        Dialog dialog = dialog();
        View view = find((dialog != null ? dialog.getWindow() : screens.peek().get().getWindow()).getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("no view shows \"" + text + "\"");
        }
        view.performClick();
    }

    /**
     * The dialog in front: the last one shown that shows still, of the front screen (a dialog's
     * window belongs to its activity, and a hidden screen's dialogs are hidden with it).
     */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || owner == screens.peek().get())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            for (View around = view; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
                if (around.hasOnClickListeners()) {
                    return around;
                }
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The text of a line's one argument, a JSON string: click "Agree".
     */
    private static String argument(String json) throws JSONException {
        return new JSONArray("[" + json + "]").getString(0);
    }

    private static final Object NO_RESULT = new Object();

    private static Object call(String line) throws Exception {
        Call call = Call.of(line);
        // $result.method(...) calls the method on that value.
        Object instance = call.on().startsWith("$") ? value(call.on()) : null;
        if (call.on().startsWith("$") && instance == null) {
            throw new NullPointerException(call.on() + " is null");
        }
        Class<?> clazz;
        try {
            clazz = instance != null ? instance.getClass() : Class.forName(call.on());
        } catch (ClassNotFoundException e) {
            clazz = Class.forName("com.lannorio." + call.on());
        }
        return invoke(clazz, instance, call.method(), call.args(), Collections.emptyMap());
    }

    /**
     * A call line's parts: what it calls on (a class, $result, a service, a native module), the
     * method's name and the arguments.
     */
    private record Call(String on, String method, List<Object> args) {
        static Call of(String line) throws Exception {
            int open = line.indexOf('(');
            int dot = line.lastIndexOf('.', open);
            if (open < 0 || dot < 0 || !line.endsWith(")")) {
                throw new IllegalArgumentException("not a call: " + line);
            }
            return new Call(line.substring(0, dot), line.substring(dot + 1, open),
                    parseArguments(line.substring(open + 1, line.length() - 1)));
        }
    }

    /**
     * JSON values separated by commas. Outside quotes, the word listener becomes LISTENER, activity
     * ACTIVITY, and $result (the last => value) and $1, $2, ... (the arguments of the latest <-
     * callback) their values, also within an object or array.
     */
    private static List<Object> parseArguments(String text) throws Exception {
        StringBuilder json = new StringBuilder("[");
        List<Object> objects = new ArrayList<>();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            }
            Matcher word = WORD.matcher(text).region(i, text.length());
            if (quoted || !word.lookingAt()) {
                json.append(c);
                continue;
            }
            Object value = word.group().startsWith("$") ? value(word.group()) : "\u0000" + word.group();
            if (value instanceof Number || value instanceof Boolean) {
                json.append(value);
            } else if (value == null || value instanceof String) {
                json.append(value == null ? "null" : JSONObject.quote((String) value));
            } else {
                json.append(JSONObject.quote("\u0000" + objects.size()));
                objects.add(value);
            }
            i = word.end() - 1;
        }
        JSONArray array = new JSONArray(json.append(']').toString());
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            args.add(restore(array.get(i), objects));
        }
        return args;
    }

    /** A JSON value with the words and values that parseArguments set aside put back, also within it. */
    private static Object restore(Object json, List<Object> objects) throws JSONException {
        if (LISTENER.equals(json) || ACTIVITY.equals(json)) {
            return LISTENER.equals(json) ? LISTENER : ACTIVITY;
        }
        if (json instanceof String && ((String) json).matches("\u0000\\d+")) {
            return objects.get(Integer.parseInt(((String) json).substring(1)));
        }
        if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                ((JSONObject) json).put(key, restore(((JSONObject) json).get(key), objects));
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                ((JSONArray) json).put(i, restore(((JSONArray) json).get(i), objects));
            }
        }
        return json;
    }

    private static final Pattern WORD = Pattern.compile("listener|activity|\\$(result|[1-9][0-9]*)");

    /**
     * The last => value ($result), or an argument of the latest callback ($1, $2, ...).
     */
    private static Object value(String name) {
        if (name.equals("$result")) {
            return lastResult;
        }
        int n = Integer.parseInt(name.substring(1));
        if (callbackArgs == null || n > callbackArgs.length) {
            throw new IllegalArgumentException("no " + name + ": the latest callback gave "
                    + (callbackArgs == null ? "none" : callbackArgs.length + " argument(s)"));
        }
        return callbackArgs[n - 1];
    }

    private static volatile Object lastResult;
    private static volatile Object[] callbackArgs;

    private static final String LISTENER = "\u0000listener";
    private static final String ACTIVITY = "\u0000activity";

    private static Object[] convert(Class<?>[] types, List<Object> args) {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            Object arg = args.get(i);
            if (arg == LISTENER) {
                if (!type.isInterface()) {
                    return null;
                }
                values[i] = listener(type);
            } else if (arg == ACTIVITY) {
                // The activity in front, as Unity passes its current activity.
                if (!type.isInstance(screens.peek().get())) {
                    return null;
                }
                values[i] = screens.peek().get();
            } else if (arg == JSONObject.NULL) {
                if (type.isPrimitive()) {
                    return null;
                }
                values[i] = null;
            } else if (type == String.class) {
                values[i] = arg instanceof String ? arg : arg.toString();
            } else if ((type == int.class || type == Integer.class) && arg instanceof Number) {
                values[i] = ((Number) arg).intValue();
            } else if ((type == long.class || type == Long.class) && arg instanceof Number) {
                values[i] = ((Number) arg).longValue();
            } else if ((type == double.class || type == Double.class) && arg instanceof Number) {
                values[i] = ((Number) arg).doubleValue();
            } else if ((type == float.class || type == Float.class) && arg instanceof Number) {
                values[i] = ((Number) arg).floatValue();
            } else if ((type == boolean.class || type == Boolean.class) && arg instanceof Boolean) {
                values[i] = arg;
            } else if (type.isInstance(arg)) {
                values[i] = arg;
            } else if (type.isArray() && arg instanceof JSONArray) {
                // String[], long[], int[], float[], double[]...: each item converted as an argument.
                JSONArray array = (JSONArray) arg;
                Object items = Array.newInstance(type.getComponentType(), array.length());
                for (int j = 0; j < array.length(); j++) {
                    Object[] item = convert(new Class<?>[] {type.getComponentType()}, Collections.singletonList(array.opt(j)));
                    if (item == null) {
                        return null;
                    }
                    Array.set(items, j, item[0]);
                }
                values[i] = items;
            } else {
                return null;
            }
        }
        return values;
    }

    private static Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, margs) -> {
            switch (method.getName()) {
                case "toString":
                    if (margs == null) {
                        return type.getSimpleName() + " listener";
                    }
                    break;
                case "hashCode":
                    if (margs == null) {
                        return System.identityHashCode(proxy);
                    }
                    break;
                case "equals":
                    if (margs != null && margs.length == 1) {
                        return proxy == margs[0];
                    }
                    break;
                default:
                    break;
            }
            callbackArgs = margs == null ? new Object[0] : margs;
            List<String> shown = new ArrayList<>();
            for (Object arg : callbackArgs) {
                shown.add(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
            }
            System.out.println("<- " + type.getSimpleName() + "." + method.getName() + "(" + String.join(", ", shown) + ")");
            Class<?> returnType = method.getReturnType();
            if (returnType == boolean.class) {
                return false;
            }
            if (returnType.isPrimitive() && returnType != void.class) {
                return 0;
            }
            return null;
        });
    }

    // The SDK's other callers: service and js lines.

    /**
     * A line service com.bytedance....IXService.method(args), or IXService:variant.method(args):
     * calls the registry's service as the SDK's callers do, through RocketCn's getComponent (the
     * registry's lookup of the variant where one is given). A fragment that it gives back (an
     * embedded page) is shown as its host shows it.
     */
    private Object service(String line) throws Exception {
        Call call = Call.of(line);
        String[] name = call.on().split(":", 2);
        Class<?> api = Class.forName(name[0]);
        Object service = name.length == 1 ? RocketCn.getInstance().getComponent(api) : ModuleManager.getService(api, name[1]);
        if (service == null) {
            throw new IllegalStateException("the registry has no " + call.on());
        }
        Object result = invoke(api, service, call.method(), call.args(), Collections.emptyMap());
        if (result instanceof Fragment) {
            host((Fragment) result);
        }
        return result;
    }

    /**
     * A line js Module.method(args): calls the method of the native module of that name that the RN
     * engine's packages create for a page on the front screen, as the page's JavaScript does. The
     * page gives the rest: its activity and React context, and a callback that prints what it gets.
     */
    private Object js(String line) throws Exception {
        Call call = Call.of(line);
        Activity front = screens.peek().get();
        if (page == null) {
            page = new ReactApplicationContext(front);
            for (Object reactPackage : RocketCn.getInstance().getComponent(IRNEngineService.class).getReactPackages()) {
                for (Object module : ((ReactPackage) reactPackage).createNativeModules(page)) {
                    modules.put(moduleName(module), module);
                }
            }
        }
        if (page.getCurrentActivity() != front) {
            page.onHostResume(front);
        }
        Object module = modules.get(call.on());
        if (module == null) {
            throw new IllegalArgumentException("no native module " + call.on() + " among " + modules.keySet());
        }
        Map<Class<?>, Object> given = Map.of(Activity.class, front, ReactApplicationContext.class, page,
                Callback.class, callback(), IRNCallback.class, listener(IRNCallback.class));
        return invoke(module.getClass(), module, call.method(), call.args(), given);
    }

    /** The React context of the page that js lines call from, and its native modules by name. */
    private ReactApplicationContext page;
    private final Map<String, Object> modules = new HashMap<>();

    /** A native module's name: its getName(), else its class's (as the BRN framework names them). */
    private static String moduleName(Object module) {
        try {
            return (String) module.getClass().getMethod("getName").invoke(module);
        } catch (ReflectiveOperationException e) {
            return module.getClass().getSimpleName();
        }
    }

    /**
     * Calls the target's method that takes the arguments, the given values filling the parameters
     * of their types; without a target, an instance method is called on the class's getInstance().
     */
    private static Object invoke(Class<?> type, Object target, String name, List<Object> args, Map<Class<?>, Object> given)
            throws Exception {
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length - Arrays.stream(types).filter(given::containsKey).count() != args.size()) {
                continue;
            }
            List<Object> all = new ArrayList<>();
            Iterator<Object> next = args.iterator();
            for (Class<?> parameter : types) {
                all.add(given.containsKey(parameter) ? given.get(parameter) : next.next());
            }
            Object[] values = convert(types, objects(method.getGenericParameterTypes(), all));
            if (values == null) {
                continue;
            }
            Object on = target != null || Modifier.isStatic(method.getModifiers()) ? target : type.getMethod("getInstance").invoke(null);
            Object result = method.invoke(on, values);
            return method.getReturnType() == void.class ? NO_RESULT : result;
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " takes no such arguments: " + args);
    }

    /** Prints a call's result, which $result then stands for. */
    private static void shown(Object result) {
        if (result != NO_RESULT) {
            System.out.println("=> " + result);
            lastResult = result;
        }
    }

    /**
     * JSON values as the SDK's callers hand them over where the parameter takes them: an object as
     * a map, a Bundle, a model of public fields or what its Builder builds (withKey(value) for each
     * key), an array as a list, a name as an enum's constant.
     */
    private static List<Object> objects(Type[] types, List<Object> args) throws Exception {
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            objects.add(object(types[i], args.get(i)));
        }
        return objects;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object object(Type generic, Object arg) throws Exception {
        Class<?> type = raw(generic);
        if (arg instanceof JSONObject && type == Bundle.class) {
            return Utils.jsonToBundle((JSONObject) arg);
        }
        if (arg instanceof JSONArray && type != Object.class && type.isAssignableFrom(ArrayList.class)) {
            Type element = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) arg).length(); i++) {
                list.add(value(element, ((JSONArray) arg).get(i)));
            }
            return list;
        }
        if (arg instanceof JSONObject && type != Object.class && type.isAssignableFrom(HashMap.class)) {
            return plain(arg);
        }
        if (arg instanceof String && type.isEnum()) {
            return Enum.valueOf((Class) type, (String) arg);
        }
        if (!(arg instanceof JSONObject) || type.isInstance(arg) || type.getName().matches("(java|android)\\..*")) {
            return arg;
        }
        Class<?> builder = Arrays.stream(type.getClasses()).filter(nested -> nested.getSimpleName().equals("Builder")).findFirst().orElse(null);
        boolean model = Arrays.stream(type.getConstructors()).anyMatch(constructor -> constructor.getParameterCount() == 0);
        if (model || builder != null) {
            Object made = (model ? type : builder).getConstructor().newInstance();
            for (Iterator<String> keys = ((JSONObject) arg).keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (model) {
                    Field field = type.getField(key);
                    field.set(made, value(field.getGenericType(), ((JSONObject) arg).get(key)));
                    continue;
                }
                String with = "with" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method method = Arrays.stream(builder.getMethods()).filter(m -> m.getName().equals(with) && m.getParameterCount() == 1)
                        .findFirst().orElseThrow(() -> new NoSuchMethodException(builder.getName() + "." + with));
                method.invoke(made, value(method.getGenericParameterTypes()[0], ((JSONObject) arg).get(key)));
            }
            return model ? made : builder.getMethod("build").invoke(made);
        }
        return arg;
    }

    /** A JSON value inside an object or an array, as its type takes it. */
    private static Object value(Type type, Object json) throws Exception {
        if (type == Object.class) {
            return plain(json);
        }
        Object[] value = convert(new Class<?>[] {raw(type)}, Collections.singletonList(object(type, json)));
        if (value == null) {
            throw new IllegalArgumentException(type.getTypeName() + " takes no " + json);
        }
        return value[0];
    }

    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
    }

    /** A JSON value as Java's: an object as a HashMap, an array as an ArrayList. */
    private static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /** A React callback that prints what it gets, as listener does. */
    private static Callback callback() throws NoSuchMethodException {
        Object printer = listener(Callback.class);
        Method invoke = Callback.class.getMethod("invoke", Object[].class);
        return values -> {
            try {
                Proxy.getInvocationHandler(printer).invoke(printer, invoke, values);
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /** Shows an embedded page as its host does: in a screen of the host's kind over the front one. */
    private void host(Fragment embedded) {
        screens.peek().pause();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.push(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, embedded).commitNow();
        visibility();
        System.out.println("== showing " + FragmentActivity.class.getName() + " with " + embedded);
    }

    /**
     * The display and the media decoder, which Robolectric lacks: a TextureView on a window gets
     * its surface as the display draws it, and MediaPlayer knows the media of the run's media.json
     * ({"url": length in ms}).
     */
    private void display() {
        if (media == null) {
            String text = RunData.read("media.json");
            try {
                media = new JSONObject(text == null ? "{}" : text);
            } catch (JSONException e) {
                throw new IllegalArgumentException("media.json: " + e.getMessage());
            }
            for (Iterator<String> urls = media.keys(); urls.hasNext(); ) {
                String url = urls.next();
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(media.optInt(url), 0));
            }
        }
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            surfaces(window);
        }
    }

    private JSONObject media;

    private static void surfaces(View view) {
        if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null
                && ((TextureView) view).getSurfaceTextureListener() != null) {
            SurfaceTexture surface = new SurfaceTexture(false);
            ((TextureView) view).setSurfaceTexture(surface);
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
