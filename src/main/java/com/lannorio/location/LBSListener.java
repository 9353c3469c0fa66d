package com.lannorio.location;

/**
 * Hears the result of a location service request, such as a POI query or report. Results and
 * errors are JSON strings.
 */
public interface LBSListener {
    void onSuccess(boolean success, String result);

    void onFailed(boolean success, String errorInfo);
}
