/*
 * Keeps one static ToastTool made by createInstance and returned by getInstance. The asserts run
 * only when Java assertions are enabled, so otherwise a second createInstance simply replaces the
 * instance. showToast posts to the UI thread of the activity from ActivityManager.getActivity()
 * and reads that activity again to build the toast.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastTool {
    private Context context;

    private static ToastTool instance;

    private ToastTool(Context context){
        this.context=context;
    }

    public static ToastTool createInstance(Context context) {
        assert  instance == null;

        instance= new ToastTool(context);
        return instance;
    }

    public static ToastTool getInstance() {
        assert instance != null;
        return instance;
    }

    public void showToast(final String message, final boolean showLong)
    {
        Activity activity=ActivityManager.getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // showLong picks LENGTH_LONG; false gives LENGTH_SHORT.
                int duration= showLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT;

                Toast.makeText(ActivityManager.getActivity(), message,duration).show();
            }
        });
    }
}
