// Stand-in for the hot-update engine's preferences file: the one that the engine's two preference
// helpers (PreferenceHelper and PreferenceUtil) keep their values in, so that a key written through
// one is read through the other.
package com.bytedance.thanos.common.util;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceStore {
    private PreferenceStore() {
    }

    static SharedPreferences of(Context context) {
        return context.getSharedPreferences("thanos_preferences", Context.MODE_PRIVATE);
    }
}
