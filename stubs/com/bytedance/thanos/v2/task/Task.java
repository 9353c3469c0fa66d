// Stand-in for the hot-update engine's task: where it runs (the upgrade process or this one) and its
// kind: 0 ask the update server and handle its answer, 1 the same for an upgrade handle request,
// 2 handle one given upgrade. It travels to the upgrade process in an intent, as its JSON.
package com.bytedance.thanos.v2.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public abstract class Task implements Parcelable {
    public boolean executeInSubProcess;
    public int taskType;
    public boolean needUploadEntryInfo;
    public boolean useBoeService;
    public boolean useSandBoxService;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    static <T extends Task> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return new Gson().fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
