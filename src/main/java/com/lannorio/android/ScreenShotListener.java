package com.lannorio.android;

public interface ScreenShotListener {
    void onScreenShot(String filePath);

    void onAddResult(boolean success);
}
