/*
 * Shows one training row and branches on the item's game mode. Classic mode shows the settings
 * icon and flags, and enables or greys the go arrow according to trainingActive. Flip-card mode
 * hides the settings icon and always enables the arrow. Taps go to the item's
 * OnActionButtonClickedListener, which gets the game mode for the go action.
 */
package com.branorix.games.setuptraining.starttraining;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.games.setuptraining.enums.GameMode;
import com.branorix.language.LanguageFlagsView;

public class TrainingTypeViewHolder extends AbstractStartTrainingViewHolder {

    @BindView(R.id.language_flags_view)
    LanguageFlagsView languageFlagsView;
    @BindView(R.id.section_title_text_view)
    TextView sectionTitleTextView;
    @BindView(R.id.show_setting_image_view)
    AppCompatImageView showSettingsImageView;
    @BindView(R.id.go_to_lesson_image_view)
    AppCompatImageView goToLessonImageView;
    @BindView(R.id.start_training_recycler_training_type_divider)
    View divider;

    public TrainingTypeViewHolder(View itemView) {
        super(itemView);
        // Must run before bind, which uses every bound view.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(StartTrainingRecyclerViewItem recyclerViewElement) {
        TrainingTypeRecyclerViewElem recyclerViewTrainingElement =
                (TrainingTypeRecyclerViewElem) recyclerViewElement;

        // Holders are reused across rows, so each branch sets the title, settings icon, flags,
        // arrow and divider again, overwriting whatever the previous item left.
        switch (recyclerViewTrainingElement.getGameMode()) {
            case CLASSIC_MODE:
                sectionTitleTextView.setText(R.string.beginTraining);
                showSettingsImageView.setVisibility(View.VISIBLE);
                languageFlagsView.displayFlags(recyclerViewTrainingElement.getFirstLanguage(),
                        recyclerViewTrainingElement.getSecondLanguage(), LanguageFlagsView.Mode.RECYCLER_VIEW);
                showSettingsImageView.setOnClickListener(view ->
                        recyclerViewTrainingElement.getOnActionButtonClicked().onSettingsButtonClicked());
                // Example: trainingActive false shows the grey arrow and turns clicking off; true
                // sets a listener that passes the item's mode, read at tap time.
                if (recyclerViewTrainingElement.isTrainingActive()) {
                    goToLessonImageView.setClickable(true);
                    goToLessonImageView.setOnClickListener(view -> {
                        recyclerViewTrainingElement.getOnActionButtonClicked()
                                .onGoToTrainingClicked(recyclerViewTrainingElement.getGameMode());
                    });
                    goToLessonImageView.setImageResource(R.drawable.arrow_blue_right);
                } else {
                    goToLessonImageView.setClickable(false);
                    goToLessonImageView.setImageResource(R.drawable.arrow_grey_right);
                }
                // The divider is hidden for classic rows and shown for flip-card rows.
                divider.setVisibility(View.GONE);
                break;
            case FLIPCARD_MODE:
                sectionTitleTextView.setText(R.string.flash_cards);
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                showSettingsImageView.setVisibility(View.INVISIBLE);
                languageFlagsView.displayFlags(recyclerViewTrainingElement.getFirstLanguage(),
                        recyclerViewTrainingElement.getSecondLanguage(), LanguageFlagsView.Mode.RECYCLER_VIEW);
                // setOnClickListener also makes the view clickable, which undoes a
                // setClickable(false) left by an earlier greyed classic binding.
                goToLessonImageView.setOnClickListener(view ->
                        recyclerViewTrainingElement.getOnActionButtonClicked()
                                .onGoToTrainingClicked(recyclerViewTrainingElement.getGameMode())
                );
                goToLessonImageView.setImageResource(R.drawable.arrow_blue_right);
                divider.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Callbacks from training rows: settings comes from the classic row's settings icon, and
     * go-to-training comes from the arrow along with the item's game mode.
     */
    public interface OnActionButtonClickedListener {
        void  onSettingsButtonClicked();
        void  onGoToTrainingClicked(GameMode gameMode);
    }
}
