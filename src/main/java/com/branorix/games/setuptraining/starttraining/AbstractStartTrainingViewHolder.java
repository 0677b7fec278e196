/*
 * Base holder shared by both row kinds, so the adapter can create and bind any item through one
 * abstract bind call.
 */
package com.branorix.games.setuptraining.starttraining;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractStartTrainingViewHolder extends RecyclerView.ViewHolder {

    public AbstractStartTrainingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Each subclass casts the item to its own item class, so it must only receive items of the
     * matching Type.
     */
    public abstract void bind(StartTrainingRecyclerViewItem recyclerViewElement);

}
