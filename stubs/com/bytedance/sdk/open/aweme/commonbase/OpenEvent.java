// Stand-in for the Douyin open SDK's analytics event. There is no analytics server: a flushed event
// goes to Android's log under the tag "dysdk.Event", as its name and its values in JSON.
package com.bytedance.sdk.open.aweme.commonbase;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenEvent {
    public static final String LOG_TAG = "dysdk.Event";

    private final String name;
    private final JSONObject values;

    private OpenEvent(String name, JSONObject values) {
        this.name = name;
        this.values = values;
    }

    public void flush() {
        Log.i(LOG_TAG, name + " " + values);
    }

    public static final class Builder {
        private final String name;
        private final JSONObject values = new JSONObject();

        public Builder(String name) {
            this.name = name;
        }

        public Builder kv(String key, Object value) {
            try {
                values.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException ignored) {
                // only a non-finite number is refused
            }
            return this;
        }

        public OpenEvent build() {
            return new OpenEvent(name, values);
        }
    }
}
