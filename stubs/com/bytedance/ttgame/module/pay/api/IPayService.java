// Stand-in for the vendor game SDK's pay module: its own cashier, which the QMF channel hands a
// "caijing" (mixed pay) choice to. The app holds no such module, so the registry has none.
package com.bytedance.ttgame.module.pay.api;

import android.app.Activity;

public interface IPayService {
    void enterCJPay(Activity activity);
}
