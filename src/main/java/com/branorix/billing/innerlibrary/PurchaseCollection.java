package com.branorix.billing.innerlibrary;

import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.TreeMap;

/**
 * The objects of this class represent the collection of available {@link Purchase} objects.
 *
 */
public class PurchaseCollection extends Observable {
    
	/**
	 * Keyed by SKU, so a purchase with an existing SKU replaces the old one. The list is rebuilt
	 * from the map on every change: SKU order first, then the comparator if one is set.
	 */
	private Map<String, Purchase> mPurchaseMap;
	
	private List<Purchase> mPurchaseList;
	
	private Comparator<Purchase> mComparator;
	
	public PurchaseCollection() {
		mPurchaseMap = new TreeMap<String, Purchase>();
		mPurchaseList = new ArrayList<Purchase>(mPurchaseMap.values());
		mComparator = null;
	}
	
	/**
	 * Creates instance of PurchaseCollection.
	 * @param comparator
	 */
	public PurchaseCollection(Comparator<Purchase> comparator) {
		this();
		mComparator = comparator;
	}
	
	/**
	 * Sets comparator for items in this collection.
	 * @param comparator
	 */
	public void setComparator(Comparator<Purchase> comparator) {
		// Reorders the list in place without notifying observers. With null, the current order
		// stays until the next change.
		mComparator = comparator;
		sortPurchaseList();
	}
	
	/**
	 * Adds new purchase to this collection. Observers will be notified about this event.
	 * Adding new items is synchronous action.
	 * @param purchases
	 */
	public void addPurchase(final Collection<Purchase> purchases) {
		// An empty collection still rebuilds the list and notifies observers.
		for (Purchase p : purchases) {
			// TreeMap with natural ordering throws NullPointerException for a null SKU.
			mPurchaseMap.put(p.getSku(), p);
		}

		mPurchaseList = new ArrayList<Purchase>(mPurchaseMap.values());
		sortPurchaseList();
		notifyAllObservers();
	}
	
	/**
	 * Adds new purchase to this collection. Observers will be notified about this event.
	 * Adding new item is synchronous action.
	 * @see addPurchase(final Collection<Purchase> purchase)
	 * @param purchase
	 */
	public void addPurchase(final Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
		mPurchaseList = new ArrayList<Purchase>(mPurchaseMap.values());
		sortPurchaseList();
		notifyAllObservers();
	}
	
	/**
	 * Returns a new list of all SKUs of items that added into this collection.
	 * @return
	 */
	public List<String> getAllSkus() {
		return new ArrayList<String>(mPurchaseMap.keySet());
	}
	
	/**
	 * Returns immutable list of all purchases stored in this collection.
	 * @return
	 */
	public List<Purchase> getAllPurchases() {
		// The list is replaced on add and remove, so this view misses later additions and removals
		// but does see comparator re-sorts.
		return Collections.unmodifiableList(mPurchaseList);
	}
	
	/**
	 * Remove purchase from the list by SKU. Observers will be notified about this event.
	 * Removing item is a synchronous action.
	 * @param sku
	 */
	public void removePurchase(final String sku) {
		final Purchase purchase = mPurchaseMap.remove(sku);
		// An unknown SKU changes nothing and notifies no one.
		if (purchase != null) {
			mPurchaseList = new ArrayList<Purchase>(mPurchaseMap.values());
			sortPurchaseList();
			notifyAllObservers();
		}
	}
	
	/**
	 * Removes purchase from the list. Observers will be notified about this event.
	 * @see removePurchase(sku)
	 * @param position
	 */
	public void removePurchase(final int position) {
		// The position is an index into the sorted list; an out-of-range value throws
		// IndexOutOfBoundsException.
		final Purchase p = mPurchaseList.get(position);
		mPurchaseMap.remove(p.getSku());
		mPurchaseList = new ArrayList<Purchase>(mPurchaseMap.values());
		sortPurchaseList();
		notifyAllObservers();
	}

	/**
	 * Returns purchase by sku.
	 * @param sku
	 * @return
	 */
	public Purchase getPurchase(final String sku) {
		return mPurchaseMap.get(sku);
	}
	
	/**
	 * Returns purchase at the position.
	 * @param position
	 * @return
	 */
	public Purchase getPurchase(final int position) {
		return mPurchaseList.get(position);
	}
	
	/**
	 * Returns number of items in collection. 
	 */
	public int size() { 
		return mPurchaseList.size();
	}
	
	/**
	 * Notifies all observers on data change.
	 */
	private void notifyAllObservers() {
		// notifyObservers does nothing unless the changed flag is set first.
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Sorts purchase list. Should should be executed each time 
	 * after collection of purchase items is changed.
	 */
	private void sortPurchaseList() {
		if (mComparator != null) {
			Collections.sort(mPurchaseList, mComparator);
		}
	}
}
