/*
 * Holds one action cell of the bottom bar, such as cancel or next. The constructor sizes the cell
 * from the screen width so that it spans two of the nine equal units the bar is split into. bind
 * reads the model's button state for the title and icons. It also wires the model's click listener
 * and sets the enabled or disabled text colour from the model's active flag.
 */
package com.branorix.games.bottombar;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.branorix.R;
import com.branorix.base.FlexibleTextView;

public class BottomBarActionViewHolder extends BottomBarAbstractViewHolder {

    /**
     * The screen width is split into nine units; five one-unit lesson cells plus two two-unit
     * action cells fill it exactly.
     */
    public static final float BOTTOM_BAR_DIVIDER = 9f;

    @BindView(R.id.action_image_view)
    AppCompatImageView actionImageView;

    @BindView(R.id.action_title)
    FlexibleTextView actionTitle;

    /**
     * One unit in pixels, kept so bind can give the title the same width.
     */
    private final int itemWidth;

    public BottomBarActionViewHolder(View itemView) {
        super(itemView);

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Rounds up, so a 1080 px screen gives 120 and a 1081 px screen gives 121 (1081 / 9 ≈
        // 120.1).
        itemWidth = (int) Math.ceil(metrics.widthPixels / BOTTOM_BAR_DIVIDER);
        float itemHeight = itemView.getContext().getResources().getDimension(R.dimen.bottom_bar_height);

        // The cell is two units wide, 240 px on a 1080 px screen; getDimension gives pixels and
        // the cast drops any fraction.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth * 2, (int) itemHeight));

    }


    @Override
    public void bind(BaseBottomBarModel bottomBarModel) {
        // Throws ClassCastException if handed a lesson model; the adapter only routes ACTION items
        // here.
        ActionBottomBarModel actionBottomBarModel = (ActionBottomBarModel) bottomBarModel;
        actionTitle.setText(actionBottomBarModel.getGameBottomBarActionButtonState().getTitle());
        actionTitle.setWidth(itemWidth);

        itemView.setOnClickListener(actionBottomBarModel.getOnClickListener());
        // Must follow setOnClickListener, since setting a listener makes the view clickable again
        // and would undo an inactive state.
        itemView.setClickable(actionBottomBarModel.isActive());

        actionImageView.setImageResource(actionBottomBarModel.getGameBottomBarActionButtonState().getActiveIcon());
        // Active picks the state's active icon and enabled colour; otherwise the inactive icon and
        // disabled colour are used.
        if (actionBottomBarModel.isActive()) {
            actionImageView.setImageResource(actionBottomBarModel.getGameBottomBarActionButtonState().getActiveIcon());
            actionTitle.setTextColor(ContextCompat.getColor(actionTitle.getContext(), R.color.bottombar_right_button_enabled));
        } else {
            actionImageView.setImageResource(actionBottomBarModel.getGameBottomBarActionButtonState().getInactiveIcon());
            actionTitle.setTextColor(ContextCompat.getColor(actionTitle.getContext(), R.color.bottombar_right_button_disabled));
        }

    }
}
