/*
 * Feeds a list of mixed items to a RecyclerView. getItemViewType reports each item's Type ordinal,
 * onCreateViewHolder inflates the lesson or training layout for that number, and onBindViewHolder
 * hands the item to the holder's bind. The list is held by reference and replaced whole by the
 * refresh methods.
 */
package com.branorix.games.setuptraining.starttraining;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;

import java.util.ArrayList;
import java.util.List;

public class StartTrainingRecyclerViewAdapter extends RecyclerView.Adapter<AbstractStartTrainingViewHolder> {
    private List<StartTrainingRecyclerViewItem> recyclerViewElementList = new ArrayList<>();

    public StartTrainingRecyclerViewAdapter(List<StartTrainingRecyclerViewItem> recyclerViewElementList) {
        // Replaces the empty default; the list must not be null, because getItemCount calls
        // size().
        this.recyclerViewElementList = recyclerViewElementList;
    }

    @NonNull
    @Override
    public AbstractStartTrainingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractStartTrainingViewHolder holder;
        View view;
        // TRAINING is ordinal 0 and LESSON_TYPE is ordinal 1, so 1 inflates the lesson row and any
        // other number, here 0, inflates the training row.
        if (viewType == StartTrainingRecyclerViewItem.Type.LESSON_TYPE.ordinal()) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_training_recycler_view_lesson_type_elem, parent, false);
            holder = new LessonTypeViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_training_recycler_view_training_type_elem, parent, false);
            holder = new TrainingTypeViewHolder(view);
        }
        return holder;
    }


    public void refresh(List<StartTrainingRecyclerViewItem> recyclerViewElementList) {
        this.recyclerViewElementList = recyclerViewElementList;
        // Redraws every row, so this is the call to use when items were added, removed or
        // reordered.
        notifyDataSetChanged();
    }

    public void refresh(List<StartTrainingRecyclerViewItem> recyclerViewElementList, int pos) {
        this.recyclerViewElementList = recyclerViewElementList;
        // Only row pos is rebound; other rows keep their old views until they scroll and rebind,
        // so use this only when just that item differs.
        notifyItemChanged(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractStartTrainingViewHolder holder, int position) {
        holder.bind(recyclerViewElementList.get(position));
    }

    @Override
    public int getItemCount() {
        return recyclerViewElementList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Must stay in step with the ordinal checks in onCreateViewHolder.
        return recyclerViewElementList.get(position).getType().ordinal();
    }
}
