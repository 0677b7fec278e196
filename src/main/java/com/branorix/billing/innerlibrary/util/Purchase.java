package com.branorix.billing.innerlibrary.util;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Google Play reports it: the purchase JSON (INAPP_PURCHASE_DATA) and its
 * signature (INAPP_DATA_SIGNATURE). Both are kept verbatim, because the app's server verifies
 * them.
 */
public class Purchase {
    /** purchaseState of a paid purchase in the purchase JSON. */
    static final int PURCHASE_STATE_PURCHASED = 0;

    private final String mOriginalJson;
    private final String mSignature;
    private final String mSku;
    private final int mPurchaseState;
    private final String mToken;

    /**
     * Throws JSONException when the data is not JSON or has no productId. A missing purchaseState
     * is read as -1, which is not "purchased".
     */
    Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mPurchaseState = o.optInt("purchaseState", -1);
        mToken = o.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    /** 0 purchased, 1 canceled, 2 refunded. */
    public int getPurchaseState() {
        return mPurchaseState;
    }

    /** True only when Play reported the purchase as paid. */
    boolean isPurchased() {
        return mPurchaseState == PURCHASE_STATE_PURCHASED;
    }

    /** The token consumePurchase needs; empty when Play sent none. */
    String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    /** first is the purchase JSON, second is the signature, as the server verification expects. */
    public Pair<String, String> getVerificationInfo() {
        return new Pair<>(mOriginalJson, mSignature);
    }
}
