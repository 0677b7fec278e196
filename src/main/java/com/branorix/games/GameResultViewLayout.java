/*
 * Builds a horizontal, right-aligned row that inflates an image view and a text view from a layout
 * and shows a good, wrong or cleared answer state on both at once. All three constructors share
 * init, which inflates the children before ButterKnife binds the two fields. The fields are
 * therefore set only once construction has finished.
 */
package com.branorix.games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.games.utils.GameResultImageView;
import com.branorix.games.utils.GameResultTextView;

public class GameResultViewLayout extends LinearLayout {

    public GameResultViewLayout(Context context) {
        super(context);
        init();
    }

    public GameResultViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameResultViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Filled by ButterKnife.bind in init from the inflated children; the field is null before that
     * call.
     */
    @BindView(R.id.game_results_image_view)
    GameResultImageView gameResultImageView;

    @BindView(R.id.game_results_text_view)
    GameResultTextView gameResultTextView;

    private void init() {
        inflate(getContext(), R.layout.game_results_layout, this);
        LayoutParams params =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
        int marginPx = 0;
        params.setMargins(marginPx, marginPx, marginPx, marginPx);
        setPadding(marginPx, marginPx, marginPx, marginPx);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // Binding must follow inflate, because the bound ids exist only in the inflated children.
        ButterKnife.bind(this);
    }

    public void goodAnswer() {
        gameResultImageView.goodAnswer();
        gameResultTextView.goodAnswer();
    }

    public void wrongAnswer() {
        gameResultImageView.wrongAnswer();
        gameResultTextView.wrongAnswer();
    }

    public void reset() {
        gameResultTextView.reset();
        gameResultImageView.reset();
    }
}
