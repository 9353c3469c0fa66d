// Stand-in for the vendor game SDK's callback of an embedded React page.
package com.bytedance.ttgame.module.rn.api.fragment;

import androidx.fragment.app.Fragment;

public interface IGumihoFragmentCallback {
    void onSuccess(Fragment fragment);

    void onError(String code, String msg);

    void onHostBackPressed(Fragment fragment);

    void onExit(Fragment fragment);

    Fragment getErrorFragment();
}
