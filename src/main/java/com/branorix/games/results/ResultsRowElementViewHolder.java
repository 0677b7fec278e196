/*
 * Shows one word pair as a table row: its second word as the label and one result icon per game,
 * each taken from the row's ResultType for that game.
 */
package com.branorix.games.results;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.Game;
import com.branorix.R;

class ResultsRowElementViewHolder extends AbstractResultsViewHolder {

    @BindView(R.id.results_item_name)
    TextView resultsItemName;

    @BindView(R.id.scratch_results_image_view)
    ResultsElementImageView scratchResultsImageView;

    @BindView(R.id.highlighter_results_image_view)
    ResultsElementImageView highlighterResultsImageView;

    @BindView(R.id.matchmaker_results_image_view)
    ResultsElementImageView matchmakerResultsImageView;

    @BindView(R.id.alphabet_soup_results_image_view)
    ResultsElementImageView alphabetSoupResultsImageView;

    @BindView(R.id.lexi_test_results_image_view)
    ResultsElementImageView lexiTestResultsImageView;

    ResultsRowElementViewHolder(View itemView) {
        super(itemView);
        // Fields must be bound here, before bind reads them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ResultsElement element) {
        // Only rows arrive here, because the factory creates this holder for non-header view
        // types.
        ResultsElementRow elementRow = ((ResultsElementRow) element);
        resultsItemName.setText(elementRow.getWordPair().getSecondWord());
        // Each icon reads availability and correctness by the game's ordinal, so an unplayed game
        // shows the unavailable icon whatever the answer.
        scratchResultsImageView.setResult(elementRow.getResultType(Game.SCRATCH));
        highlighterResultsImageView.setResult(elementRow.getResultType(Game.HIGHLIGHTER));
        matchmakerResultsImageView.setResult(elementRow.getResultType(Game.MATCHMAKER));
        alphabetSoupResultsImageView.setResult(elementRow.getResultType(Game.ALPHABETSOUP));
        lexiTestResultsImageView.setResult(elementRow.getResultType(Game.LEXITEST));
    }
}
