// Stand-in for the BRN framework's callback of an embedded React page.
package com.bytedance.react.framework.fragment;

import androidx.fragment.app.Fragment;

public interface IGumihoFragmentCallback {
    void onSuccess(Fragment fragment);

    void onError(String code, String msg);

    void onHostBackPressed(Fragment fragment);

    void onExit(Fragment fragment);

    Fragment getErrorFragment();
}
