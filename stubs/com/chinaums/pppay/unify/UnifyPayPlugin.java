// Stand-in for ChinaUMS's unified pay plugin, which hands a pay request to the payment app that it
// names ("01" WeChat, "04" Alipay's mini program). No payment app is in this build, so every order
// stays unpaid: WeChat answers the listener with CODE_UNPAID; the Alipay mini program returns to the
// app as Alipay does, through the app's return link (RETURN_URL, the scheme of the app's
// AlipayMiniProgramCallbackActivity) with errCode CODE_UNPAID. Answers come on the main thread.
package com.chinaums.pppay.unify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
    public static final String CODE_UNPAID = "-40";
    public static final String CODE_NO_APP = "-41";
    public static final String RETURN_URL = "oasisqmfpay://alipay/result";

    private static UnifyPayPlugin instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private UnifyPayListener listener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        instance.context = context;
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        if ("04".equals(request.payChannel)) {
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(RETURN_URL).buildUpon()
                    .appendQueryParameter("errCode", CODE_UNPAID)
                    .appendQueryParameter("errStr", "unpaid: no Alipay app here").build())
                    .setPackage(context.getPackageName());
            if (!(context instanceof Activity)) {
                back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Context from = context;
            main.post(() -> from.startActivity(back));
            return;
        }
        UnifyPayListener to = listener;
        boolean weChat = "01".equals(request.payChannel);
        main.post(() -> {
            if (to != null) {
                to.onResult(weChat ? CODE_UNPAID : CODE_NO_APP,
                        weChat ? "unpaid: no WeChat app here" : "no payment app for channel " + request.payChannel);
            }
        });
    }
}
