package com.lannorio.android;

public interface PermissionMgrListener {
    void onResult(boolean granted);
}
