/*
 * Event that carries one or more Purchase objects to consume, with the event code handed on to
 * Event.
 */
package com.branorix.billing.innerlibrary.events;

import com.branorix.billing.innerlibrary.statemachine.Event;
import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class EventConsumePurchase extends Event {

    private List<Purchase> mPurchases;

    /**
     * A single purchase is wrapped in a new one-element list, so size and getPurchases behave the
     * same as with the list constructor.
     */
    public EventConsumePurchase(int event, Purchase purchase) {
        super(event);
        this.mPurchases = new ArrayList<>(1);
        this.mPurchases.add(purchase);
    }

    public EventConsumePurchase(int event, List<Purchase> purchases) {
        super(event);
        // The caller's list is kept by reference, so later changes the caller makes show through
        // getPurchases and size.
        this.mPurchases = purchases;
    }

    public int size() {
        return mPurchases.size();
    }

    public List<Purchase> getPurchases() {
        return mPurchases;
    }
}
