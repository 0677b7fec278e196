/*
 * Event that carries what starting a purchase needs: the Activity, the SKU and a request code,
 * with the event code handed on to Event.
 */
package com.branorix.billing.innerlibrary.events;

import android.app.Activity;

import com.branorix.billing.innerlibrary.statemachine.Event;

public class EventStartPurshase extends Event {

    private Activity mActivity;
    private String mSku;
    private Integer mRequestCode;

    public EventStartPurshase(int event, Activity activity, String sku, int requestCode) {
        super(event);

        this.mActivity = activity;
        this.mSku = sku;
        // The int request code is autoboxed into the Integer field, so getRequestCode does not
        // return null for objects built here.
        this.mRequestCode = requestCode;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public String getSku() {
        return this.mSku;
    }

    public Integer getRequestCode() {
        return this.mRequestCode;
    }
}
