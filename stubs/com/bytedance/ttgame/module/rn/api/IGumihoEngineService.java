// Stand-in for the vendor game SDK's embedded React page service interface.
package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;

public interface IGumihoEngineService extends IModuleApi {
    Fragment createGumihoFragment(Activity activity, String bundleName, String moduleName, Bundle arguments,
                                  IGumihoFragmentCallback callback, IFragmentLifecycleCallback lifecycleCallback);

    boolean tryHandleGumihoBackPressed(Fragment fragment);
}
