package com.branorix.billing.innerlibrary;

/**
 * Available billing states
 *
 */
public enum BillingState {
	/**
	 * Billing not initialized.
	 */
	UNINITIALIZED, 
	
	/**
	 * Billing service is being setup.
	 */
	SETUP, 
	
	/**
	 * Billing is ready.
	 */
	READY, 
	
	/**
	 * Inventory information query is pending.
	 */
	QUERY,
	
	/**
	 * Item is being purchased.
	 */
	PURCHASE,
	
	/**
	 * Item is being consumed
	 */
	CONSUME  
}
