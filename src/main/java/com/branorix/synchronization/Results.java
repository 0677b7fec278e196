/*
 * Holds one change set per synchronized entity type, each created eagerly so that no field is ever
 * null. Word metadata uses plain Changes, while the others use SyncedChanges, which can also clear
 * the entities' dirty flags.
 */
package com.branorix.synchronization;

import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;

public class Results {
	public SyncedChanges<Lesson> changedLesson = SyncedChanges.newSyncedInstance();
	public SyncedChanges<WordPair> changedWordPairs = SyncedChanges.newSyncedInstance();
	public SyncedChanges<UsageExample> changedUsageExamples = SyncedChanges.newSyncedInstance();
	public Changes<WordMetaData> changedWordsMetadata = Changes.newInstance();
	public SyncedChanges<Headline> changedHeadline = SyncedChanges.newSyncedInstance();
	public SyncedChanges<HeadlineLesson> changedHeadlineLesson = SyncedChanges.newSyncedInstance();
}
