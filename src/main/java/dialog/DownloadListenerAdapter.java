package dialog;

/**
 * Called when a wait is over; PaySelectionActivity hands PayQmfLauncher to its delayed task.
 */
public interface DownloadListenerAdapter {
    void onComplete();
}
