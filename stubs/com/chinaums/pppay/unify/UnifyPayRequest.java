// Stand-in for ChinaUMS's unified pay plugin: a pay request, the payment app's channel code and the
// pay server's request data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
