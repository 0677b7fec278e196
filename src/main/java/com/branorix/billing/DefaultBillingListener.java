package com.branorix.billing;

import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;

/**
 * No-op implementation of {@link GoogleBilling.Listener}, so callers can override only the callbacks they need.
 */
public class DefaultBillingListener implements GoogleBilling.Listener {

    /**
     * GoogleBillingImpl records the setup result for isInitialized() before calling this, so
     * ignoring it here loses nothing.
     */
    @Override
    public void onIabSetupFinished(IabResult result) {
    }

    @Override
    public void onQueryInventoryFinished(Inventory inventory) {

    }

    @Override
    public void onQueryInventoryFailed(IabResult result) {

    }

    @Override
    public void onPurchaseFinished(Purchase purchase) {

    }

    @Override
    public void onPurchaseFailed() {

    }
}
