/*
 * Looks up the header holder's text view, score bar and five game icon views in its item view and
 * assigns them to its fields; unbind clears the same fields and can run only once.
 */
package com.branorix.games.results;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.utils.CircleScoreBar;

public class ResultsHeaderElementViewHolder_ViewBinding implements Unbinder {
    private ResultsHeaderElementViewHolder target;

    @UiThread
    public ResultsHeaderElementViewHolder_ViewBinding(ResultsHeaderElementViewHolder target, View source) {
        // The stored target tells unbind which holder to clear and also marks whether unbind has
        // already run.
        this.target = target;

        // Each lookup fails when the view with that id is missing or is not of the named class;
        // the quoted field name goes into that error.
        target.correctAnswersPercentage = Utils.findRequiredViewAsType(source, R.id.correct_answers_percentage, "field 'correctAnswersPercentage'", TextView.class);
        target.circleScoreBar = Utils.findRequiredViewAsType(source, R.id.circle_score_bar, "field 'circleScoreBar'", CircleScoreBar.class);
        target.scratchIconImageView = Utils.findRequiredViewAsType(source, R.id.scratch_icon_image_view, "field 'scratchIconImageView'", ResultsLessonIconImageView.class);
        target.highlighterIconImageView = Utils.findRequiredViewAsType(source, R.id.highlighter_icon_image_view, "field 'highlighterIconImageView'", ResultsLessonIconImageView.class);
        target.matchmakerResultsImageView = Utils.findRequiredViewAsType(source, R.id.match_maker_icon_image_view, "field 'matchmakerResultsImageView'", ResultsLessonIconImageView.class);
        target.alphabetSoupIconImageView = Utils.findRequiredViewAsType(source, R.id.alphabet_soup_icon_image_view, "field 'alphabetSoupIconImageView'", ResultsLessonIconImageView.class);
        target.lexiTestIconImageView = Utils.findRequiredViewAsType(source, R.id.lexitest_icon_image_view, "field 'lexiTestIconImageView'", ResultsLessonIconImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultsHeaderElementViewHolder target = this.target;
        // Nulling target first makes any later call throw here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here, so the holder no longer references
        // those views.
        target.correctAnswersPercentage = null;
        target.circleScoreBar = null;
        target.scratchIconImageView = null;
        target.highlighterIconImageView = null;
        target.matchmakerResultsImageView = null;
        target.alphabetSoupIconImageView = null;
        target.lexiTestIconImageView = null;
    }
}
