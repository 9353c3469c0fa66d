/*
 * Replaces the static sService field of NotificationManager with a dynamic proxy, so that every
 * call to the notification service passes through invoke. installHook reads the current service
 * through getService and skips it when its toString already starts with the marker prefix;
 * otherwise it writes a proxy over all the service's interfaces into sService. The proxy forwards
 * each call to the wrapped object, with two exceptions. toString returns the marker, and
 * enqueueNotificationWithTag first has its Notification's icon, layout ids and RemoteViews action
 * view ids passed through ResourceIdMapper.mapId. That call is dropped when any correction step
 * returns false, for example when a positive id maps to zero or below. Each method first calls
 * PatchProxy.proxy and, when that returns a non-null result, returns its value instead of running
 * its own body.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.widget.RemoteViews;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.common.util.reflect.FieldAccessor;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.util.HookLogger;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.bytedance.thanos.hotupdate.util.ResourceIdMapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Invocation handler behind the proxy; each instance keeps the service it wraps in target and
 * forwards to it.
 */
public class NotificationServiceHook implements InvocationHandler {
    private static final String LOG_TAG = "ThanosNotificationHook";
    /**
     * Marker shared by two places: invoke prepends it in toString, and installHook tests for it.
     * Changing only one side would let installHook wrap an already wrapped proxy.
     */
    private static final String HOOK_PREFIX = "T_HOOK->";
    /**
     * Compared by exact string against action.getClass().getName() in correctAction, so the nested
     * classes are written with '$'. A subclass of these actions would not match.
     */
    private static final String VIEW_GROUP_ACTION_REMOVE_CLASS = "android.widget.RemoteViews$ViewGroupActionRemove";
    private static final String VIEW_GROUP_ACTION_ADD_CLASS = "android.widget.RemoteViews$ViewGroupActionAdd";

    /**
     * Synchronized on the class so that two concurrent calls cannot both see the unwrapped service
     * and wrap it twice. Any Throwable is printed and swallowed; if the field write fails,
     * sService keeps its old value.
     */
    public synchronized static void installHook() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e61f34549747016aa6308fcb9d36736f") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        try {
            Object notificationManagerGetService = MethodInvoker.invokeStaticMethod(NotificationManager.class,
                    "getService",
                    null,
                    null,
                    true);
            if (notificationManagerGetService == null) {
                return;
            }
            // check hook
            if (notificationManagerGetService.toString().startsWith(HOOK_PREFIX)) {
                // The service is already our proxy, whose toString returns HOOK_PREFIX plus the
                // target, so wrapping it again would stack handlers.
                return;
            }
            //hook
            FieldAccessor.getField(NotificationManager.class,
                    "sService",
                    true)
                    .set(null, createProxy(notificationManagerGetService));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The proxy implements every interface that ProxyFactory.getAllInterfaces collects from
     * origin's class, so callers that use the service through any of those interfaces reach
     * invoke.
     */
    private static Object createProxy(Object origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, "048c310795b6ee58100a936d088145b1");
        if (result != null) {
            return result.result;
        }
        return ProxyFactory.newProxyInstance(ProxyFactory.getAllInterfaces(origin.getClass()),
                new NotificationServiceHook(origin));
    }

    /**
     * Wrapped service object; both forwarded calls and toString use it.
     */
    private final Object target;

    private NotificationServiceHook(Object target) {
        this.target = target;
    }

    /**
     * Returning null from the enqueue branch without forwarding means the notification is silently
     * not posted. Every other method name falls through to the reflective call on target with the
     * original arguments.
     */
    @Override

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, "b65e77e4fd63bac8f1c3d557b9bebe2b");
        if (result != null) {
            return result.result;
        }
        switch (method.getName()) {
            case "toString":
                return HOOK_PREFIX + target;
            case "enqueueNotificationWithTag":
                if (!correctNotificationArgs(args)) {
                    return null;
                }
                break;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees the service's own exception. A
            // checked exception thrown straight out of a proxy handler would otherwise reach the
            // caller wrapped in UndeclaredThrowableException.
            throw e.getTargetException();
        }
    }

    /**
     * Rewrites the Notification inside args in place and reports whether it may still be posted.
     * Example: in a six-element array whose element 4 is a Notification, index 4 is taken at once
     * without scanning.
     */
    private boolean correctNotificationArgs(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, "04a5e78e3ebc94fcf3c137f30dabfc84");
        if (result != null) {
            return (Boolean) result.result;
        }
        // With no arguments there is no notification to correct, so the call is dropped.
        if (args == null) {
            return false;
        }
        int notificationIndex = -1;
        // the notification is usually the second-to-last argument
        if (args.length >= 2 && args[args.length - 2] instanceof Notification) {
            notificationIndex = args.length - 2;
        } else {
            // otherwise take the last Notification argument
            for (int i = args.length - 1; i >= 0; --i) {
                if (args[i] instanceof Notification) {
                    notificationIndex = i;
                    break;
                }
            }
        }

        if (notificationIndex < 0) {
            return false;
        }

        Notification notification = (Notification) args[notificationIndex];

        // On API 23 and up, the id comes from the small Icon through the reflective getResId. If
        // that call or the int cast throws, the legacy icon field is used and mSmallIcon is left
        // as it is.
        int iconResId = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            Icon mSmallIcon = notification.getSmallIcon();
            if (mSmallIcon != null) {
                boolean isResourceIcon = true;
                try {
                    Object resId = MethodInvoker.invokeMethod(mSmallIcon,
                            "getResId",
                            true,
                            new Object[]{});
                    if (resId != null) {
                        iconResId = (int) resId;
                    }
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                    iconResId = notification.icon;
                    isResourceIcon = false;
                }
                // A resource small icon is cleared so that fixSmallIcon, which only acts when
                // getSmallIcon is null, rebuilds it from the mapped id.
                if (isResourceIcon) {
                    try {
                        FieldAccessor.writeField(notification,
                                "mSmallIcon",
                                null,
                                true);
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                    }
                }
            } else {
                iconResId = notification.icon;
            }
        } else {
            iconResId = notification.icon;
        }

        // The mapped id overwrites notification.icon before the check. Example: an original id of
        // 100 that maps to 0 returns false and the notification is dropped. An original id of 0
        // passes whatever mapId returns.
        notification.icon = ResourceIdMapper.mapId(iconResId);
        if (iconResId > 0 && notification.icon <= 0) {
            return false;
        }

        // Must run after the mapping above, because fixSmallIcon builds the new Icon from the
        // already mapped notification.icon.
        fixSmallIcon(notification, GlobalContext.appContext.getPackageName());
        fixApplicationInfo(notification);

        return correctNotification(notification);
    }

    /**
     * Each non-null view is first replaced by a parcel copy, so the reflective field writes that
     * follow change fresh objects rather than the caller's RemoteViews. A failed copy returns null
     * and drops the notification. The final && chain stops at the first view that fails; a null
     * view counts as passing.
     */
    private boolean correctNotification(Notification notification) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notification}, this, changeQuickRedirect, false, "04935b13825a75ad1b5b0dba3545ea55");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (notification.contentView != null) {
            notification.contentView = cloneRemoteViews(notification.contentView);
            if (notification.contentView == null) {
                return false;
            }
        }
        if (notification.bigContentView != null) {
            notification.bigContentView = cloneRemoteViews(notification.bigContentView);
            if (notification.bigContentView == null) {
                return false;
            }
        }
        if (notification.tickerView != null) {
            notification.tickerView = cloneRemoteViews(notification.tickerView);
            if (notification.tickerView == null) {
                return false;
            }
        }
        //android 5.0  需要兼容heads-up通知样式（Heads-up Notifications）
        if (Build.VERSION.SDK_INT >= 21) {
            if (notification.headsUpContentView != null) {
                notification.headsUpContentView = cloneRemoteViews(notification.headsUpContentView);
                if (notification.headsUpContentView == null) {
                    return false;
                }
            }
        }
        return correctRemoteViews(notification.contentView)
                && correctRemoteViews(notification.bigContentView)
                && correctRemoteViews(notification.tickerView)
                && (Build.VERSION.SDK_INT < 21 || correctRemoteViews(notification.headsUpContentView));
    }


    /**
     * Serializes origin and reads it back as a new RemoteViews; on any Throwable it returns null.
     */
    private RemoteViews cloneRemoteViews(RemoteViews origin) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, this, changeQuickRedirect, false, "54b7656566eb3f300b13472b38c096af");
        if (result != null) {
            return (RemoteViews) result.result;
        }
        if (origin == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            origin.writeToParcel(parcel, 0);
            // Rewinds to the start so the constructor reads what writeToParcel just wrote. The
            // finally block recycles the parcel after the new object has been built from it.
            parcel.setDataPosition(0);
            return new RemoteViews(parcel);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        } finally {
            parcel.recycle();
        }
        return null;
    }

    /**
     * Both layout ids are read and checked before either is written, so a rejected mapping leaves
     * them untouched. Example: if mLightBackgroundLayoutId is 0, its check cannot fail whatever it
     * maps to. The method then corrects every entry in mActions. Any reflective failure returns
     * false.
     */
    private boolean correctRemoteViews(RemoteViews view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "269d9cde343c8eaca87ef48e26ae111d");
        if (result != null) {
            return (Boolean) result.result;
        }
        Log.d(LOG_TAG, "correctRemoteViews: " + view);
        if (view == null) {
            return true;
        }
        try {
            Object mLayoutId = FieldAccessor.readField(view,
                    "mLayoutId",
                    true);
            // A field that reads as null cannot be mapped, so the view is rejected.
            if (mLayoutId == null) {
                return false;
            }
            int origLayoutId = (int) mLayoutId;
            Object mLightBackgroundLayoutId = FieldAccessor.readField(view,
                    "mLightBackgroundLayoutId",
                    true);
            if (mLightBackgroundLayoutId == null) {
                return false;
            }
            int origLightBgLayoutId = (int) mLightBackgroundLayoutId;

            int currentLayoutId = ResourceIdMapper.mapId(origLayoutId);
            int currentLightBgLayoutId = ResourceIdMapper.mapId(origLightBgLayoutId);
            Log.d(LOG_TAG, "correctRemoteViews: mLayoutId: " + origLayoutId + ", correctedLayoutId: " + currentLayoutId);
            Log.d(LOG_TAG, "correctRemoteViews: mLightBackgroundLayoutId: " + origLightBgLayoutId + ", correctedLightBackgroundLayoutId: " + currentLightBgLayoutId);
            if ((origLayoutId > 0 && currentLayoutId <= 0)
                    || (origLightBgLayoutId > 0 && currentLightBgLayoutId <= 0)) {
                return false;
            }

            FieldAccessor.writeField(view,
                    "mLayoutId",
                    currentLayoutId,
                    true);
            FieldAccessor.writeField(view,
                    "mLightBackgroundLayoutId",
                    currentLightBgLayoutId,
                    true);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return false;
        }
        try {
            List mActions = (List) FieldAccessor.readField(view,
                    "mActions",
                    true);
            if (mActions != null) {
                // One failing action rejects the whole view. Nested views are reached recursively
                // through correctViewGroupActionAdd, which calls back into this method.
                for (Object action : mActions) {
                    try {
                        if (!correctAction(action)) {
                            return false;
                        }
                    } catch (Throwable ignored) {
                        ignored.printStackTrace();
                        return false;
                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * A null action is accepted. Every non-null action must have a viewId that correctViewId can
     * read and map, or the whole notification is dropped. Only after that do the two
     * class-specific fixes run.
     */
    private boolean correctAction(Object action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "ac6cc4ffc863210d6d4b63c76f1b0b90");
        if (result != null) {
            return (Boolean) result.result;
        }
        Log.d(LOG_TAG, "correctAction: " + action);
        if (action == null) {
            return true;
        }
        String fullClassName = action.getClass().getName();
        Log.d(LOG_TAG, "correctAction->fullClassName: " + fullClassName);
        if (fullClassName == null) {
            return false;
        }

        if (!correctViewId(action)) {
            return false;
        }

        // Action classes other than the two named ones need only the viewId fix.
        switch (fullClassName) {
            case VIEW_GROUP_ACTION_REMOVE_CLASS:
                if (!correctViewGroupActionRemove(action)) {
                    return false;
                }
                break;
            case VIEW_GROUP_ACTION_ADD_CLASS:
                if (!correctViewGroupActionAdd(action)) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Despite its name, the local mNestedViews holds the int id read from mViewIdToKeep. That id
     * follows the same rule as the other ids: a positive value that maps to zero or below is
     * rejected.
     */
    private boolean correctViewGroupActionRemove(Object action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "068eb263188cd53c9c09657721c6f4f5");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            Object mNestedViews = FieldAccessor.readField(action,
                    "mViewIdToKeep",
                    true);
            if (mNestedViews == null) {
                return false;
            }

            int originId = (int) mNestedViews;
            int currentId = ResourceIdMapper.mapId(originId);
            Log.d(LOG_TAG, "correctViewGroupActionRemove: originId: " + originId + ", correctedId: " + currentId);
            if (originId > 0 && currentId <= 0) {
                return false;
            }
            FieldAccessor.writeField(action,
                    "mViewIdToKeep",
                    currentId,
                    true);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Corrects the RemoteViews carried by the add action by recursing into correctRemoteViews. A
     * null nested view is logged through HookLogger but still accepted, so it does not drop the
     * notification.
     */
    private boolean correctViewGroupActionAdd(Object action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "8ac7b599ad885f7e7bf02f30b23412ef");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            RemoteViews mNestedViews = (RemoteViews) FieldAccessor.readField(action,
                    "mNestedViews",
                    true);
            if (mNestedViews != null) {
                return correctRemoteViews(mNestedViews);
            } else {
                HookLogger.e("correctViewGroupActionAdd failed: action.mNestedViews == null");
                return true;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    /**
     * Maps the action's viewId and writes it back. An original id of zero or below is written back
     * whatever mapId returns. Both catch branches fall through to return false.
     */
    private boolean correctViewId(Object action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, "ab78db148eeeb7c69bb6a754f29dce57");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            Object viewId = FieldAccessor.readField(action, "viewId", true);
            if (viewId == null) {
                return false;
            }
            int originViewId = (int) viewId;
            int correctedViewId = ResourceIdMapper.mapId(originViewId);

            Log.d(LOG_TAG, "correctViewId->originViewId: " + originViewId + ", correctedViewId: " + correctedViewId);

            if (originViewId > 0 && correctedViewId <= 0) {
                return false;
            } else {
                FieldAccessor.writeField(action, "viewId", correctedViewId, true);
                return true;
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The extras key depends on the SDK level: up to API 23 it is
     * "android.rebuild.applicationInfo", otherwise "android.appInfo". An existing entry is
     * overwritten with ThanosApplication.oldApplication's ApplicationInfo; a missing key is never
     * added, and nothing changes when oldApplication is null.
     */
    private void fixApplicationInfo(Notification notification) {
        if (PatchProxy.proxy(new Object[]{notification}, this, changeQuickRedirect, false, "186ab214af405b42d5bb92cabaaab205") != null) {
            return;
        }

        String APPLICATION_INFO_KEY = "android.appInfo";
        if (Build.VERSION.SDK_INT <= 23) {
            APPLICATION_INFO_KEY = "android.rebuild.applicationInfo";
        }

        Bundle extras = notification.extras;
        if (extras != null) {
            boolean isContainKey = extras.containsKey(APPLICATION_INFO_KEY);
            if (isContainKey) {
                if (ThanosApplication.oldApplication != null) {
                    extras.putParcelable(APPLICATION_INFO_KEY, ThanosApplication.oldApplication.getApplicationInfo());
                }
            }
        }
    }

    /**
     * Acts only on API 23 and up, when mSmallIcon is null (as correctNotificationArgs leaves it
     * after clearing a resource icon) and the mapped icon is nonzero. It sets a resource Icon
     * built from packageName and that id. A failure is printed and the notification is still
     * posted without a small Icon.
     */
    private void fixSmallIcon(Notification notification, String packageName) {
        if (PatchProxy.proxy(new Object[]{notification, packageName}, this, changeQuickRedirect, false, "bae8a36144a494c1006b8cfd05931b10") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23) return;

        Icon smallIcon = notification.getSmallIcon();
        if ((smallIcon == null) && (notification.icon != 0)) {
            try {
                MethodInvoker.invokeMethod(notification, "setSmallIcon", true, new Object[]{Icon.createWithResource(packageName, notification.icon)});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
