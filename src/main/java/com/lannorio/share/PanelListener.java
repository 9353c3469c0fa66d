package com.lannorio.share;

/**
 * Hears a share that the user cancelled by closing the share panel. The result is a JSON string.
 */
public interface PanelListener {
    void onCancelShareByClosePanel(String result);
}
