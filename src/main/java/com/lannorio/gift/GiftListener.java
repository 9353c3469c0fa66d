package com.lannorio.gift;

/**
 * Hears the outcome of a gift-code exchange. The result is a JSON string.
 */
public interface GiftListener {
    void onGetGift(boolean success, String result);
}
