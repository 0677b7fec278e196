/*
 * Shows one lesson-type row: the game's icon and name plus an on/off switch image, and forwards
 * switch taps to the item's listener together with that game.
 */
package com.branorix.games.setuptraining.starttraining;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;

class LessonTypeViewHolder extends AbstractStartTrainingViewHolder {
    @BindView(R.id.lesson_type_image_view)
    AppCompatImageView lessonTypeImageView;
    @BindView(R.id.lesson_type_title)
    TextView lessonTypeTextView;
    @BindView(R.id.lesson_chosen_switch)
    SwitchAppCompatImageView switchAppCompatImageView;

    public LessonTypeViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; bind relies on them being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(StartTrainingRecyclerViewItem recyclerViewElement) {
        final LessonTypeRecyclerViewItem item = (LessonTypeRecyclerViewItem) recyclerViewElement;

        lessonTypeImageView.setImageResource(item.getGame().getIconResId());
        lessonTypeTextView.setText(item.getGame().getNameResId());
        // Only the image follows the item's state; a tap does not change the switch here.
        switchAppCompatImageView.toggle(item.isActive());
        // The listener is fetched from the item at tap time, so one swapped in after bind is still
        // used; it must be non-null by then.
        switchAppCompatImageView.setOnClickListener(view ->
                item.getOnSwitchClickedListener().onSwitchClicked(item.getGame()));
    }
}
