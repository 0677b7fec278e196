/*
 * Inflates the layout that fits a view type and wraps it in the matching holder.
 */
package com.branorix.games.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branorix.R;

public final class ResultsViewHoldersFactory {

    private ResultsViewHoldersFactory() {}

    /**
     * HEADER gets the header layout; every other value, ROW included, gets the row layout.
     * Inflating with attachToRoot false leaves adding the view to the RecyclerView.
     */
    public static AbstractResultsViewHolder getResultsViewHolder(ViewGroup parent, @ResultsElement.Type int viewType){
        if (viewType == ResultsElement.Type.HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.results_element_header_view_layout, parent, false);
            return new ResultsHeaderElementViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.results_element_view_layout, parent, false);
            return new ResultsRowElementViewHolder(view);
        }
    }

}
