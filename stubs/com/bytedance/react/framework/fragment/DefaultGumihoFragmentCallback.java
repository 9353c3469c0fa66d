// Stand-in for the BRN framework's default callback of an embedded React page: no error page.
package com.bytedance.react.framework.fragment;

import androidx.fragment.app.Fragment;

public class DefaultGumihoFragmentCallback implements IGumihoFragmentCallback {
    public void onSuccess(Fragment fragment) {
    }

    public void onError(String code, String msg) {
    }

    public void onHostBackPressed(Fragment fragment) {
    }

    public void onExit(Fragment fragment) {
    }

    public Fragment getErrorFragment() {
        return null;
    }
}
