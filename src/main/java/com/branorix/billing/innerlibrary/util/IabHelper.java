package com.branorix.billing.innerlibrary.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.branorix.Logger;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API v3, {@link IInAppBillingService}) for
 * Billing: binds to it, checks that in-app items are supported, queries owned purchases and store
 * details, starts the purchase flow and reads its activity result, and consumes purchases.
 *
 * Every operation ends in exactly one listener call, on the main thread, after the call that
 * started it has returned. Inventory queries and consumes talk to the service on a background
 * thread.
 *
 * Signatures are not verified here. The public key given to the constructor is kept, but the app
 * sends the purchase JSON and its signature to its own server (android_paid_product_verification
 * .json), which verifies them before a lesson is unlocked. What this class does check: a purchase
 * counts only when Play answered OK with both purchase data and a signature, the purchase state
 * is "purchased" (0) and the SKU is the one being bought; owned purchases that are not in state
 * "purchased" are left out of the inventory.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    // Response codes of Google Play's billing service (API v3)
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    private static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // This helper's own error codes
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1003;
    private static final int IABHELPER_USER_CANCELLED = -1004;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1005;
    private static final int IABHELPER_MISSING_TOKEN = -1006;
    private static final int IABHELPER_NOT_SET_UP = -1007;

    // Keys of the bundles and intents the service returns
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    /** Key of the SKU list in the bundle passed to getSkuDetails. */
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    private static final String ITEM_TYPE_INAPP = "inapp";

    /** How Google Play's billing service is found. */
    private static final String BILLING_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String BILLING_PACKAGE = "com.android.vending";

    private static final int API_VERSION = 3;
    /** getSkuDetails answers at most 20 SKUs per call. */
    private static final int SKU_DETAILS_BATCH_SIZE = 20;

    private final Context mContext;
    /** Kept, not used: signatures are verified by the app's server (see the class comment). */
    private final String mSignatureBase64;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    private boolean mSetupDone;

    // The purchase flow waiting for its activity result
    private OnIabPurchaseFinishedListener mPurchaseListener;
    private int mPurchaseRequestCode;
    private String mPurchaseSku;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        /** The inventory is null when the query failed. */
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        /** The purchase is null unless the result is a success. */
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        /** One result per purchase, in the same order. */
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public IabHelper(Context context, String base64PublicKey) {
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
        mSignatureBase64 = base64PublicKey;
    }

    /**
     * Binds to Google Play's billing service and asks whether in-app items are supported. Reports
     * BILLING_UNAVAILABLE when no service answers the bind intent. A failed setup leaves nothing
     * bound, so it can be started again.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mSetupDone) {
            post(() -> listener.onIabSetupFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup already done.")));
            return;
        }
        Intent intent = new Intent(BILLING_BIND_ACTION);
        intent.setPackage(BILLING_PACKAGE);
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            post(() -> listener.onIabSetupFinished(new IabResult(
                    BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.")));
            return;
        }

        mServiceConn = new ServiceConnection() {
            /** Set once the listener has heard the setup result; a later reconnect only updates the service. */
            private boolean reported;

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = IInAppBillingService.Stub.asInterface(binder);
                if (reported) {
                    return;
                }
                reported = true;
                IabResult result = checkBillingSupported();
                if (result.isSuccess()) {
                    mSetupDone = true;
                } else {
                    unbind();
                }
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };

        boolean bound;
        try {
            bound = mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Logger.e(TAG, "Binding the billing service was refused", e);
            bound = false;
        }
        if (!bound) {
            unbind();
            post(() -> listener.onIabSetupFinished(new IabResult(
                    BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.")));
        }
    }

    /** Runs on the main thread, right after the service connected. */
    private IabResult checkBillingSupported() {
        if (mService == null) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "The billing service returned no usable binder.");
        }
        try {
            int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error checking for billing v3 support.");
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
        }
    }

    private void unbind() {
        if (mServiceConn != null) {
            try {
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                // was not bound
            }
        }
        mServiceConn = null;
        mService = null;
        mSetupDone = false;
    }

    private boolean isReady() {
        return mSetupDone && mService != null;
    }

    /**
     * Queries the owned in-app purchases and, if querySkuDetails is set, the store details of the
     * owned SKUs plus moreSkus (which may be null). Runs in the background; the listener gets the
     * inventory on the main thread, or null with the failure.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryInventoryFinished(notSetUp("query inventory"), null));
            return;
        }
        final IInAppBillingService service = mService;
        final List<String> skus = moreSkus == null ? new ArrayList<>() : new ArrayList<>(moreSkus);
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result;
            try {
                int response = queryPurchases(service, inventory);
                if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                    response = querySkuDetails(service, inventory, skus);
                }
                result = response == BILLING_RESPONSE_RESULT_OK
                        ? new IabResult(response, "Inventory refresh successful.")
                        : new IabResult(response, "Error refreshing inventory.");
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
            }
            final IabResult finalResult = result;
            final Inventory finalInventory = result.isSuccess() ? inventory : null;
            post(() -> listener.onQueryInventoryFinished(finalResult, finalInventory));
        }, "IabHelper-queryInventory").start();
    }

    /** Adds the purchases in state "purchased" to the inventory, page by page. */
    private int queryPurchases(IInAppBillingService service, Inventory inventory)
            throws RemoteException, JSONException {
        String continuationToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(),
                    ITEM_TYPE_INAPP, continuationToken);
            if (owned == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            int response = getResponseCodeFromBundle(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            if (dataList == null || signatureList == null || dataList.size() != signatureList.size()) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < dataList.size(); i++) {
                Purchase purchase = new Purchase(dataList.get(i), signatureList.get(i));
                if (purchase.isPurchased()) {
                    inventory.addPurchase(purchase);
                }
            }
            continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continuationToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** Adds the store details of the owned SKUs and of moreSkus, asked in batches. */
    private int querySkuDetails(IInAppBillingService service, Inventory inventory, List<String> moreSkus)
            throws RemoteException, JSONException {
        List<String> skus = inventory.getAllOwnedSkus();
        for (String sku : moreSkus) {
            if (!skus.contains(sku)) {
                skus.add(sku);
            }
        }
        for (int start = 0; start < skus.size(); start += SKU_DETAILS_BATCH_SIZE) {
            int end = Math.min(start + SKU_DETAILS_BATCH_SIZE, skus.size());
            Bundle query = new Bundle();
            query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<>(skus.subList(start, end)));
            Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(),
                    ITEM_TYPE_INAPP, query);
            if (details == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            int response = getResponseCodeFromBundle(details);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> detailsList = details.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
            if (detailsList == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (String json : detailsList) {
                inventory.addSkuDetails(new SkuDetails(json));
            }
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Asks the service for a buy intent for the in-app SKU and starts it from the activity with
     * the request code. The outcome arrives through {@link #handleActivityResult}, which the
     * activity must call from onActivityResult. When the service refuses (for example
     * USER_CANCELED) the listener hears the failure right away.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener) {
        if (!isReady()) {
            post(() -> listener.onIabPurchaseFinished(notSetUp("launch purchase flow"), null));
            return;
        }
        if (act == null) {
            post(() -> listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_DEVELOPER_ERROR,
                    "No activity to start the purchase flow from."), null));
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(),
                    sku, ITEM_TYPE_INAPP, "");
            int response = buyIntentBundle == null ? IABHELPER_BAD_RESPONSE : getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                final IabResult result = new IabResult(response, "Unable to buy item.");
                post(() -> listener.onIabPurchaseFinished(result, null));
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            if (pendingIntent == null) {
                post(() -> listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                        "The billing service returned no buy intent."), null));
                return;
            }
            mPurchaseListener = listener;
            mPurchaseRequestCode = requestCode;
            mPurchaseSku = sku;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            clearPurchaseFlow();
            post(() -> listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED,
                    "Failed to send intent."), null));
        } catch (RemoteException e) {
            clearPurchaseFlow();
            post(() -> listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow."), null));
        }
    }

    /**
     * Reads the result of the purchase flow started by launchPurchaseFlow. Returns false when it
     * is not the result of a pending purchase flow (other request code, or none pending).
     * The purchase succeeds only with RESULT_OK, response OK, purchase data and a signature, a
     * purchase state of "purchased" and the SKU that was being bought; anything else is a failure.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mPurchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        String sku = mPurchaseSku;
        clearPurchaseFlow();

        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB activity result.");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
        } else {
            int response = getResponseCodeFromIntent(data);
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(response, "Problem purchasing item.");
            } else if (purchaseData == null || signature == null) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchase data or signature.");
            } else {
                try {
                    Purchase candidate = new Purchase(purchaseData, signature);
                    if (!candidate.isPurchased()) {
                        result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                                "Purchase state is not purchased: " + candidate.getPurchaseState());
                    } else if (!candidate.getSku().equals(sku)) {
                        result = new IabResult(IABHELPER_BAD_RESPONSE,
                                "Purchase is for " + candidate.getSku() + ", not for " + sku);
                    } else {
                        purchase = candidate;
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                    }
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        Logger.d(TAG, "Purchase result: " + result);
        final IabResult finalResult = result;
        final Purchase finalPurchase = purchase;
        post(() -> listener.onIabPurchaseFinished(finalResult, finalPurchase));
        return true;
    }

    private void clearPurchaseFlow() {
        mPurchaseListener = null;
        mPurchaseSku = null;
    }

    /** Consumes one purchase in the background; the listener hears on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        consumeInBackground(purchases, results -> listener.onConsumeFinished(purchase, results.get(0)));
    }

    /** Consumes the purchases in the background; the listener gets one result per purchase. */
    public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
        final List<Purchase> copy = new ArrayList<>(purchases);
        consumeInBackground(copy, results -> listener.onConsumeMultiFinished(copy, results));
    }

    private interface ConsumeResults {
        void deliver(List<IabResult> results);
    }

    private void consumeInBackground(final List<Purchase> purchases, final ConsumeResults callback) {
        final boolean ready = isReady();
        final IInAppBillingService service = mService;
        new Thread(() -> {
            final List<IabResult> results = new ArrayList<>();
            for (Purchase purchase : purchases) {
                results.add(ready ? consume(service, purchase) : notSetUp("consume"));
            }
            post(() -> callback.deliver(results));
        }, "IabHelper-consume").start();
    }

    private IabResult consume(IInAppBillingService service, Purchase purchase) {
        String token = purchase.getToken();
        if (TextUtils.isEmpty(token)) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "Purchase of " + purchase.getSku() + " has no token.");
        }
        try {
            int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Successful consume of sku " + purchase.getSku());
            }
            return new IabResult(response, "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
        }
    }

    private static IabResult notSetUp(String operation) {
        return new IabResult(IABHELPER_NOT_SET_UP, "Billing is not set up, cannot " + operation + ".");
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** Play leaves RESPONSE_CODE out when it is OK; it may be an Integer or a Long. */
    static int getResponseCodeFromBundle(Bundle bundle) {
        return responseCodeOf(bundle.get(RESPONSE_CODE));
    }

    static int getResponseCodeFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras == null ? BILLING_RESPONSE_RESULT_OK : getResponseCodeFromBundle(extras);
    }

    private static int responseCodeOf(Object code) {
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (code instanceof Integer) {
            return (Integer) code;
        } else if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    /** Short description of a response code, such as "1:User Canceled". */
    static String getResponseDesc(int code) {
        String text;
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: text = "OK"; break;
            case BILLING_RESPONSE_RESULT_USER_CANCELED: text = "User Canceled"; break;
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: text = "Service Unavailable"; break;
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: text = "Billing Unavailable"; break;
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: text = "Item unavailable"; break;
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: text = "Developer Error"; break;
            case BILLING_RESPONSE_RESULT_ERROR: text = "Error"; break;
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: text = "Item Already Owned"; break;
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: text = "Item not owned"; break;
            case IABHELPER_REMOTE_EXCEPTION: text = "Remote exception"; break;
            case IABHELPER_BAD_RESPONSE: text = "Bad response received"; break;
            case IABHELPER_SEND_INTENT_FAILED: text = "Send intent failed"; break;
            case IABHELPER_USER_CANCELLED: text = "User cancelled"; break;
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: text = "Unknown purchase response"; break;
            case IABHELPER_MISSING_TOKEN: text = "Missing token"; break;
            case IABHELPER_NOT_SET_UP: text = "Billing not set up"; break;
            default: text = "Unknown response"; break;
        }
        return code + ":" + text;
    }
}
