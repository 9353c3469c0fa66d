package com.lannorio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorio.android.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app as Android would, under Robolectric: the application from the manifest, then the
 * launcher activity through the splash into OasisPlayerActivity, with the app's log on standard
 * output. Then it plays the Unity game's part from the calls file named by -Dcalls, one call a
 * line:
 * <pre>
 *   abtest.ABTestAgent.getExperimentValue("client", "group", "key", "fallback")
 *   channel.ChannelAgent.login(listener)
 * </pre>
 * The class is a class name, with or without "com.lannorio."; an instance method is called on the
 * class's getInstance(). Arguments are JSON values (an object or array passed to a String
 * parameter goes as its text), and the word listener, which passes a proxy that prints every
 * callback with its arguments, as the game's AndroidJavaProxy does. Lines starting with # are
 * skipped. A line click "Agree" clicks the view that shows that text (or has it as content
 * description) on the front screen, or the nearest view around it that takes clicks; back presses
 * Back there; show prints the texts that it shows; wait 3000 lets the app run 3 s more; install
 * "com.tencent.mm" puts that app's package on the device. Each
 * activity that the app starts is shown over the one before, as Android would: a finished one
 * gives its result to the one that started it for a result, and a start with
 * FLAG_ACTIVITY_CLEAR_TOP of one already shown closes those above it. A start of the front screen's
 * own class, single-top, gives it the intent; a screen hidden by an opaque one is stopped, and
 * restarted when it shows again; an implicit intent opens the app's activity that takes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OasisStart {
    /**
     * The app's screens, the front one first, as Android's back stack holds them.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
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

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Alarms go off as the run's clock passes them, as Android's do.
        ShadowAlarmManager.setAutoSchedule(true);
        RuntimeEnvironment.getApplication();
        Device.setUp(RuntimeEnvironment.getApplication());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        screens.push(Robolectric.buildActivity(SplashActivity.class, launch).setup());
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
                    click(new JSONArray("[" + line.substring("click ".length()) + "]").getString(0));
                } else if (line.equals("show")) {
                    List<String> texts = new ArrayList<>();
                    texts(screens.peek().get().getWindow().getDecorView(), texts);
                    System.out.println("== " + screens.peek().get().getClass().getSimpleName() + ": " + String.join(" | ", texts));
                } else if (line.startsWith("install ")) {
                    PackageInfo app = new PackageInfo();
                    app.packageName = new JSONArray("[" + line.substring("install ".length()) + "]").getString(0);
                    app.applicationInfo = new ApplicationInfo();
                    app.applicationInfo.packageName = app.packageName;
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
                } else if (line.equals("back")) {
                    screens.peek().get().onBackPressed();
                } else if (line.startsWith("wait ")) {
                    settle(Duration.ofMillis(Long.parseLong(line.substring("wait ".length()).trim())));
                } else {
                    Object result = call(line);
                    if (result != NO_RESULT) {
                        System.out.println("=> " + result);
                    }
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
     */
    private void settle(Duration time) throws InterruptedException {
        // Steps of a second at most, so that the app's background threads see the time pass too.
        long steps = Math.max(3, (time.toMillis() + 999) / 1000);
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(time.dividedBy(steps));
            Thread.sleep(50);
            Device.step();
            popFinished();
            Map<Intent, IntentForResult> starts = new IdentityHashMap<>();
            IntentForResult start;
            while (!screens.isEmpty() && (start = shadowOf(screens.peek().get()).getNextStartedActivityForResult()) != null) {
                starts.put(start.intent, start);
            }
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> activity = null;
                popFinished();
                ResolveInfo resolved = intent.getComponent() != null ? null
                        : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (resolved != null) {
                    intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
                }
                try {
                    activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (Exception e) {
                    System.out.println("== started " + intent);
                    continue;
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && shown(activity)) {
                    for (boolean front = true; screens.peek().get().getClass() != activity; front = false) {
                        System.out.println("== " + screens.peek().get().getClass().getName() + " closed");
                        close(screens.pop(), front);
                    }
                    visibility();
                    screens.peek().newIntent(intent).resume();
                    System.out.println("== back to " + activity.getName());
                    continue;
                }
                if (!screens.isEmpty() && screens.peek().get().getClass() == activity && singleTop(intent)) {
                    screens.peek().newIntent(intent);
                    System.out.println("== new intent to " + activity.getName());
                    continue;
                }
                if (!screens.isEmpty()) {
                    screens.peek().pause();
                }
                screens.push(Robolectric.buildActivity(activity, intent).setup());
                visibility();
                start = starts.get(intent);
                if (start != null && start.requestCode >= 0) {
                    forResult.put(screens.peek().get(), start);
                }
                System.out.println("== showing " + activity.getName());
            }
            // Services that the app starts run in this process, each created once, as Android runs
            // them (a service in a process of its own, too).
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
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

    private static boolean singleTop(Intent intent) {
        try {
            return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || RuntimeEnvironment.getApplication()
                    .getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean shown(Class<? extends Activity> activity) {
        return screens.stream().anyMatch(screen -> screen.get().getClass() == activity);
    }

    /**
     * Clicks the visible view of the front screen that shows the text, or the nearest view around
     * it that takes clicks.
     */
    private void click(String text) {
        View view = find(screens.peek().get().getWindow().getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("no view shows \"" + text + "\"");
        }
        view.performClick();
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

    private static final Object NO_RESULT = new Object();

    private static Object call(String line) throws Exception {
        int open = line.indexOf('(');
        int dot = line.lastIndexOf('.', open);
        if (open < 0 || dot < 0 || !line.endsWith(")")) {
            throw new IllegalArgumentException("not a call: " + line);
        }
        String className = line.substring(0, dot);
        String methodName = line.substring(dot + 1, open);
        List<Object> args = parseArguments(line.substring(open + 1, line.length() - 1));

        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            clazz = Class.forName("com.lannorio." + className);
        }
        for (Method method : clazz.getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = convert(method.getParameterTypes(), args);
            if (values == null) {
                continue;
            }
            Object target = Modifier.isStatic(method.getModifiers())
                    ? null : clazz.getMethod("getInstance").invoke(null);
            Object result = method.invoke(target, values);
            return method.getReturnType() == void.class ? NO_RESULT : result;
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName + " takes no such arguments: " + args);
    }

    /**
     * JSON values separated by commas; each word listener outside quotes becomes LISTENER.
     */
    private static List<Object> parseArguments(String text) throws Exception {
        StringBuilder json = new StringBuilder("[");
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            }
            if (!quoted && text.startsWith("listener", i)) {
                json.append(JSONObject.quote(LISTENER));
                i += "listener".length() - 1;
            } else {
                json.append(c);
            }
        }
        JSONArray array = new JSONArray(json.append(']').toString());
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            args.add(LISTENER.equals(array.get(i)) ? LISTENER : array.get(i));
        }
        return args;
    }

    private static final String LISTENER = "\u0000listener";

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
            } else if (type == String[].class && arg instanceof JSONArray) {
                JSONArray array = (JSONArray) arg;
                String[] strings = new String[array.length()];
                for (int j = 0; j < strings.length; j++) {
                    strings[j] = array.optString(j);
                }
                values[i] = strings;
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
            List<String> shown = new ArrayList<>();
            for (Object arg : margs == null ? new Object[0] : margs) {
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
}
