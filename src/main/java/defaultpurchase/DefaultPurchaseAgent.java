package defaultpurchase;

import com.lannorio.Logger.Logger;
import com.lannorio.purchase.PayListener;
import com.lannorio.purchase.PurchaseAgent;
import com.lannorio.purchase.QueryGoodsListener;

/**
 * Fallback PurchaseAgent used when no class is configured or it cannot be created. There is no
 * store behind it: nothing is queried or paid, and the listeners are never called.
 */
public class DefaultPurchaseAgent extends PurchaseAgent {
    private static final String TAG = "Oasis.Purchase";

    @Override
    public void queryGoods(String skus, QueryGoodsListener listener) {
        Logger.i(TAG, "DefaultPurchaseAgent.queryGoods with skus: " + skus);
    }

    @Override
    public void pay(String sku, PayListener listener) {
        Logger.i(TAG, "DefaultPurchaseAgent.pay with sku: " + sku);
    }

    @Override
    public String getRiskControlInfo() {
        return "";
    }
}
