/*
 * Abstracts in-app billing behind one interface. The caller initializes it with a Listener, sets
 * the Activity that purchase flows run from, and then queries products or buys one. Results come
 * back through the Listener callbacks, and handleActivityResult passes activity results on to the
 * billing layer.
 */
package com.branorix.billing;

import android.app.Activity;
import android.content.Intent;

import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.List;

public interface GoogleBilling {
    interface Listener {
        void onIabSetupFinished(IabResult result);
        void onQueryInventoryFinished(Inventory inventory);
        void onQueryInventoryFailed(IabResult result);
        void onPurchaseFinished(Purchase purchase);
        void onPurchaseFailed();
    }

    abstract public void initialize(Listener listener);
    abstract public void setActivity(Activity activity);
    abstract public void purchaseLesson(Listener listener, String productId);

    abstract public void handleActivityResult(int requestCode, int resultCode, Intent data);

    abstract public void getProductsForSkus(Listener listener, List<String> skus);

    /**
     * Reports whether setup finished successfully, so callers can tell whether queries and
     * purchases can go ahead.
     */
    abstract public boolean isInitialized();
}
