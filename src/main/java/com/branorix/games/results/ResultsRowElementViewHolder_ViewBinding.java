/*
 * Assigns the row holder's label and five result icon views from its item view and clears them on
 * unbind; a second unbind throws.
 */
package com.branorix.games.results;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branorix.R;

public class ResultsRowElementViewHolder_ViewBinding implements Unbinder {
    private ResultsRowElementViewHolder target;

    @UiThread
    public ResultsRowElementViewHolder_ViewBinding(ResultsRowElementViewHolder target, View source) {
        // The stored target marks a live binding; unbind nulls it and refuses to run again.
        this.target = target;

        // Each required lookup fails if the id is absent from the layout or the view is of another
        // class, and names the field in the message.
        target.resultsItemName = Utils.findRequiredViewAsType(source, R.id.results_item_name, "field 'resultsItemName'", TextView.class);
        target.scratchResultsImageView = Utils.findRequiredViewAsType(source, R.id.scratch_results_image_view, "field 'scratchResultsImageView'", ResultsElementImageView.class);
        target.highlighterResultsImageView = Utils.findRequiredViewAsType(source, R.id.highlighter_results_image_view, "field 'highlighterResultsImageView'", ResultsElementImageView.class);
        target.matchmakerResultsImageView = Utils.findRequiredViewAsType(source, R.id.matchmaker_results_image_view, "field 'matchmakerResultsImageView'", ResultsElementImageView.class);
        target.alphabetSoupResultsImageView = Utils.findRequiredViewAsType(source, R.id.alphabet_soup_results_image_view, "field 'alphabetSoupResultsImageView'", ResultsElementImageView.class);
        target.lexiTestResultsImageView = Utils.findRequiredViewAsType(source, R.id.lexi_test_results_image_view, "field 'lexiTestResultsImageView'", ResultsElementImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultsRowElementViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call fails at the check above.
        this.target = null;

        // Resets exactly the six fields the constructor set.
        target.resultsItemName = null;
        target.scratchResultsImageView = null;
        target.highlighterResultsImageView = null;
        target.matchmakerResultsImageView = null;
        target.alphabetSoupResultsImageView = null;
        target.lexiTestResultsImageView = null;
    }
}
