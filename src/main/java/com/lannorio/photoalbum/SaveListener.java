package com.lannorio.photoalbum;

/**
 * Hears whether a file was saved to the gallery.
 */
public interface SaveListener {
    void onSaveResult(boolean success);
}
