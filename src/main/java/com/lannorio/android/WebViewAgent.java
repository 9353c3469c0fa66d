/*
 * Serves as the base type for in-app web view agents, together with a static factory and two
 * helpers that open links outside the app. createInstance reads a class name from a string
 * resource and builds that class reflectively through its no-argument constructor. If the name is
 * empty or loading fails, it falls back to NoOpWebViewAgent and records that choice. getInstance
 * returns the stored agent, so createInstance must run first. The asserts only work when
 * assertions are enabled. startActivityToPay sends a URL to any app that can view it, and
 * startActivityToSendEmail turns a mailto link into a send intent shown in a chooser.
 */
package com.lannorio.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.ParseException;
import android.net.Uri;

import com.lannorio.Logger.Logger;

public abstract class WebViewAgent {
    /**
     * Static, so isUseDefault reports the factory's choice whichever instance is asked.
     */
    private static boolean usingDefault = false;
    private static WebViewAgent instance;

    public static WebViewAgent createInstance(Context context) {
        assert instance == null;

        try {
            String className = context.getString(R.string.webview_agent_class);
            Logger.i("WebViewAgent", "Start to create the WebViewAgent: " + className);
            if (className.length() > 0) {
                // The class needs a public no-argument constructor. A class that is not a
                // WebViewAgent fails at the cast, and that is caught below like a missing class.
                Class<?> clazz=Class.forName(className);
                Logger.i("WebViewAgent", "Create the WebViewAgent: " + className);
                instance = (WebViewAgent)clazz.newInstance();
            }
        } catch (Exception e) {
            Logger.e("WebViewAgent", "Create webview agent failed.", e);
        }

        // Reached when the name is empty or any step above threw.
        if(instance == null) {
            Logger.i("WebViewAgent", "Create default WebViewAgent.");
            instance = new NoOpWebViewAgent();
            usingDefault = true;
        }

        return instance;
    }

    public static WebViewAgent getInstance() {
        assert instance != null;
        return instance;
    }

    public boolean isUseDefault() {
        return usingDefault;
    }

    public abstract void open(String title, String url);

    public abstract void openWithExtra(String title, String url, String extra);

    /**
     * The listener is passed to the implementation; NoOpWebViewAgent ignores it.
     */
    public abstract void openWithCallback(String title, String url, String extra, final WebViewPanelListener listener);
    public abstract void registerWebViewUrlListener(WebViewUrlListener listener);
    public abstract void unregisterWebViewUrlListener();

    /**
     * 唤起外部浏览器进行支付
     */
    public static void startActivityToPay(String url) {
        Logger.d("WebViewAgent", "startActivityToPay() called with: url = [" + url + "]");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Uri.parse does not validate, so a bad URL shows up only as
            // ActivityNotFoundException, which is caught and logged.
            intent.setData(Uri.parse(url));
            ActivityManager.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 唤起外部应用发送邮件
     *
     * @param url 包含邮箱的url字符串
     */
    public static void startActivityToSendEmail(String url) {

        Logger.d("WebViewAgent", "startActivityToSendEmail() called with: url = [" + url + "]");

        try {

            // MailTo.parse throws ParseException unless the text starts with "mailto:", and the
            // catch below takes that.
            MailTo mailTo = MailTo.parse(url);
            Logger.i("WebViewAgent", "Email to " + mailTo.getTo()
                    + "\nEmail subject " + mailTo.getSubject()
                    + "\nEmail body " + mailTo.getBody());

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            // EXTRA_EMAIL takes an array of addresses, so the single recipient string is wrapped.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());

            // createChooser makes the user pick an app every time instead of using a saved
            // default.
            ActivityManager.getActivity()
                    .startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } catch (ActivityNotFoundException | ParseException e) {
            e.printStackTrace();
        }
    }

}
