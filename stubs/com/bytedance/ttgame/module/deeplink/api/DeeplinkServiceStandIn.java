// Stand-in implementation of the vendor game SDK's deep-link service. Where the SDK would ask its
// server what an invite stands for, it hands on what Android gives: the data of a link's intent
// (ACTION_VIEW) that creates an activity of the app or reaches it as a new intent, as a link (the
// app's own intent that hands the link on to the player is not a second one), and the clipboard's
// text when an activity comes to the front or a new intent arrives (each text once).
package com.bytedance.ttgame.module.deeplink.api;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;

public class DeeplinkServiceStandIn implements IDeeplinkService {
    private DeeplinkCallback callback;
    private String lastClipboardText;

    @Override
    public void initDeeplinkCallback(DeeplinkCallback callback) {
        this.callback = callback;
        lastClipboardText = null;
        Application application = (Application) ModuleManager.INSTANCE.getAppContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (savedInstanceState == null) {
                    link(activity.getIntent());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                clipboard();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void parseNewIntent(Intent intent) {
        link(intent);
        clipboard();
    }

    private void link(Intent intent) {
        if (callback != null && intent != null && Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null) {
            callback.dealWithSchema(intent.getData().toString());
        }
    }

    private void clipboard() {
        Context context = ModuleManager.INSTANCE.getAppContext();
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (callback == null || clip == null || clip.getItemCount() == 0) {
            return;
        }
        String text = String.valueOf(clip.getItemAt(0).coerceToText(context));
        if (!TextUtils.isEmpty(text) && !text.equals(lastClipboardText)) {
            lastClipboardText = text;
            callback.dealWithClipboard(true, text);
        }
    }
}
