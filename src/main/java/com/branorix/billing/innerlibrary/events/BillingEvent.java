/*
 * Integer codes for billing events, grouped by step: setup with success and failure outcomes, then
 * request and finished pairs for inventory query, purchase and consume.
 */
package com.branorix.billing.innerlibrary.events;

public class BillingEvent {

    /**
     * Codes start at 1, and StateMachine.start and stop post Event(0) for entry and exit, so none
     * of these codes collides with that.
     */
    public final static int START_SETUP = 1;
    public final static int SETUP_SUCCESS = 2;
    public final static int SETUP_FAILURE = 3;

    public final static int QUERY_INVENTORY = 4;
    public final static int QUERY_INVENTORY_FINISHED = 5;

    public final static int PURCHASE = 6;
    public final static int PURCHASE_FINISHED = 7;

    public final static int CONSUME = 8;
    public final static int CONSUME_FINISHED = 9;
}
