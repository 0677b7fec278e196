/*
 * Builds the screen for the highlight-the-word exercise as a vertical LinearLayout that stacks a
 * HighlighterGameView board above a GameResultViewLayout result bar. The host drives it through
 * the overridden game methods. setAnswer passes the first pair's secondWord to the board.
 * userSubmittedAnswer locks the board and shows a good or wrong result. showCorrectAnswer reveals
 * the target span. The remaining overrides return fixed identifiers and resources for this game.
 */
package com.branorix.games.highlighter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.games.GameResultViewLayout;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.Games;

import de.greenrobot.event.EventBus;

public class HighlighterGameFragment extends AbstractGameFragment {
    //region variables

    private HighlighterGameView highlighterGame;
    private GameResultViewLayout gameResultViewLayout;

    //endregion variables

    //region override methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        highlighterGame = new HighlighterGameView(getActivity(), getListener());
        gameResultViewLayout = new GameResultViewLayout(getContext());

        // A view rebuilt from saved state posts a RecreateUIEvent on the default EventBus, and
        // does so before the new views are attached.
        if (savedInstanceState != null)
            EventBus.getDefault().
                    post(new RecreateUIEvent());

        // The listener is notified while both views exist but before they are added to the layout.
        getListener().gameFragmentOnCreateViewFinished(getGameType());

        linearLayout.addView(highlighterGame);
        linearLayout.addView(gameResultViewLayout);

        ButterKnife.bind(this, linearLayout);
        return linearLayout;
    }

    @Override
    public Games getGame() {
        return Games.HIGHLIGHT_GAME;
    }

    @Override
    public void setAnswer(ExerciseWordPair[] answers) {
        // setAnswer can arrive before onCreateView has built the views, and the answer is dropped
        // in that case. showCorrectAnswer and userSubmittedAnswer have no such guard, so they need
        // onCreateView to have run first.
        if (highlighterGame == null)
            return;
        gameResultViewLayout.reset();
        // Only the first pair is used, so an empty array throws ArrayIndexOutOfBoundsException.
        highlighterGame.setAnswer(answers[0].secondWord());
    }

    @Override
    public void showCorrectAnswer() {
        gameResultViewLayout.reset();
        highlighterGame.showCorrectAnswer();
    }

    @Override
    public void userSubmittedAnswer() {
        // This call must come first because it freezes input and reports the grade to the
        // listener. checkAnswer then recomputes the same result for the result bar.
        highlighterGame.userSubmitedAnswer();

        if (highlighterGame.checkAnswer())
            gameResultViewLayout.goodAnswer();
        else
            gameResultViewLayout.wrongAnswer();
    }

    @Override
    public Games getGameType() {
        return Games.HIGHLIGHT_GAME;
    }

    @Override
    protected String getAnalyticsPageName() {
        return "GameHighlighter";
    }

    @Override
    public int getGameInfoTextResID() {
        return R.string.gameHighlighterInfo;
    }

    @Override
    public int getGameProgressImgResID() {
        return R.drawable.progress_game2;
    }

    @Override
    public int getGameColorResID() {
        return R.color.second_game;
    }

    //endregion override methods
}
