/*
 * Base holder for bottom-bar cells: the constructor binds the @BindView fields through
 * ButterKnife, and each subclass's bind casts the model to its own kind.
 */
package com.branorix.games.bottombar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BottomBarAbstractViewHolder extends RecyclerView.ViewHolder {

    public BottomBarAbstractViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(BaseBottomBarModel bottomBarModel);
}
