/*
 * Fills the summary header: five game icons drawn in their available or unavailable state, the
 * rounded percentage of correct answers as text, and a circular score bar chosen from that
 * percentage in steps of twenty. Each icon's state comes from the header's availability flags,
 * indexed by that game's ordinal.
 */
package com.branorix.games.results;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.Game;
import com.branorix.R;
import com.branorix.utils.CircleScoreBar;

import java.util.Locale;

class ResultsHeaderElementViewHolder extends AbstractResultsViewHolder {

    @BindView(R.id.correct_answers_percentage)
    TextView correctAnswersPercentage;

    @BindView(R.id.circle_score_bar)
    CircleScoreBar circleScoreBar;

    @BindView(R.id.scratch_icon_image_view)
    ResultsLessonIconImageView scratchIconImageView;

    @BindView(R.id.highlighter_icon_image_view)
    ResultsLessonIconImageView highlighterIconImageView;

    @BindView(R.id.match_maker_icon_image_view)
    ResultsLessonIconImageView matchmakerResultsImageView;

    @BindView(R.id.alphabet_soup_icon_image_view)
    ResultsLessonIconImageView alphabetSoupIconImageView;

    @BindView(R.id.lexitest_icon_image_view)
    ResultsLessonIconImageView lexiTestIconImageView;

    ResultsHeaderElementViewHolder(View itemView) {
        super(itemView);
        // Binds the annotated fields to views inside this item view before bind can use them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ResultsElement element) {
        // The cast assumes only headers reach this holder, which the factory ensures through the
        // view type.
        ResultsElementHeader elementHeader = ((ResultsElementHeader) element);
        scratchIconImageView.setIcon(Game.SCRATCH, elementHeader.getGamesWereAvailable()[Game.SCRATCH.ordinal()]);
        highlighterIconImageView.setIcon(Game.HIGHLIGHTER, elementHeader.getGamesWereAvailable()[Game.HIGHLIGHTER.ordinal()]);
        matchmakerResultsImageView.setIcon(Game.MATCHMAKER, elementHeader.getGamesWereAvailable()[Game.MATCHMAKER.ordinal()]);
        alphabetSoupIconImageView.setIcon(Game.ALPHABETSOUP, elementHeader.getGamesWereAvailable()[Game.ALPHABETSOUP.ordinal()]);
        lexiTestIconImageView.setIcon(Game.LEXITEST, elementHeader.getGamesWereAvailable()[Game.LEXITEST.ordinal()]);
        int percentageOfCorrectAnswers = elementHeader.getPercentageOfCorrectAnswers();
        // Formats with the default locale; %% prints a literal percent sign, so 75 becomes 75%.
        correctAnswersPercentage.setText(String.format(Locale.getDefault(), "%1$d%%", percentageOfCorrectAnswers));

        setScore(percentageOfCorrectAnswers);
    }

    /**
     * Buckets: exactly 100 is FULL, 80 to 99 EIGHTY, 60 to 79 SIXTY, 40 to 59 FOURTY, 20 to 39
     * TWENTY, and anything else, including 0 to 19, is ZERO. For example, 75 fails the first two
     * tests and lands in SIXTY.
     */
    private void setScore(int percentageOfCorrectAnswers) {
        if (percentageOfCorrectAnswers == 100) {
            circleScoreBar.setScore(CircleScoreBar.Score.FULL);
        } else if (percentageOfCorrectAnswers < 100 && percentageOfCorrectAnswers > 79) {
            circleScoreBar.setScore(CircleScoreBar.Score.EIGHTY_PERCENT);
        } else if (percentageOfCorrectAnswers < 80 && percentageOfCorrectAnswers > 59) {
            circleScoreBar.setScore(CircleScoreBar.Score.SIXTY_PERCENT);
        } else if (percentageOfCorrectAnswers < 60 && percentageOfCorrectAnswers > 39) {
            circleScoreBar.setScore(CircleScoreBar.Score.FOURTY_PERCENT);
        } else if (percentageOfCorrectAnswers < 40 && percentageOfCorrectAnswers > 19) {
            circleScoreBar.setScore(CircleScoreBar.Score.TWENTY_PERCENT);
        } else {
            circleScoreBar.setScore(CircleScoreBar.Score.ZERO_PERCENT);
        }
    }
}
