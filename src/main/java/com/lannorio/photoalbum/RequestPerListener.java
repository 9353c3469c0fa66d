package com.lannorio.photoalbum;

/**
 * Hears whether the storage permission asked for by PhotoAlbumMgr.requestPermission was granted.
 */
public interface RequestPerListener {
    void onRequestResult(boolean granted);
}
