/*
 * Feeds the bottom bar's list of models to RecyclerView. Each model's Type ordinal becomes the
 * view type, which picks the action layout and holder or the lesson ones. Binding hands the model
 * at that position to the holder, which casts it to its own model class.
 */
package com.branorix.games.bottombar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarRecyclerViewAdapter extends RecyclerView.Adapter<BottomBarAbstractViewHolder> {

    private List<BaseBottomBarModel> models = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so outside changes to it show up on the
     * next bind.
     */
    public BottomBarRecyclerViewAdapter(List<BaseBottomBarModel> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public BottomBarAbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BottomBarAbstractViewHolder holder;
        // ACTION gets the action layout; every other type, that is LESSON, falls through to the
        // lesson layout.
        if (viewType == BaseBottomBarModel.Type.ACTION.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_bar_action_view_layout, parent, false);
            holder = new BottomBarActionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_bar_game_view_layout, parent, false);
            holder = new BottomBarLessonViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BottomBarAbstractViewHolder holder, int position) {
        holder.bind(models.get(position));
    }

    /**
     * Swaps in the given list and redraws every item; passing the same list again still forces a
     * full rebind.
     */
    public void refresh(List<BaseBottomBarModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the ordinal check in onCreateViewHolder so each holder gets the model
        // class it casts to.
        return models.get(position).getType().ordinal();
    }

}
