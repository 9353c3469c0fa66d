package com.lannorio.udp;

/**
 * Receives the result of a network acceleration call made through GameNetExpAgent.
 */
public interface INetListener {
    void onFinish(boolean isSuccess, String content);

    /**
     * Called by setMpaAccAddressWithContext, which also passes on the address result.
     */
    void onFinish(boolean isSuccess, String content, String setAddrResultInfo);
}
