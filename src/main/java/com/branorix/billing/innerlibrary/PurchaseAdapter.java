/*
 * Shows each purchase of a PurchaseCollection as one text row in a list view, listing SKU and
 * purchase state. The adapter registers itself as an observer of the collection, so every add or
 * remove there calls update and refreshes the list. Rows are read by position from the
 * collection's sorted list.
 */
package com.branorix.billing.innerlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branorix.billing.innerlibrary.util.Purchase;

import java.util.Observable;
import java.util.Observer;

/**
 * Adapter that is backed by a collection of {@link Purchase} objects.
 *
 */
public class PurchaseAdapter extends BaseAdapter implements Observer {

	private PurchaseCollection mPurchases = null;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public PurchaseAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public PurchaseAdapter(Context context, PurchaseCollection collection) {
		this(context);
		setCollection(collection);
	}
	
	/**
	 * Any other observers of the collection are removed before this adapter is added. A null
	 * collection throws NullPointerException here.
	 */
	public void setCollection(PurchaseCollection collection) {
		mPurchases = collection;
		mPurchases.deleteObservers();
		mPurchases.addObserver(this);
	}

	@Override
	public int getCount() {
		// With no collection set the count is 0, so the list never asks for rows.
		return mPurchases == null ? 0 : mPurchases.size();
	}

	@Override
	public Purchase getItem(int position) {
		return mPurchases.getPurchase(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View rowView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
		final TextView text = (TextView) rowView.findViewById(android.R.id.text1);
		final Purchase item = getItem(position);
		text.setText(String.format("SKU: %s, state: %s", item.getSku(), item.getPurchaseState()));
		return rowView;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Runs after each add or remove in the collection.
		notifyDataSetChanged();
	}
}
