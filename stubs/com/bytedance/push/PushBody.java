// Stand-in for the vendor push SDK's message body: the message as the push channel delivered it,
// with its id and the event extras ("event_extra") that the SDK reports a click with.
package com.bytedance.push;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBody implements Parcelable {
    public final String message;
    public final long id;
    public final JSONObject eventExtra;

    public PushBody(String message) throws JSONException {
        this.message = message;
        JSONObject json = new JSONObject(message);
        id = json.optLong("id");
        eventExtra = json.optJSONObject("event_extra");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Creator<PushBody> CREATOR = new Creator<PushBody>() {
        @Override
        public PushBody createFromParcel(Parcel source) {
            try {
                return new PushBody(source.readString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PushBody[] newArray(int size) {
            return new PushBody[size];
        }
    };
}
