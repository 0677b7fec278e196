/*
 * Bundles the inputs for handling one lesson's server response: the raw response text and the
 * lesson. It also says whether the lesson is new from the server or bought, and holds the word
 * pairs and usage examples already deleted from it.
 */
package com.branorix.synchronization;

import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.utils.SetUtil;

import java.util.Set;

public class Params {

	public String responseString;
	public boolean isNewFromServer;
	public boolean isBoughtLesson;
	public Set<WordPair> deletedWordPairsOfLesson;
	public Set<UsageExample> deletedUsageExamplesOfLesson;
	public Lesson lesson;


	public Params(String userResponseString, Lesson lesson, boolean isNewFromServer, boolean isBoughtLesson,
			Set<WordPair> deletedWordPairsOfLesson, Set<UsageExample> deletedUsageExamplesOfLesson) {
		this.responseString = userResponseString;
		this.lesson = lesson;
		this.isNewFromServer = isNewFromServer;
		this.isBoughtLesson = isBoughtLesson;
		// Copies both sets into new ones, so later changes to the caller's sets do not show here.
		// A null set fails in addAll with a NullPointerException.
		this.deletedWordPairsOfLesson = SetUtil.newHashSet();
		this.deletedWordPairsOfLesson.addAll(deletedWordPairsOfLesson);
		this.deletedUsageExamplesOfLesson = SetUtil.newHashSet();
		this.deletedUsageExamplesOfLesson.addAll(deletedUsageExamplesOfLesson);
	}
}
