/*
 * Immutable event carrying everything needed to show one exercise word: source and target metadata
 * lists, usage examples, the word pairs offered as answers, the first word, the word's number and
 * whether the word to translate should be shown. The constructor stores each argument by
 * reference, so the lists and the answers array stay shared with the sender, and a later change
 * made through either side is seen by both.
 */
package com.branorix.games.logic.events;

import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.games.matchmaker.ExerciseWordPair;

import java.util.List;

public class NextWordEvent {

	private final List<WordMetaData> mSourceMetaDataList;
	private final List<WordMetaData> mTargetMetaDataList;
	private final List<UsageExample> mUsageExamplesList;
	private final String mFirstWord;
	private final ExerciseWordPair[] mAnswers;
	/**
	 * Number of the current word exactly as the sender passed it; no range is checked here.
	 */
	private final int mCurrentWord;
	private final boolean mShouldShowWordToTranslate;

	public NextWordEvent(List<WordMetaData> sourceMetaDataList,
			List<WordMetaData> targetMetaDataList,
			List<UsageExample> usageExamplesList, ExerciseWordPair[] answers,
			String firstWord, int currentWordNumber,
			boolean shouldShowWordToTranslate) {
		this.mSourceMetaDataList = sourceMetaDataList;
		this.mTargetMetaDataList = targetMetaDataList;
		this.mUsageExamplesList = usageExamplesList;
		this.mFirstWord = firstWord;
		this.mAnswers = answers;
		this.mCurrentWord = currentWordNumber;
		this.mShouldShowWordToTranslate = shouldShowWordToTranslate;
	}

	public List<WordMetaData> getSourceMetaDataList() {
		return mSourceMetaDataList;
	}

	public List<WordMetaData> getTargetMetaDataList() {
		return mTargetMetaDataList;
	}

	public String getFirstWord() {
		return mFirstWord;
	}

	public ExerciseWordPair[] getAnswers() {
		return mAnswers;
	}

	public int getCurrentWordNumber() {
		return mCurrentWord;
	}

	public boolean shouldShowWordToTranslate() {
		return mShouldShowWordToTranslate;
	}

	public List<UsageExample> getUsageExamplesList() {
		return mUsageExamplesList;
	}
}
