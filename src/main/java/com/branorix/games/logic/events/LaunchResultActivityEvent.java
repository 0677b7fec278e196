package com.branorix.games.logic.events;

import android.content.Context;
import android.content.Intent;

import com.branorix.database.model.WordPair;
import com.branorix.games.results.ResultsActivity;
import com.branorix.games.utils.Games;

import java.util.List;

/**
 * 
 * Event initialized and sent by logic to launch/start result activity.
 * 
 */
public class LaunchResultActivityEvent {

	private final int id;
	private WordPair[] wordPairs;
	private Intent intent;

	public LaunchResultActivityEvent(Context context, List<WordPair> list,
			int lessonId, boolean demoMode) {

		// Pre-sizing the array lets toArray fill it in place; list must be non-null or this
		// throws.
		wordPairs = new WordPair[list.size()];
		this.wordPairs = list.toArray(wordPairs);

		// id must be set before initIntent, which copies it into the lesson_id extra.
		this.id = lessonId;
		initIntent(context, demoMode);
	}

	private void initIntent(Context context, boolean demoMode) {
		intent = new Intent(context, ResultsActivity.class);

		if (demoMode) {
			intent.putExtra("key_demo_mode", true);
		}

		// we check which games were used for this lesson
		intent.putExtra("games", Games.makeListWithActiveGames());
		intent.putExtra("lesson_id", id);
		intent.putExtra("gamesBools", Games.prepareBoolArray());
		// Every entry of the list ends up in the intent, in list order.
		intent.putExtra("wordpairs", wordPairs);
	}

	public Intent getIntent() {
		// use it in your startActivity for result or startActivity
		return intent;
	}

}
