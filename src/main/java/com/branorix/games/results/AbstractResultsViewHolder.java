/*
 * Base holder for results items; the adapter calls bind with the element at each position.
 */
package com.branorix.games.results;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractResultsViewHolder extends RecyclerView.ViewHolder {

    public AbstractResultsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ResultsElement element);
}
