package com.lannorio.android;

import android.content.Intent;

/**
 * An activity listener for the activity and permission results only.
 */
public class ActivityResultListener implements ActivityListener {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
