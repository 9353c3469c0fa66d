package com.lannorio.channel;

/**
 * Hears the outcome of a goods or products query. The result is a string, usually JSON.
 */
public interface QueryGoodsListener {
    void onQuerySuccess(String result);

    void onQueryFail(String result);
}
