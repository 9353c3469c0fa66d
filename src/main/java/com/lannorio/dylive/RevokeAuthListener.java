package com.lannorio.dylive;

/**
 * Hears whether revoking the account auth succeeded.
 */
public interface RevokeAuthListener {
    void onRevokeComplete(boolean success);
}
