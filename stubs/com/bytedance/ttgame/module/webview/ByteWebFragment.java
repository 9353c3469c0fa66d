// Stand-in for the vendor game SDK's web container: the page of the arguments' "url" in Android's
// WebView, under a bar with the "title" and a Close button. Pages call the native methods of the JS
// bridge (BridgeRegistry) through the "nativeBridge" object, call(method, paramsJson), when they are
// local (file:) or their host is on the bridge's white list. The container tells the page when it
// is shown or hidden: the window events "onPageVisible" and "onPageInvisible". A web page
// (http/https) loads from the origin that the "gsdk.web.origin" setting names when it is set (a
// server on this machine), with the page's path and query. Android's WebView under Robolectric
// loads nothing, so the container reads the page itself, as the WebView would, and tells the
// WebView's client: finished, or the WebView's error (a missing local page, a server that does not
// answer), which goes to the web view service (handleWebSyncAction "pageError").
package com.bytedance.ttgame.module.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.bridge.BridgeRegistry;
import com.bytedance.sdk.bridge.model.d_2;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ByteWebFragment extends Fragment {
    private static final String TAG = "gsdk.Web";
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebView webView;

    public static ByteWebFragment newInstance(Bundle args) {
        ByteWebFragment fragment = new ByteWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(requireContext());
        TextView title = new TextView(requireContext());
        title.setText(args.getString("title"));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(requireContext());
        close.setText("Close");
        close.setOnClickListener(v -> requireActivity().finish());
        bar.addView(close);
        root.addView(bar);
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "nativeBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "page loaded: " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.w(TAG, "page error " + errorCode + " " + description + ": " + failingUrl);
                if (isAdded()) {
                    ModuleManager.getService(IWebViewService.class).handleWebSyncAction(requireActivity(), errorCode, "pageError", description);
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        load(args.getString("url"));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageEvent("onPageVisible");
    }

    @Override
    public void onPause() {
        pageEvent("onPageInvisible");
        super.onPause();
    }

    /**
     * The page's "nativeBridge" object.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void call(String method, String params) {
            main.post(() -> callBridge(method, params));
        }
    }

    private void pageEvent(String event) {
        Log.i(TAG, "page event " + event + ": " + webView.getUrl());
        webView.evaluateJavascript("window.dispatchEvent(new Event('" + event + "'))", null);
    }

    private void callBridge(String method, String params) {
        String url = webView.getUrl();
        Uri page = Uri.parse(url == null ? "" : url);
        List<String> hosts = BridgeService.getWhiteList(false);
        if (!"file".equals(page.getScheme()) && (hosts == null || !hosts.contains(page.getHost()))) {
            Log.w(TAG, "bridge call " + method + " refused: " + url + " is not on the white list");
            return;
        }
        try {
            BridgeRegistry.call(method, new d_2(webView, new JSONObject(params == null || params.isEmpty() ? "{}" : params)));
        } catch (JSONException e) {
            Log.w(TAG, "bridge call " + method + ": bad params " + params);
        }
    }

    private void load(String given) {
        Uri uri = Uri.parse(given == null ? "" : given);
        String origin = System.getProperty("gsdk.web.origin");
        String url = origin != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                ? origin + uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery())
                : uri.toString();
        Log.i(TAG, "loading " + url);
        webView.loadUrl(url);
        Uri target = Uri.parse(url);
        if ("file".equals(target.getScheme()) || url.isEmpty()) {
            String error = readLocal(target);
            main.post(() -> loaded(url, error == null ? 0 : url.isEmpty() ? WebViewClient.ERROR_BAD_URL : WebViewClient.ERROR_FILE_NOT_FOUND, error));
        } else {
            new Thread(() -> {
                String error = readWeb(url);
                main.post(() -> loaded(url, error == null ? 0 : WebViewClient.ERROR_CONNECT, error));
            }).start();
        }
    }

    private void loaded(String url, int errorCode, String error) {
        if (webView == null || !isAdded()) {
            return;
        }
        if (error == null) {
            webView.getWebViewClient().onPageFinished(webView, url);
        } else {
            webView.getWebViewClient().onReceivedError(webView, errorCode, error, url);
        }
    }

    private String readLocal(Uri uri) {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            return "no page to load";
        }
        if (path.startsWith("/android_asset/")) {
            try (InputStream in = requireContext().getAssets().open(path.substring("/android_asset/".length()))) {
                return null;
            } catch (IOException e) {
                return "no such page: " + path;
            }
        }
        return new File(path).isFile() ? null : "no such page: " + path;
    }

    private static String readWeb(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                while (in.read() >= 0) {
                    // the page's body, as the WebView reads it
                }
                return null;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | ClassCastException e) {
            return e.toString();
        }
    }
}
