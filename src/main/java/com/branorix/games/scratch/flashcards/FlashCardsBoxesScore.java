/*
 * Tallies learned and total words for each of five boxes, plus the index of the current box.
 * Counters start at zero and each increment method raises one of them by one. Both getters return
 * fresh five-element arrays ordered first to fifth, so array position matches the
 * FlashCardsConstants indices 0 to 4.
 */
package com.branorix.games.scratch.flashcards;

public class FlashCardsBoxesScore {

    /**
     * Stored without any range check, so any int is accepted, including LEARNED_BOX_INDEX.
     */
    private int currentBoxIndex;

    private int firstBoxLearnedWords;
    private int secondBoxLearnedWords;
    private int thirdBoxLearnedWords;
    private int fourthBoxLearnedWords;
    private int fifthBoxLearnedWords;

    private int firstBoxAllWords;
    private int secondBoxAllWords;
    private int thirdBoxAllWords;
    private int fourthBoxAllWords;
    private int fifthBoxAllWords;

    /**
     * A new array is built on each call, so writing into it does not change the counters.
     */
    public int[] getLearnedWordsAsArray() {
        return new int[]{firstBoxLearnedWords, secondBoxLearnedWords, thirdBoxLearnedWords, fourthBoxLearnedWords, fifthBoxLearnedWords};
    }

    public int[] getAllWordsAsArray() {
        return new int[]{firstBoxAllWords, secondBoxAllWords, thirdBoxAllWords, fourthBoxAllWords, fifthBoxAllWords};
    }

    public void incrementFirstBoxLearnedWords() {
        firstBoxLearnedWords++;
    }

    public void incrementFirstBoxAllWords() {
        firstBoxAllWords++;
    }

    public void incrementSecondBoxLearnedWords() {
        secondBoxLearnedWords++;
    }

    public void incrementSecondBoxAllWords() {
        secondBoxAllWords++;
    }

    public void incrementThirdBoxLearnedWords() {
        thirdBoxLearnedWords++;
    }

    public void incrementThirdBoxAllWords() {
        thirdBoxAllWords++;
    }

    public void incrementFourthBoxLearnedWords() {
        fourthBoxLearnedWords++;
    }

    public void incrementFourthBoxAllWords() {
        fourthBoxAllWords++;
    }

    public void incrementFifthBoxLearnedWords() {
        fifthBoxLearnedWords++;
    }

    public void incrementFifthBoxAllWords() {
        fifthBoxAllWords++;
    }

    public void setCurrentBoxIndex(int currentBoxIndex) {
        this.currentBoxIndex = currentBoxIndex;
    }

    public int getCurrentBoxIndex() {
        return currentBoxIndex;
    }
}
