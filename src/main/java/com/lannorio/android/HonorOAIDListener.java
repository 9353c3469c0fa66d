/*
 * A single callback that hands over a supported flag together with an oaid string.
 */
package com.lannorio.android;

public interface HonorOAIDListener {

    void onResult(boolean supported, String oaid);
}
