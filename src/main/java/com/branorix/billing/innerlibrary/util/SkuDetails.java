package com.branorix.billing.innerlibrary.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store details of one in-app product, parsed from one DETAILS_LIST entry of getSkuDetails.
 * The price is the formatted price with currency, e.g. "€4.99".
 */
public class SkuDetails {
    private final String mSku;
    private final String mTitle;
    private final String mDescription;
    private final String mPrice;

    /** Throws JSONException when the entry is not JSON or has no productId. */
    SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.getString("productId");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
        mPrice = o.optString("price");
    }

    String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPrice() {
        return mPrice;
    }
}
