/*
 * Stores which games are enabled, as an int bit mask, in a private shared-preferences file.
 * savePredefinedGames adds up the bit numbers of the active games and writes the total.
 * loadPredefinedGames reads the mask back, or uses a fixed value in demo mode or when nothing is
 * saved, and sets each game's availability by testing its bits against it.
 */
package com.branorix.games.setuptraining;

import android.content.Context;
import android.content.SharedPreferences;

import com.branorix.games.utils.Games;
import com.branorix.session.SessionData;

import java.util.List;

public class GamesPreferences {

  private static final String LESSON_NAME_PREF = "lessons name preferences";
  private static final String LESSON_GAMES_KEY = "lesson key for games";

  public static void savePredefinedGames(Context context) {
    int enabledGamesMask = makeKeyForActiveGames();
    SharedPreferences.Editor preferences = context.getSharedPreferences(LESSON_NAME_PREF, Context.MODE_PRIVATE).edit();
    preferences.putInt(LESSON_GAMES_KEY, enabledGamesMask);
    // commit() writes synchronously before returning.
    preferences.commit();
  }

  public static void loadPredefinedGames(Context context) {
    int enabledGamesMask = getEnabledGamesMask(context);
    for (Games game : Games.values()) {
      // For example, a saved mask of 5 makes games with bit numbers 1 and 4 available and one with
      // bit number 2 unavailable, since 5 & 2 is 0.
      game.setAvailable(isActive(enabledGamesMask, game.getBitNumber()));
    }
  }

  private static int getEnabledGamesMask(Context context) {
    // In demo mode the saved value is ignored.
    if (SessionData.instance().isDemoMode()) {
      return 31;
    }
    return getSavedPredefinedValue(context);
  }

  private static boolean isActive(int enabledGamesMask, int gameBit) {
    // True only when every bit of gameBit is set. A bit number of zero always counts as active.
    return (enabledGamesMask & gameBit) == gameBit;
  }

  private static int getSavedPredefinedValue(Context context) {
    int predefinedKeyValue = 31;
    SharedPreferences sharedPreferences = context.getSharedPreferences(LESSON_NAME_PREF, Context.MODE_PRIVATE);
    // The fixed value is returned when nothing has been saved under the key yet.
    return sharedPreferences.getInt(LESSON_GAMES_KEY, predefinedKeyValue);
  }

  private static int makeKeyForActiveGames() {
    List<Games> activeGames = Games.makeListWithActiveGames();
    int enabledGamesMask = 0;
    for (Games game : activeGames) {
      // For example, active games with bit numbers 1 and 4 give a mask of 5.
      enabledGamesMask += game.getBitNumber();
    }
    return enabledGamesMask;
  }
}
