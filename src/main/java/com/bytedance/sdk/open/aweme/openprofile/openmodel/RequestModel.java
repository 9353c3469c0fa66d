package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import com.bytedance.sdk.open.aweme.openprofile.model.CardType;

/**
 * Whose card is asked for, by whom, and with which token: the host is the signed-in player; a
 * host showing their own card (isHost) sends their access token, others the client token.
 */
public class RequestModel {
    public String hostOpenId;
    public String showCardOpenId;
    public String hostAccessToken;
    public String clientToken;
    public boolean isHost;
    public CardType cardType = CardType.NONE;
    /** Where the request comes from: 1 for the game's own card data. */
    public int from;
    /** Told when the card page cannot be shown. */
    public Callback callback;

    public interface Callback {
        void onFail(RequestModel model, int code, String msg);
    }
}
