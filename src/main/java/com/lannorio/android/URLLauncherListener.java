package com.lannorio.android;

public interface URLLauncherListener {
    void onLaunch(String uri);
}
