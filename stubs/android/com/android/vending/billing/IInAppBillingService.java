// Stands in for Google Play's in-app billing service interface (API v3), normally generated from Google's AIDL file.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The v3 calls IabHelper makes on Google Play's billing service. Every call answers with a
 * response code: directly as an int, or as RESPONSE_CODE inside the returned Bundle.
 * Only in-process binders are supported: there is no Proxy for a binder in another process.
 */
public interface IInAppBillingService extends IInterface {

    /** Returns a response code: 0 when this API version and item type are supported. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * Returns details for the SKUs listed under ITEM_ID_LIST in skusBundle: RESPONSE_CODE and,
     * on success, DETAILS_LIST (one JSON string per known SKU).
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    /**
     * Returns RESPONSE_CODE and, on success, BUY_INTENT: a PendingIntent whose activity result
     * carries the purchase.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    /**
     * Returns RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST,
     * INAPP_DATA_SIGNATURE_LIST and, when there are more, INAPP_CONTINUATION_TOKEN.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /** Returns a response code: 0 when the purchase with this token was consumed. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;

    /** Base class of a service implementation; the binder is the implementation itself. */
    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the implementation behind the binder, or null when the binder is null or not a
         * Stub in this process.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
