/*
 * Creates a Gumiho fragment for an activity and handles back presses for one, by handing both
 * calls to the ReactEngineBaseService singleton. Before delegating, createGumihoFragment adapts
 * the API-level fragment callback and lifecycle callback into the framework's own callback
 * interfaces. Each adapter method forwards to the caller's object, and the framework defaults are
 * used when a callback is null. Every public and adapter method first asks PatchProxy whether a
 * patch takes the call, and a non-null result replaces the body. The public methods then report
 * their entry, with parameter and return type names, to the instance's ModuleApiMonitor before
 * delegating.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.fragment.DefaultFragmentLifecycleCallback;
import com.bytedance.react.framework.fragment.DefaultGumihoFragmentCallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.rn.api.IGumihoEngineService;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GumihoEngineService implements IGumihoEngineService {
    /**
     * Static patch hook read by the PatchProxy.proxy calls in this class's own two methods; the
     * anonymous adapters below declare their own separate hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance monitor; Proxy__GumihoEngineService reaches into this field to report its
     * proxy-level entries, so it has to stay accessible from that class.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Fragment createGumihoFragment(
            Activity activity,
            String bundleName,
            String moduleName,
            Bundle arguments,
            IGumihoFragmentCallback callback,
            IFragmentLifecycleCallback lifecycleCallback
    ){
        // The false flag and this as target mark an instance call, in contrast to the null target
        // and true flag passed by the static RNEngineBridgeDiff.getAwemeSecPlatformUid.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bundleName, moduleName, arguments, callback,
                lifecycleCallback}, this, changeQuickRedirect, false, "88f4d833d1177f5d924ef951eef0dd78");
        // A non-null result means a patch served the call, so its value is cast to Fragment and
        // returned without monitoring, wrapping callbacks or delegating.
        if (result != null) {
            return (Fragment) result.result;
        }
            // Entry is reported only after the patch check, so patched calls never reach the
            // monitor; the descriptors give the module key, the API interface, this class, the
            // method, its parameter types in declaration order and its return type.
            moduleApiMonitor.onApiEnter(
        "rncore:impl:DEFAULT",
        "com.bytedance.ttgame.module.rn.api.IGumihoEngineService",
        "com.bytedance.ttgame.module.rn.GumihoEngineService",
        "createGumihoFragment",
            new String[]{"android.app.Activity","java.lang.String","java.lang.String","android.os.Bundle","com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback","com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"},
        "androidx.fragment.app.Fragment"
    );
        // Wrap the SDK-facing callbacks into the framework's callback types, or fall back to defaults
        com.bytedance.react.framework.fragment.IGumihoFragmentCallback defGumihoCallback = new DefaultGumihoFragmentCallback();
        // With a null callback the DefaultGumihoFragmentCallback created above is kept; otherwise
        // this adapter captures callback, which the compiler requires to be effectively final, and
        // forwards each event with its arguments unchanged.
        if (callback != null)
            defGumihoCallback = new com.bytedance.react.framework.fragment.IGumihoFragmentCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Fragment fragment) {
                    // When a patch handles a void adapter method it returns early, so the caller's
                    // callback is not invoked for that event.
                    if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false,
                            "24dd4a6dbad71d30812584c6a99120a7") != null) {
                        return;
                    }
                    callback.onSuccess(fragment);
                }

                @Override
                public void onError(String code, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false,
                            "7f4379707563e38774ccfb5ffdce3ebc") != null) {
                        return;
                    }
                    callback.onError(code, msg);
                }

                @Override
                public void onHostBackPressed(Fragment fragment) {
                    if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false,
                            "9e5747101a4ace7bb979c2384871ab39") != null) {
                        return;
                    }
                    callback.onHostBackPressed(fragment);
                }

                @Override
                public void onExit(Fragment fragment) {
                    if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false,
                            "b120dc6f81b18dd9e07bce7dd3c67e8c") != null) {
                        return;
                    }
                    callback.onExit(fragment);
                }

                @Override
                public Fragment getErrorFragment() {
                    // Unlike the void methods, a patch result here supplies the returned fragment;
                    // otherwise whatever the caller's getErrorFragment returns, including null, is
                    // passed through as is.
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "d0215b1ef9c476c177c81ec9e12fe635");
                    if (patchResult != null) {
                        return (Fragment) patchResult.result;
                    }
                    return callback.getErrorFragment();
                }
            };

        com.bytedance.react.framework.fragment.IFragmentLifecycleCallback defLifecycleCallback = new DefaultFragmentLifecycleCallback();
        // Same pattern for lifecycle events: a null lifecycleCallback keeps
        // DefaultFragmentLifecycleCallback, otherwise each framework lifecycle method forwards its
        // arguments to lifecycleCallback.
        if(lifecycleCallback != null)
            defLifecycleCallback = new com.bytedance.react.framework.fragment.IFragmentLifecycleCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAttach(Context context) {
                    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                            "d029768cd2538d236ef8a9f421d8d925") != null) {
                        return;
                    }
                    lifecycleCallback.onAttach(context);
                }

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                            "7c9db5ad35ee1973755b7cb460b6f678") != null) {
                        return;
                    }
                    lifecycleCallback.onCreate(savedInstanceState);
                }

                @Override
                public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                    // The framework callback returns void, so the caller can only observe view
                    // creation here and cannot supply or replace the view.
                    if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                            changeQuickRedirect, false, "1438c3080c4ad0c83770fb16cce98c02") != null) {
                        return;
                    }
                    lifecycleCallback.onCreateView(inflater, container, savedInstanceState);
                }

                @Override
                public void onViewCreated(View view, Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                            "7835742486edf79c242393dbd2b6c0a7") != null) {
                        return;
                    }
                    lifecycleCallback.onViewCreated(view, savedInstanceState);
                }

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "bea5b7e086a8ab11d09dd710880ac22e") != null) {
                        return;
                    }
                    lifecycleCallback.onStart();
                }

                @Override
                public void onResume() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "9534c2ed5949d219248b8c2314316cc9") != null) {
                        return;
                    }
                    lifecycleCallback.onResume();
                }

                @Override
                public void onPause() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "7bce59690203da0270c3b3c8cbafc682") != null) {
                        return;
                    }
                    lifecycleCallback.onPause();
                }

                @Override
                public void onStop() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "b20c435b348cfec6461895018c9ed35c") != null) {
                        return;
                    }
                    lifecycleCallback.onStop();
                }

                // onDestoryView and onDestory keep the spelling of the framework interface methods
                // they override; changing the spelling would make @Override fail to compile.
                @Override
                public void onDestoryView() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "4ed34e61ef52f1bbbc8c2ae927a2df3c") != null) {
                        return;
                    }
                    lifecycleCallback.onDestoryView();
                }

                @Override
                public void onDestory() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "7492644b709c69e3c4b2ea7b05e67626") != null) {
                        return;
                    }
                    lifecycleCallback.onDestory();
                }

                @Override
                public void onDetach() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "a2ff3ea26447939ae69c4eee2ec0f47e") != null) {
                        return;
                    }
                    lifecycleCallback.onDetach();
                }

                @Override
                public void onHiddenChanged(boolean hidden) {
                    // PatchProxy takes an Object array, so the primitive flag is boxed as a Byte
                    // holding 1 for true and 0 for false before the check.
                    if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, "8f0c6a80f8837e66ff1f36e5ccd5ec70") != null) {
                        return;
                    }
                    lifecycleCallback.onHiddenChanged(hidden);
                }

                @Override
                public void onActivityCreated(Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                            "69813d29850b3e0bee617da98bfcb519") != null) {
                        return;
                    }
                    lifecycleCallback.onActivityCreated(savedInstanceState);
                }
            };
        // Passes the activity, bundle and module names, null in the slot after moduleName, the
        // arguments and the two adapted callbacks; the fragment the engine returns goes straight
        // back to the caller.
        return ReactEngineBaseService.getInstance().createGumihoFragment(activity, bundleName, moduleName, null, arguments, defGumihoCallback, defLifecycleCallback);
    }

    @Override
    public boolean tryHandleGumihoBackPressed(Fragment fragment){
        // Same patch-first order as createGumihoFragment, keyed by this method's own string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false,
                "9c94fa5a0089adb65444b1a6437122f2");
        if (result != null) {
            // A patched result is cast to Boolean and unboxed into the primitive return value.
            return (Boolean) result.result;
        }
            moduleApiMonitor.onApiEnter(
        "rncore:impl:DEFAULT",
        "com.bytedance.ttgame.module.rn.api.IGumihoEngineService",
        "com.bytedance.ttgame.module.rn.GumihoEngineService",
        "tryHandleGumihoBackPressed",
            new String[]{"androidx.fragment.app.Fragment"},
        "boolean"
    );
        // The answer comes entirely from ReactEngineBaseService; this method adds only the patch
        // check and the monitor report.
        return ReactEngineBaseService.getInstance().tryHandleGumihoBackPressed(fragment);
    }
}
