package com.lannorio.android;

public interface ImagePickListener {
    /**
     * Receives the cropped image and its thumbnail, or nulls on cancel or failure.
     */
    void onPick(String bigPath, String smallPath);

    void onPickOrigin(String path, int width, int height);
}
