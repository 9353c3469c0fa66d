package com.lannorio.android;

import android.content.Context;

import com.lannorio.Logger.Logger;

/**
 * Initialised first by OasisApplication, before the agents are created.
 */
public final class OasisUtilHelp {
    private OasisUtilHelp() {
    }

    public static void initialize(Context context) {
        Logger.i("OasisUtilHelp", "initialize");
    }
}
