// Stand-in for the BRN framework's embedded React page. The renderer is not rebuilt: the page is
// a root view that keeps its bundle, module and launch options; it tells its lifecycle to the
// page's lifecycle callback and a back press to its page callback.
package com.bytedance.react.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public class GumihoFragment extends Fragment {
    public final String bundleName;
    public final String moduleName;
    public final IGumihoFragmentCallback callback;
    private final IFragmentLifecycleCallback lifecycle;

    public GumihoFragment(String bundleName, String moduleName, Bundle launchOptions,
                          IGumihoFragmentCallback callback, IFragmentLifecycleCallback lifecycle) {
        this.bundleName = bundleName;
        this.moduleName = moduleName;
        this.callback = callback;
        this.lifecycle = lifecycle;
        setArguments(launchOptions);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycle.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycle.onCreateView(inflater, container, savedInstanceState);
        ReactRootView root = new ReactRootView(inflater.getContext());
        root.startReactApplication(new ReactInstanceManager(inflater.getContext(), bundleName), moduleName, getArguments());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycle.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycle.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycle.onDestoryView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycle.onDestory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycle.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycle.onHiddenChanged(hidden);
    }
}
