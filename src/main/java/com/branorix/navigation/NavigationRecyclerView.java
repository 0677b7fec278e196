/*
 * A RecyclerView that sets itself up as a vertical list with a custom divider between rows,
 * whichever constructor creates it. Rows come only from refresh. It builds a new adapter, which
 * reads the items from the drawer provider, and swaps it in. The list stays empty until refresh
 * has been called.
 */
package com.branorix.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;

public class NavigationRecyclerView extends RecyclerView {
    private NavigationRecyclerViewAdapter navigationRecyclerViewAdapter;

    public NavigationRecyclerView(Context context) {
        super(context);
        init();
    }

    public NavigationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so a view inflated from XML and one created in code get
     * the same layout manager and divider.
     */
    private void init() {
        setupItemsDivider();
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setupItemsDivider() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.navigation_divider_item_decoration));
        addItemDecoration(itemDecoration);
    }

    /**
     * Each call replaces the adapter and re-reads the items. The listener is handed the
     * destination of the tapped row.
     */
    public void refresh(NavigationRecyclerViewAdapter.OnNavigationClickListener listener) {
        navigationRecyclerViewAdapter = new NavigationRecyclerViewAdapter(listener, new NavigationDrawerItemsProviderImpl());
        setAdapter(navigationRecyclerViewAdapter);
    }
}
