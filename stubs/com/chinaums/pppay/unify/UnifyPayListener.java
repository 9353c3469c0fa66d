// Stand-in for ChinaUMS's unified pay plugin: the payment app's answer ("0000" is paid).
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String code, String msg);
}
