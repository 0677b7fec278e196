/*
 * Fixes the number of flash-card boxes and the index of each, with the learned box numbered after
 * the last.
 */
package com.branorix.games.scratch.flashcards;

public class FlashCardsConstants {

    public static final int BOXES_COUNT = 5;

    /**
     * Equal to BOXES_COUNT and one past LAST_BOX_INDEX, so it falls outside the five-element
     * arrays of FlashCardsBoxesScore.
     */
    public static final int LEARNED_BOX_INDEX = 5;

    public static final int FIRST_BOX_INDEX = 0;
    public static final int SECOND_BOX_INDEX = 1;
    public static final int THIRD_BOX_INDEX = 2;
    public static final int FOURTH_BOX_INDEX = 3;
    public static final int LAST_BOX_INDEX = 4;

}
