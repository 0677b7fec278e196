/*
 * Lists the five games with their fragment class, game number, screen name, name string and icon.
 * Each game has an availability flag, and the static mode setters switch those flags together.
 * Because enum constants are single shared instances, the flags hold for the whole process.
 * makeListWithActiveGames, prepareBoolArray, isAnyAvailable and isInVocabularyMode read those
 * flags. setScore records one answer on a WordPair, both in the game's own correct flag and as a
 * numeric score.
 */
package com.branorix.games.utils;

import com.branorix.R;
import com.branorix.database.model.WordPair;
import com.branorix.games.alphabetsoup.AlphabetSoupGameFragment;
import com.branorix.games.highlighter.HighlighterGameFragment;
import com.branorix.games.lexitest.LexiTestGameFragment;
import com.branorix.games.matchmaker.MatchmakerGameFragment;
import com.branorix.games.scratch.scratchgame.ScratchGameFragment;

import java.util.ArrayList;

public enum Games {
    /**
     * Each constant overrides setCurrentGameScore to write its own correct flag on the WordPair.
     */
    SCRATCH_GAME(ScratchGameFragment.class, 0, "Scratch Card Screen", R.string.scratchCard, R.drawable.scratch_icon_enabled) {
        @Override
        void setCurrentGameScore(WordPair wp, boolean isCorrect) {
            wp.setScratchCorrect(isCorrect);
        }
    },
    HIGHLIGHT_GAME(HighlighterGameFragment.class, 1, "Highlighter Screen", R.string.highlighter, R.drawable.highlighter_icon_enabled) {
        @Override
        void setCurrentGameScore(WordPair wp, boolean isCorrect) {
            wp.setHighlighterCorrect(isCorrect);
        }
    },
    MATCHMAKER_GAME(MatchmakerGameFragment.class, 2, "Match Maker Screen", R.string.matchmaker, R.drawable.matchmaker_icon_enabled) {
        @Override
        void setCurrentGameScore(WordPair wp, boolean isCorrect) {
            wp.setMatchmakerCorrect(isCorrect);
        }
    },
    ALPHABET_SOUP_GAME(AlphabetSoupGameFragment.class, 3, "Alphabet Soup Screen", R.string.alphabetSoup, R.drawable.alphabetsoup_icon_enabled) {
        @Override
        void setCurrentGameScore(WordPair wp, boolean isCorrect) {
            wp.setAlphabetCorrect(isCorrect);
        }
    },
    LEXI_TEST_GAME(LexiTestGameFragment.class, 4, "LexiTest Screen", R.string.lexiTest, R.drawable.lexitest_icon_enabled) {
        @Override
        void setCurrentGameScore(WordPair wp, boolean isCorrect) {
            wp.setLexiCorrect(isCorrect);
        }
    };

    private final String gameName;
    private final Class<AbstractGameFragment> fragmentPrototype;
    private final int gameNumber;
    private int nameResId, iconResId;
    /**
     * Starts false for every game until a mode setter or setAvailable changes it.
     */
    private boolean isAvailable;

    Games(Class fragmentClass, int gameNumber, String gameName, int nameResId, int iconResId) {
        this.gameName = gameName;
        this.fragmentPrototype = fragmentClass;
        this.gameNumber = gameNumber;
        this.nameResId = nameResId;
        this.iconResId = iconResId;
    }

    public Class<AbstractGameFragment> getFragmentPrototype() {
        return this.fragmentPrototype;
    }

    public int getGameLevel() {
        return this.gameNumber;
    }

    public String getGameName() {
        return this.gameName;
    }

    /**
     * Gives one bit per game, 2 to the power of the game number. For example, ALPHABET_SOUP_GAME
     * (3) gives 8, and LEXI_TEST_GAME (4) gives 16.
     */
    public int getBitNumber() {
        return (int) Math.pow(2, this.gameNumber);
    }

    /**
     * Any number outside 1 to 4, negatives included, falls back to SCRATCH_GAME.
     */
    public static Games getGameForNumber(int number) {
        switch (number) {
            case 1:
                return HIGHLIGHT_GAME;
            case 2:
                return MATCHMAKER_GAME;
            case 3:
                return ALPHABET_SOUP_GAME;
            case 4:
                return LEXI_TEST_GAME;
            case 0:
            default:
                return SCRATCH_GAME;
        }
    }

    @Override
    public String toString() {
        return super.toString() + "\ngameNumber: "
                + gameNumber + "\nFull game name: "
                + this.gameName;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * Walks the games in declaration order, so the list follows the game numbers, for example
     * [SCRATCH_GAME, LEXI_TEST_GAME] in vocabulary mode.
     */
    public static ArrayList<Games> makeListWithActiveGames() {
        ArrayList<Games> activeGames = new ArrayList<Games>();

        for (Games game : Games.values()) {
            if (game.isAvailable)
                activeGames.add(game);
        }

        return activeGames;
    }

    /**
     * The array has length 5, one slot per constant, and follows declaration order, so index
     * equals game number.
     */
    public static boolean[] prepareBoolArray() {
        boolean[] boolArray = new boolean[5];

        int index = 0;
        for (Games g : Games.values()) {
            boolArray[index] = g.isAvailable;
            index++;
        }

        return boolArray;
    }

    public static boolean isAnyAvailable() {
        for (Games g : Games.values()) {
            if (g.isAvailable)
                return true;
        }
        return false;
    }

    /**
     * Review mode leaves only ALPHABET_SOUP_GAME and LEXI_TEST_GAME available, and the method
     * always returns true.
     */
    public static boolean setReviewMode() {
        SCRATCH_GAME.setAvailable(false);
        HIGHLIGHT_GAME.setAvailable(false);
        MATCHMAKER_GAME.setAvailable(false);
        ALPHABET_SOUP_GAME.setAvailable(true);
        LEXI_TEST_GAME.setAvailable(true);
        return true;
    }

    /**
     * Vocabulary mode leaves only SCRATCH_GAME and LEXI_TEST_GAME available, which is the exact
     * pattern isInVocabularyMode checks for.
     */
    public static void setVocabularyMode() {
        SCRATCH_GAME.setAvailable(true);
        HIGHLIGHT_GAME.setAvailable(false);
        MATCHMAKER_GAME.setAvailable(false);
        ALPHABET_SOUP_GAME.setAvailable(false);
        LEXI_TEST_GAME.setAvailable(true);
    }

    /**
     * Clears every flag, so isAnyAvailable then returns false; the method always returns false.
     */
    public static boolean setAllGamesInactive() {
        SCRATCH_GAME.setAvailable(false);
        HIGHLIGHT_GAME.setAvailable(false);
        MATCHMAKER_GAME.setAvailable(false);
        ALPHABET_SOUP_GAME.setAvailable(false);
        LEXI_TEST_GAME.setAvailable(false);
        return false;
    }

    /**
     * True only for the exact pattern setVocabularyMode sets. Any extra or missing game makes it
     * false.
     */
    public static boolean isInVocabularyMode() {
        return (SCRATCH_GAME.isAvailable() &&
                !HIGHLIGHT_GAME.isAvailable()
                && !MATCHMAKER_GAME.isAvailable()
                && !ALPHABET_SOUP_GAME.isAvailable()
                && LEXI_TEST_GAME.isAvailable()
                );
    }

    abstract void setCurrentGameScore(WordPair wp, boolean isCorrect);

    /**
     * A correct answer sets the score to game number plus one. For example, LEXI_TEST_GAME gives 5
     * and SCRATCH_GAME gives 1. A wrong answer changes the score only when reset is true and the
     * score is exactly 5, which drops it to 0.
     */
    private void setIntScore(WordPair wp, boolean isCorrect, boolean reset) {
        if (isCorrect) {
            wp.setScore(this.getGameLevel() + 1);
        } else if (reset && wp.getScore().intValue() == 5) {
            wp.setScore(0);
        }
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Writes the game's own flag first, then the numeric score; both steps always run.
     */
    public void setScore(WordPair wp, boolean isCorrect, boolean reset) {
        setCurrentGameScore(wp, isCorrect);
        setIntScore(wp, isCorrect, reset);
    }
}
