// Stands in for Google Play's in-app billing service (the far side of IabHelper): it lists the app's products but owns nothing and never sells anything.
package com.branorix.stubs.billing;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the v3 billing calls in-process. Store details come from billing-skus.json beside this
 * class (a class-path resource). getPurchases reports no purchases, getBuyIntent answers
 * USER_CANCELED without an intent, so every purchase ends unpaid, and consumePurchase answers
 * ITEM_NOT_OWNED. There is no setting that changes this; only test code may subclass it.
 */
public class PlayBillingStandInBinder extends IInAppBillingService.Stub {
    // Response codes of Google Play's billing service
    protected static final int RESULT_OK = 0;
    protected static final int RESULT_USER_CANCELED = 1;
    protected static final int RESULT_BILLING_UNAVAILABLE = 3;
    protected static final int RESULT_DEVELOPER_ERROR = 5;
    protected static final int RESULT_ITEM_NOT_OWNED = 8;

    protected static final String ITEM_TYPE_INAPP = "inapp";
    private static final String SKU_FILE = "billing-skus.json";

    /** Store details by SKU, in file order. */
    private final Map<String, JSONObject> mSkuDetails;

    public PlayBillingStandInBinder() {
        mSkuDetails = loadSkuDetails();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && ITEM_TYPE_INAPP.equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** Details of the asked SKUs that the data file lists; unknown SKUs are left out. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        ArrayList<String> asked = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (apiVersion < 3 || asked == null) {
            answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return answer;
        }
        ArrayList<String> details = new ArrayList<>();
        if (ITEM_TYPE_INAPP.equals(type)) {
            for (String sku : asked) {
                JSONObject json = mSkuDetails.get(sku);
                if (json != null) {
                    details.add(json.toString());
                }
            }
        }
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** Every purchase is turned down as if the user cancelled: no buy intent, nothing is paid. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return answer;
    }

    /** Owns nothing: three empty lists and no continuation token. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }

    /** Nothing is owned, so nothing can be consumed. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }

    private static Map<String, JSONObject> loadSkuDetails() {
        try (InputStream in = PlayBillingStandInBinder.class.getResourceAsStream(SKU_FILE)) {
            if (in == null) {
                throw new IllegalStateException(SKU_FILE + " is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            JSONArray list = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Map<String, JSONObject> details = new LinkedHashMap<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject sku = list.getJSONObject(i);
                details.put(sku.getString("productId"), sku);
            }
            return details;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + SKU_FILE, e);
        }
    }
}
