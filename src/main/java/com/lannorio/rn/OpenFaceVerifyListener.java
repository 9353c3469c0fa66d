package com.lannorio.rn;

/**
 * Hears the outcome of opening the face verification page. Both methods receive a JSON string.
 */
public interface OpenFaceVerifyListener {
    void onGetMarketList(String marketList);

    void onNetworkError(String error);
}
