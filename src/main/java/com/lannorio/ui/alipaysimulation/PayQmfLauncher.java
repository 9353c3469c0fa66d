/*
 * Holds a chosen payment channel until a delayed step finishes. onComplete then opens
 * PayQmfActivity with the channel under the "pay_channel" extra. It launches through the given
 * result launcher, so that screen's result comes back to the callback the launcher was registered
 * with.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import dialog.DownloadListenerAdapter;

class PayQmfLauncher implements DownloadListenerAdapter {
    final PaySelectionActivity activity;
    final String channel;
    final ActivityResultLauncher launcher;

    PayQmfLauncher(PaySelectionActivity activity, String channel, ActivityResultLauncher launcher) {
        this.activity = activity;
        this.channel = channel;
        this.launcher = launcher;
    }

    @Override
    public void onComplete() {
        Intent myIntent = new Intent(activity, PayQmfActivity.class);
        myIntent.putExtra("pay_channel", this.channel);
        launcher.launch(myIntent);
    }
}
