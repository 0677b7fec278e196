/*
 * Shows drawer destinations as rows of icon plus title and reports taps to a listener. The
 * destination list is read once in the constructor and never changes afterwards. A new adapter is
 * needed to pick up new items. Each row holder gets its views through ButterKnife. On bind, a
 * holder takes the destination's title, its icon and a click handler.
 */
package com.branorix.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationRecyclerViewAdapter extends RecyclerView.Adapter<NavigationRecyclerViewAdapter.NavigationItemViewHolder> {

    private List<NavigationDestination> destinations = new ArrayList<>();
    private OnNavigationClickListener onNavigationClickListener;

    public NavigationRecyclerViewAdapter(OnNavigationClickListener onNavigationClickListener, NavigationDrawerItemsProvider navigationDrawerItemsProvider) {
        // Passes false for premium. The provider the drawer view supplies ignores this and uses
        // true. The empty list set at the field is replaced here.
        destinations = navigationDrawerItemsProvider.getItems(false);
        this.onNavigationClickListener = onNavigationClickListener;
    }

    @Override
    public NavigationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_recyclerview_item, parent, false);
        return new NavigationItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationItemViewHolder holder, int position) {
        // The position indexes the provider's order. For example, with the shop shown, position 3
        // is VOKABELSHOP, after HOME, LESSONS and SETTINGS.
        holder.bind(destinations.get(position));
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    class NavigationItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.navigation_element_type_title)
        TextView navigationElementTitle;
        @BindView(R.id.navigation_element_type_icon)
        AppCompatImageView navigationElementTypeIcon;

        public NavigationItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final NavigationDestination destination) {
            navigationElementTitle.setText(destination.getTitle());
            navigationElementTypeIcon.setImageResource(destination.getIcon());
            // The handler is reset on every bind because holders are reused for other positions.
            // The listener is called without a null check, so it must be non-null.
            itemView.setOnClickListener(v -> {
                onNavigationClickListener.onNavigationClick(destination);
            });
        }
    }

    public interface OnNavigationClickListener {
        void onNavigationClick(NavigationDestination destination);
    }
}
