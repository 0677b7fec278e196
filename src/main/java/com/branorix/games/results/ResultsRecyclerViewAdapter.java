/*
 * Feeds results elements to a RecyclerView, using each element's getType as the view type so the
 * factory builds a header or a row holder.
 */
package com.branorix.games.results;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ResultsRecyclerViewAdapter extends RecyclerView.Adapter<AbstractResultsViewHolder> {

    private List<ResultsElement> elementModels = new ArrayList<>();

    @Override
    public AbstractResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResultsViewHoldersFactory.getResultsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbstractResultsViewHolder holder, int position) {
        holder.bind(elementModels.get(position));
    }

    @Override
    public int getItemCount() {
        return elementModels.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every item.
     */
    public void refresh(List<ResultsElement> elementModels) {
        this.elementModels = elementModels;
        notifyDataSetChanged();
    }

    /**
     * This value comes back as viewType in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return elementModels.get(position).getType();
    }
}
