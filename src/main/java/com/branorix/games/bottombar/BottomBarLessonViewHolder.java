/*
 * Holds one lesson cell of the bottom bar, sized to a single ninth of the screen width and the
 * bottom bar's height dimension. bind shows the lesson's enabled or disabled image from its active
 * flag. The current-lesson pointer is shown only when the lesson is active and its model asks for
 * it.
 */
package com.branorix.games.bottombar;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.branorix.R;

public class BottomBarLessonViewHolder extends BottomBarAbstractViewHolder {

    /**
     * Must stay equal to BottomBarActionViewHolder.BOTTOM_BAR_DIVIDER so the lesson and action
     * cells share one unit width.
     */
    private static final float BOTTOM_BAR_DIVIDER = 9f;

    @BindView(R.id.current_lesson_pointer_image_view)
    AppCompatImageView currentLessonPointer;

    @BindView(R.id.lesson_image_view)
    AppCompatImageView lessonImageView;

    public BottomBarLessonViewHolder(View itemView) {
        super(itemView);

        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // One unit, rounded up: 120 px on a 1080 px screen.
        int itemWidth = (int) Math.ceil(metrics.widthPixels / BOTTOM_BAR_DIVIDER);
        float itemHeight = itemView.getContext().getResources().getDimension(R.dimen.bottom_bar_height);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, (int) itemHeight));
    }

    @Override
    public void bind(BaseBottomBarModel bottomBarModel) {

        LessonBottomBarModel lessonBottomBarModel = (LessonBottomBarModel) bottomBarModel;

        // Throws ClassCastException before this point if given an action model; the adapter sends
        // only non-ACTION items here.
        if (lessonBottomBarModel.isActive()) {
            currentLessonPointer.setVisibility(lessonBottomBarModel.isShouldShowPointer() ? View.VISIBLE : View.GONE);
            lessonImageView.setImageResource(lessonBottomBarModel.getActiveImageResId());
        } else {
            // An inactive lesson always hides the pointer, whatever its shouldShowPointer flag
            // says.
            currentLessonPointer.setVisibility(View.GONE);
            lessonImageView.setImageResource(lessonBottomBarModel.getInactiveImageResId());
        }
    }
}
