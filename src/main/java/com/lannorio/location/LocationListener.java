package com.lannorio.location;

/**
 * Hears the result of a location request: whether it succeeded, and the location as a JSON string
 * or an error text.
 */
public interface LocationListener {
    void OnLocationFinish(boolean success, String result);
}
