package com.branorix.billing.innerlibrary;

import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.List;

/**
 * Receives results of Billing's asynchronous operations. Each callback runs after Billing has
 * posted the matching finish event, on success or failure alike.
 */
public interface BillingListener {
    /**
     * Notify Billing listener about result of initial setup.
     * @param result
     */
    void onIabSetupFinished(IabResult result);
    
    /**
     * Notify Billing listener about inventory query result.
     * @param result
     * @param inventory
     */
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
    
    /**
     * Notify Billing listener about consume result.
     * @param result
     * @param purchase
     */
    void onConsumeFinished(IabResult result, Purchase purchase);
    
    /**
     * Notify Billing listener about multi consume result.
     * @param results
     * @param purchases
     */
    void onConsumeMultiFinished(List<IabResult> results, List<Purchase> purchases);
    
    /**
     * Notify Billing listener about purchase result.
     * @param result
     * @param info
     */
    void onIabPurchaseFinished(IabResult result, Purchase info);
}
