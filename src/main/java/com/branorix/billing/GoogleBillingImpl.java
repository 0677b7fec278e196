/*
 * Adapts Billing to GoogleBilling. A single BillingListener checks each IabResult with isSuccess
 * and routes the outcome to the matching success or failure method of the current Listener.
 * initialize, purchaseLesson and getProductsForSkus each replace that listener, so callbacks go to
 * whichever one was supplied most recently. setActivity has to be called before purchaseLesson,
 * because the stored activity is what starts the purchase.
 */
package com.branorix.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branorix.billing.innerlibrary.Billing;
import com.branorix.billing.innerlibrary.BillingListener;
import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.List;

public class GoogleBillingImpl implements GoogleBilling  {
    private Listener listener;
    private Billing billing;
    private boolean initialized;
    private Activity activity;

    public GoogleBillingImpl(Context context) {
        billing = new Billing(context, new BillingListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // A callback that arrives while no listener is set is dropped. For the setup
                // callback, that also leaves initialized unchanged.
                if (listener != null) {
                    // The flag follows the latest setup result, so a failed setup sets it back to
                    // false.
                    initialized = result.isSuccess();
                    listener.onIabSetupFinished(result);
                }
            }

            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (listener != null) {
                    if (result.isSuccess()) {
                        listener.onQueryInventoryFinished(inventory);
                    } else {
                        listener.onQueryInventoryFailed(result);
                    }
                }
            }

            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (listener != null) {
                    if (result.isSuccess()) {
                        listener.onPurchaseFinished(purchase);
                    } else {
                        // The failure callback takes no arguments, so the IabResult details are
                        // not passed on.
                        listener.onPurchaseFailed();
                    }
                }
            }

            // Consume results are ignored; nothing reaches the Listener.
            @Override
            public void onConsumeFinished(IabResult result, Purchase purchase) {

            }

            @Override
            public void onConsumeMultiFinished(List<IabResult> results, List<Purchase> purchases) {

            }
        },
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                1025);

    }

    @Override
    public void initialize(Listener listener) {
        this.listener = listener;
        // The listener is stored before startSetup so the setup callback can find it.
        billing.startSetup();
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void purchaseLesson(Listener listener, String productId) {
        this.listener = listener;
        // Uses whatever activity setActivity last stored; this method does not set it.
        billing.purshaseItem(activity, productId);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes all three arguments through unchanged, with no filtering by request code at this
        // level.
        billing.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getProductsForSkus(Listener listener, List<String> skus) {
        this.listener = listener;
        billing.queryInventory(skus);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

}
