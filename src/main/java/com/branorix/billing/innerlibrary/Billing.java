package com.branorix.billing.innerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branorix.Logger;
import com.branorix.billing.innerlibrary.events.EventConsumePurchase;
import com.branorix.billing.innerlibrary.events.EventStartPurshase;
import com.branorix.billing.innerlibrary.statemachine.Event;
import com.branorix.billing.innerlibrary.statemachine.State;
import com.branorix.billing.innerlibrary.statemachine.StateMachine;
import com.branorix.billing.innerlibrary.statemachine.StateMachineLogger;
import com.branorix.billing.innerlibrary.statemachine.Transition;
import com.branorix.billing.innerlibrary.util.IabHelper;
import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides easy to use interface to in-app billing.
 *
 */
public class Billing {
	/**
	 * Tag shared by this class's log lines and the state machine logger.
	 */
	private static final String TAG = "Billing";
	
    private Context mContext;
	
	private IabHelper mHelper;
    /**
     * Event ids posted to the machine: 1 start setup, 2 setup ok, 3 setup failed, 4 start query, 5
     * query finished, 6 start purchase, 7 purchase finished, 8 start consume, 9 consume finished.
     */
    private StateMachine mFsm;
	
	private IabHelper.QueryInventoryFinishedListener mQueryInventoryListener = 
    		new IabHelper.QueryInventoryFinishedListener() {
        @Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        	Billing.this.onQueryInventoryFinished(result, inventory);
        }
    };
    
    private IabHelper.OnIabSetupFinishedListener mSetupFinishedListener =
    		new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult result) {
			Billing.this.onIabSetupFinished(result);
		}
	};
    
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
    		new IabHelper.OnIabPurchaseFinishedListener() {
    	@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			Billing.this.onIabPurchaseFinished(result, info);
		}
	};
	
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
			new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// The helper reports (purchase, result); the order is swapped here to match
			// BillingListener.
			Billing.this.onConsumeFinished(result, purchase);
		}
	};
	
	private IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener =
			new IabHelper.OnConsumeMultiFinishedListener() {
		@Override
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
			Billing.this.onConsumeMultiFinished(results, purchases);
		}
	};
	
    private static final String BUNDLE_MORE_SKUS = "moreSkus";
    
	BillingListener mListener;

	/**
	 * Attached to every purchase event; handleActivityResult must receive results for this code.
	 */
	private Integer mRequestCode;

	/**
	 * Create Billing instance. It's generally should be unique 
	 * within your application. Consider of making it Singleton.
	 * @param context
	 * @param listener
	 * @param base64PublicKey
	 * @param requestCode
	 */
	public Billing(Context context, BillingListener listener, String base64PublicKey, int requestCode) {
		mContext = context;
		mListener = listener;
		mHelper = new IabHelper(mContext, base64PublicKey);
    	mFsm = new StateMachine();
    	// The machine is built and started in Uninitialized here, so getState is valid right after
    	// construction.
    	createStateMachine();
    	mRequestCode = requestCode;
	}
	
	/**
	 * Registers BillingListener to receive state change information from Billing.
	 * Only one listener is supported and the most recently registered listener receives all events.
	 * @param listener
	 */
	public void registerListener(BillingListener listener) {
		mListener = listener;
	}
	
	/**
	 * Initializes Billing instance. Call when first started.
	 * This call is asynchronous.
	 */
	public void startSetup() {
		// start setup
		mFsm.postEvent(1);
	}
	
	/**
	 * Queries information about all skus.
	 * @param moreSkus List of SKUs to query more information. Could be null.
	 */
	public void queryInventory(final List<String> moreSkus) {
		// A null argument becomes an empty list, so the Bundle always carries a list for
		// onEnteredQueryInventory.
		List<String> skusList = null;
        if (moreSkus == null) {
        	skusList = new ArrayList<String>();
        } else {
        	skusList = moreSkus;
        }
        Bundle extras = new Bundle();
        // A non-null moreSkus must be an ArrayList; any other List type throws ClassCastException
        // here.
        extras.putStringArrayList(BUNDLE_MORE_SKUS, (ArrayList<String>)skusList);
		// start query
		mFsm.postEvent(new Event(4, extras));
	}
	
	/**
	 * Purchase item. Implementation is asynchronous.
	 * @param activity
	 * @param sku
	 */
	public void purshaseItem(final Activity activity, final String sku) {
		// start purchase
		mFsm.postEvent(new EventStartPurshase(6,
        		activity, sku, mRequestCode));
	}
	
	/**
	 * Consume item.
	 * @param purchase
	 */
	public void consumeItem(final Purchase purchase) {
		// start consume
		mFsm.postEvent(new EventConsumePurchase(8,
        		purchase));
	}
	
	/**
	 * To process onActivityResult call
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return if activity result has been handled otherwise false
	 */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    	// Call from Activity.onActivityResult; the purchase callback and the return to Ready
    	// depend on it.
    	return mHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Called to get current state of Billing object.
     * @return
     */
    public BillingState getState() {
    	State state = mFsm.getCurrentState();
    	// Every State is built with a BillingState tag, so this cast holds for all states.
    	return (BillingState) state.getTag();
    }
    
    /**
     * Notify Billing listener about result of initial setup.
     * @param result
     */
	private void onIabSetupFinished(IabResult result) {
        // The transition event is posted before the listener runs, so a request the listener posts
        // from the callback comes after it.
        if (result.isSuccess()) {
        	// setup successful
        	mFsm.postEvent(2);
        } else {
        	// setup failed
        	mFsm.postEvent(3);
        }
        
        if (mListener != null) {
        	mListener.onIabSetupFinished(result);
        }
	}
    
    /**
     * Notify Billing listener about inventory query result.
     * @param result
     * @param inventory
     */
    private void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Logger.d(TAG, "onQueryInventoryFinished(): " + result.isSuccess());
        // query finished
        mFsm.postEvent(5);
    	// Event 5 is posted whether or not the query succeeded, so a failed query still returns to
    	// Ready.
    	if (mListener != null) {
    		mListener.onQueryInventoryFinished(result, inventory);
    	}
    }
    
    /**
     * Notify Billing listener about consume result.
     * @param result
     * @param purchase
     */
    private void onConsumeFinished(IabResult result, Purchase purchase) {
        Logger.d(TAG, "onConsumeFinished(): " + result.isSuccess());
        // consume finished
        mFsm.postEvent(9);
    	// Event 9 is posted on failure too, so Consume always returns to Ready.
    	if (mListener != null) {
    		mListener.onConsumeFinished(result, purchase);
    	}
    }
    
    /**
     * Notify Billing listener about multi consume result.
     * @param results
     * @param purchases
     */
    private void onConsumeMultiFinished(List<IabResult> results, List<Purchase> purchases) {
        Logger.d(TAG, "onConsumeMultiFinished() ");
        // consume finished
        mFsm.postEvent(9);
    	// Multi consume ends with the same event 9 as single consume.
    	if (mListener != null) {
    		mListener.onConsumeMultiFinished(results, purchases);
    	}
    }
    
    /**
     * Notify Billing listener about purchase result.
     * @param result
     * @param info
     */
    private void onIabPurchaseFinished(IabResult result, Purchase info) {
        Logger.d(TAG, "onIabPurchaseFinished(): " + result.isSuccess());
        // purchase finished
        mFsm.postEvent(7);
    	// Event 7 is posted on failure or cancel too, so Purchase always returns to Ready.
    	if (mListener != null) {
    		mListener.onIabPurchaseFinished(result, info);
    	}
    }
    
    // state machine 
    
    /**
     * Create state machine
     */
    private void createStateMachine() {
        StateMachineLogger fsmLogger = new StateMachineLogger(TAG);
        mFsm.addLogger(fsmLogger);
        
    	State stateUninitialized = new State("Uninitialized", BillingState.UNINITIALIZED);
        State stateSetup = new State("Setup", BillingState.SETUP) {
        	@Override
        	public void onEntry(Event event) {
        		onEnteredSetup(event);
        	}
        };
        State stateReady = new State("Ready", BillingState.READY) {
        	@Override
        	public void onEntry(Event event) {
        		onEnteredReady(event);
        	}
        };
        State stateQueryInventory = new State("Query", BillingState.QUERY) {
        	@Override
        	public void onEntry(Event event) {
        		onEnteredQueryInventory(event);
        	}
        };
        State statePurshase = new State("Purchase", BillingState.PURCHASE) {
        	@Override
        	public void onEntry(Event event) {
        		onEnteredPurchase(event);
        	}
        };
        
        State stateConsume = new State("Consume", BillingState.CONSUME) {
        	@Override
        	public void onEntry(Event event) {
        		onEnteredConsume(event);
        	}
        };
        
        // start setup
        stateUninitialized.addTransition(new Transition(
        		1, stateSetup));
        mFsm.addState(stateUninitialized);
        
        // setup failed / setup successful
        Transition setupFailedTransition = new Transition(3, stateUninitialized);
        stateSetup.addTransition(new Transition(
        		2, stateReady));
        // A failed setup goes back to Uninitialized, so startSetup can be called again.
        stateSetup.addTransition(setupFailedTransition);
        mFsm.addState(stateSetup);
        
        // start query / start purchase / start consume
        Transition inventoryTransition = new Transition(4, stateQueryInventory);
        Transition purchaseTransition  = new Transition(6, statePurshase);
        Transition consumeTransition   = new Transition(8, stateConsume);
        // Only Ready accepts query, purchase and consume, so one operation runs at a time.
        stateReady.addTransition(inventoryTransition);
        stateReady.addTransition(purchaseTransition);
        stateReady.addTransition(consumeTransition);
        mFsm.addState(stateReady);
        
        // query finished
        stateQueryInventory.addTransition(new Transition(5, stateReady));
        mFsm.addState(stateQueryInventory);
        
        // purchase finished
        statePurshase.addTransition(new Transition(7, stateReady));
        mFsm.addState(statePurshase);
        
        // consume finished
        stateConsume.addTransition(new Transition(9, stateReady));
        mFsm.addState(stateConsume);
        
        // The initial state must be set before start.
        mFsm.setInitialState(stateUninitialized);
        mFsm.start();
    }
    
    /**
     * Process state transition to Setup state
     * @param event
     */
    private void onEnteredSetup(Event event) {
        Logger.d(TAG, "onEnteredSetup(): " + event.toString());
        // Entering Setup starts the helper; its result comes back through mSetupFinishedListener.
        mHelper.startSetup(mSetupFinishedListener);
    }
    
    /**
     * Process state transition to Ready state
     * @param event
     */
    private void onEnteredReady(Event event) {
        Logger.d(TAG, "onEnteredReady(): " + event.toString());
    }
    
    /**
     * Process state transition to Purchase state
     * @param event
     */
    private void onEnteredPurchase(Event event) {
    	// Only purshaseItem posts event 6, and it always uses EventStartPurshase.
    	if (event instanceof EventStartPurshase) {
    		EventStartPurshase pe = (EventStartPurshase)event;
    		mHelper.launchPurchaseFlow(pe.getActivity(), 
    				pe.getSku(), 
    				pe.getRequestCode(), 
    				mPurchaseFinishedListener);
    	} else {
    		throw new IllegalArgumentException("Expected event of type " 
    				+ EventStartPurshase.class.toString());
    	}
    }
    
    /**
     * Process state transition to Consume state
     * @param event
     */
    private void onEnteredConsume(Event event) {
    	if (event instanceof EventConsumePurchase) {
    		EventConsumePurchase ce = (EventConsumePurchase)event;
    		// One purchase uses the single consume callback, several use the multi callback; an
    		// empty event throws.
    		if (ce.size() == 1) {
    			mHelper.consumeAsync(ce.getPurchases().get(0), mConsumeFinishedListener);
    		} else if (ce.size() > 1) {
    			mHelper.consumeAsync(ce.getPurchases(), mConsumeMultiFinishedListener);
    		} else {
    			throw new IllegalArgumentException("Expected at least one Purchase object.");
    		}
    	} else {
    		throw new IllegalArgumentException("Expected event of type " 
    				+ EventConsumePurchase.class.toString());
    	}
    }
    
    /**
     * Process state transition to Query state
     * @param event
     */
    private void onEnteredQueryInventory(Event event) {
        Logger.d(TAG, "onEnteredQueryInventory(): " + event.toString());
        // queryInventory always puts this list, possibly empty, into the extras.
        final ArrayList<String> moreSkus = event.getExtras().getStringArrayList(BUNDLE_MORE_SKUS);
        mHelper.queryInventoryAsync(true, moreSkus, mQueryInventoryListener);
    }
}
