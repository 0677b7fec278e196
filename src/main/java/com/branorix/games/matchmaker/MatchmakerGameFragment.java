/*
 * Binds the matchmaker game view to the shared game fragment logic. onCreateView builds a fresh
 * view, hands it the fragment's listener, signals recreation when needed, and then tells the
 * listener the view exists; the other overrides forward answer calls to that view or return fixed
 * identifiers and resources.
 */
package com.branorix.games.matchmaker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branorix.R;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.Games;

import de.greenrobot.event.EventBus;

public class MatchmakerGameFragment extends AbstractGameFragment {
	MatchmakerGameView matchmakerGame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		matchmakerGame = new MatchmakerGameView(getActivity());
		matchmakerGame.setGameListener(this.getListener());

		// A non-null bundle means the fragment is being recreated from saved state; a first
		// creation posts nothing.
		if (savedInstanceState != null) {
			EventBus.getDefault().post(new RecreateUIEvent());
		}

		this.getListener().gameFragmentOnCreateViewFinished(getGameType());

		return matchmakerGame;
	}

	@Override
	public Games getGame() {
		return Games.MATCHMAKER_GAME;
	}

	@Override
	public void setAnswer(ExerciseWordPair[] currentWordPairList) {
		// The null check covers calls before onCreateView; showCorrectAnswer and
		// userSubmittedAnswer below have no such check and need the view to exist.
		if (matchmakerGame != null) {
			matchmakerGame.setWordPairsArray(currentWordPairList);
		}
	}

	@Override
	public void showCorrectAnswer() {
		matchmakerGame.showCorrectAnswer();

	}

	@Override
	public void userSubmittedAnswer() {
		matchmakerGame.userSubmittedAnswer();

	}

	@Override
	protected String getAnalyticsPageName() {
		return "GameCombinator";
	}

	@Override
	public Games getGameType() {
		return Games.MATCHMAKER_GAME;
	}

	@Override
	public int getGameColorResID() {
		return R.color.matchmaker_color;
	}

	@Override
	public int getGameInfoTextResID() {
		return R.string.gameMatchmakerInfo;
	}

	@Override
	public int getGameProgressImgResID() {
		return R.drawable.progress_game3;
	}

}
