/*
 * Synchronizes a set of lessons with the server one at a time and collects every local change the
 * exchanges produce. For each lesson, run asks the server to sync it: it posts a JSON request
 * built from the lesson's dirty word pairs, usage examples, progress history, entry levels and
 * deleted items. It then passes the reply to LessonSynchronizationResponseService and merges that
 * service's results into one Results object. Per-lesson deletion sets are rebuilt while the
 * request is built and then passed on to the response step, so the two steps must run in that
 * order for the same lesson. Cancellation is checked between the steps.
 */
package com.branorix.synchronization.services;

import com.branorix.Logger;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.database.utils.WordPairsByCreationDateAndExternalIdLowestFirstComparator;
import com.branorix.http.NotAuthenticatedException;
import com.branorix.http.PONSRequest;
import com.branorix.synchronization.Changes;
import com.branorix.synchronization.SyncedChanges;
import com.branorix.synchronization.SynchronizationContext;
import com.branorix.synchronization.exceptions.NotAuthenticatedServiceException;
import com.branorix.utils.HttpHelper;
import com.branorix.utils.SetUtil;
import com.branorix.utils.service.Service;
import com.branorix.utils.service.ServiceCancelledException;
import com.branorix.utils.service.ServiceCouldNotConnectException;
import com.branorix.utils.service.ServiceException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeEachLessonService implements Service<SynchronizeEachLessonService.Params, SynchronizeEachLessonService.Results> {

	/**
	 * Set by init on each run, so a single instance should not run two synchronizations at once.
	 */
	private Params params;
	private Results results;
	private DatabaseHelper db;
	private SynchronizationContext context;
	private LessonSynchronizationResponseService responseService;
	/**
	 * Holds the current lesson only: deletedUuidsJson rebuilds it while building each request, and
	 * processSyncResponse passes it on for that lesson.
	 */
	private Set<WordPair> deletedWordPairsOfLesson;
	private Set<UsageExample> deletedUsageExamplesOfLesson;
	
	public static class Params {
		UUID synchronizationUuid;
		boolean synchronizeAll;
		Set<Lesson> lessonsToSynchronize;
		Set<Lesson> newFromServer;
		Set<Lesson> localLessons;
		/**
		 * May be null, in which case the request omits the last_sync_uuid key, because putOpt
		 * skips null values.
		 */
		String lastSuccesfullSynchronizationUUID;
		
		public Params(UUID synchronizationUuid, boolean synchronizeAll, Set<Lesson> lessonsToSynchronize, Set<Lesson> newFromServer, Set<Lesson> localLessons, String lastSuccesfullSynchronizationUUID) {
			this.synchronizationUuid = synchronizationUuid;
			this.synchronizeAll = synchronizeAll;
			this.lessonsToSynchronize = lessonsToSynchronize;
			this.newFromServer = newFromServer;
			this.localLessons = localLessons;
			this.lastSuccesfullSynchronizationUUID = lastSuccesfullSynchronizationUUID;
		}
	}
	
	public static class Results {
		public SyncedChanges<Lesson> changedLessons = SyncedChanges.newSyncedInstance();
		public SyncedChanges<WordPair> changedWordPairs = SyncedChanges.newSyncedInstance();
		public SyncedChanges<UsageExample> changedUsageExamples = SyncedChanges.newSyncedInstance();
		/**
		 * Unlike the other fields, this is a plain Changes rather than a SyncedChanges.
		 */
		public Changes<WordMetaData> changedWordsMetadata = Changes.newInstance();
        public SyncedChanges<Headline> changedHeadlines = SyncedChanges.newSyncedInstance();
        public SyncedChanges<HeadlineLesson> changedHeadlineLesson = SyncedChanges.newSyncedInstance();

		Results() {}
	}
	
	
	public SynchronizeEachLessonService(DatabaseHelper db, SynchronizationContext context) {
		this.db = db;
		this.context = context;
	}


	@Override
	public Results run(Params params) throws ServiceException {
		try {
			// Progress reporting is started only when there is at least one lesson, so an empty
			// set skips it and returns empty Results.
			if(params.lessonsToSynchronize.size() > 0)
				context.startSynchronizingLessons(params.lessonsToSynchronize.size());
			
			// Runs after the progress call but before the loop, because the loop needs the fresh
			// Results and response service that init creates.
			init(params);
			
			for (Lesson lesson : params.lessonsToSynchronize) {				
				synchronize(lesson);
			}
			return results;
		} catch (SocketTimeoutException e) {
			throw new ServiceCouldNotConnectException("SynchronizeEachLessonService.run() failed", e);
		} catch (JSONException e) {
			throw new ServiceException("SynchronizeEachLessonService.run() failed", e);
		} catch (ClientProtocolException e) {
			throw new ServiceException("SynchronizeEachLessonService.run() failed", e);
		} catch (IOException e) {
			throw new ServiceException("SynchronizeEachLessonService.run() failed", e);
		}
	}


	private void init(Params params) throws ServiceCancelledException {
		checkCancel();
		this.params = params;
		results = new Results();
		// A new response service is made for each run, bound to this run's synchronization UUID.
		responseService = new LessonSynchronizationResponseService(this.params.synchronizationUuid, this.db, this.context);
	}


	private void synchronize(Lesson lesson) throws JSONException, ClientProtocolException, IOException, ServiceException {
		context.lessonSynchronizationStarted(lesson.getName());
		
		// The request must be sent before the response is processed, because building it fills the
		// deletion sets that processSyncResponse hands on.
		HttpResponse response = syncLessonWithServer(lesson);
		processSyncResponse(response, lesson);
	}


	private void processSyncResponse(HttpResponse response, Lesson lesson) throws IOException, JSONException, ServiceException {
		checkCancel();
		String syncResponseString = HttpHelper.convertHttpResponseToString(response);
		Logger.d("sync response", syncResponseString);

        // Fully qualified because this class's own Params and Results have the same simple names.
        com.branorix.synchronization.Params params = new com.branorix.synchronization.Params(syncResponseString, lesson, isNewLessonFromServer(lesson), isBoughtLesson(lesson), deletedWordPairsOfLesson, deletedUsageExamplesOfLesson);

        com.branorix.synchronization.Results results = responseService.run(params);
		checkCancel();

		// Each lesson's changes are added to the run-wide totals, so the returned Results covers
		// every lesson synchronized so far.
		this.results.changedLessons.addChanges(results.changedLesson);
		this.results.changedWordPairs.addChanges(results.changedWordPairs);
		this.results.changedUsageExamples.addChanges(results.changedUsageExamples);
        this.results.changedHeadlines.addChanges(results.changedHeadline);
        this.results.changedHeadlineLesson.addChanges(results.changedHeadlineLesson);
		this.results.changedWordsMetadata.addChanges(results.changedWordsMetadata);
	}


	private HttpResponse syncLessonWithServer(Lesson lesson) throws JSONException, ClientProtocolException, IOException, ServiceCancelledException, NotAuthenticatedServiceException {
		checkCancel();
		JSONObject requestObject = new JSONObject();
		requestObject.put("dictionary", lesson.dictionaryString());
		requestObject.put("uuid", params.synchronizationUuid);
		requestObject.put("forced", params.synchronizeAll);
		requestObject.put("lesson", lessonHeaderJson(lesson));
		requestObject.put("deleted", lesson.isDeleted());
		// The changed-entry and changed-example builders also record the items they send in
		// results as updated, before the server has replied.
		requestObject.put("changed_entries", changedEntriesJson(lesson));
		requestObject.put("changed_examples", changedExamplesJson(lesson));
		requestObject.put("progress_level_changes", progressLevelChangesJson(lesson));
		requestObject.put("entry_levels", entryLevelsJson(lesson));
		// Besides building the array, this call resets and refills the per-lesson deletion sets.
		requestObject.put("deleted_uuids", deletedUuidsJson(lesson));
        // putOpt leaves out the key when no earlier successful synchronization UUID was given.
        requestObject.putOpt("last_sync_uuid", params.lastSuccesfullSynchronizationUUID);

		try {
			return PONSRequest.authenticatedPost("lessons/sync.json", requestObject.toString());
		} catch (NotAuthenticatedException e) {
			// The original exception is not chained; only the message is kept.
			throw new NotAuthenticatedServiceException("invalid token");
		}
	}


	private JSONObject lessonHeaderJson(Lesson lesson) throws JSONException {
		JSONObject object = new JSONObject();
		// putOpt omits the title when the lesson has no name, but the uuid is always required.
		object.putOpt("title", lesson.getName());
		object.put("uuid", lesson.getUuid().toString());
		return object;
	}


	private JSONArray changedEntriesJson(Lesson lesson) throws JSONException {
		JSONArray array = new JSONArray();
		
		// A lesson that is new from the server has no local state to upload, so it gets an empty
		// array; the other builders use the same check.
		if(isNewLessonFromServer(lesson))
			return array;
		
		List<WordPair> dirtyPairs = dirtyWordPairs(lesson);
		// Entries are sent in the order the comparator sets, lowest creation date and external id
		// first.
		Collections.sort(dirtyPairs, new WordPairsByCreationDateAndExternalIdLowestFirstComparator());
		for (WordPair pair : dirtyPairs) {
			JSONObject wordPairObject = new JSONObject();
			wordPairObject.put("uuid", pair.getUuid());
			wordPairObject.put("source_expression", pair.getFirstWord());
			wordPairObject.put("target_expression", pair.getSecondWord());
			wordPairObject.put("created_at", pair.getCreationDate());
			wordPairObject.put("source_metadata", changedMetaDataJson(pair, WordMetaData.MetaDataDestination.SOURCE));
			wordPairObject.put("target_metadata", changedMetaDataJson(pair, WordMetaData.MetaDataDestination.TARGET));
			array.put(wordPairObject);
			results.changedWordPairs.addUpdated(pair);
		}
		return array;
	}


	private JSONArray changedMetaDataJson(WordPair pair, WordMetaData.MetaDataDestination destination) throws JSONException {
		JSONArray array = new JSONArray();
		// The empty list is the fallback if destination matches neither case, and then an empty
		// array is returned.
		List<WordMetaData> wordMetaData = new ArrayList<WordMetaData>();
		
		switch (destination) {
			case SOURCE:
				wordMetaData = wordSourceMetaData(pair);
				break;
			case TARGET:
				wordMetaData = wordTargetMetaData(pair);
				break;
		}
		
		for (WordMetaData metaData : wordMetaData) {
			JSONObject metaDataJson = new JSONObject();
			metaDataJson.put("type", metaData.getType());
			metaDataJson.put("value", metaData.getValue());
			array.put(metaDataJson);
		}
		return array;
	}


	private JSONArray changedExamplesJson(Lesson lesson) throws JSONException {
		JSONArray array = new JSONArray();
		
		if(isNewLessonFromServer(lesson))
			return array;
		
		for (UsageExample example : dirtyUsageExamplesForLesson(lesson)) {
			JSONObject object = new JSONObject();
			object.put("uuid", example.getUuid());
			object.put("entry_uuid", example.getWordPair().getUuid());
			object.put("content", example.getText());
			array.put(object);
			results.changedUsageExamples.addUpdated(example);
		}
		return array;
	}


	private JSONArray progressLevelChangesJson(Lesson lesson) throws JSONException {
		JSONArray array = new JSONArray();

		if(isNewLessonFromServer(lesson))
			return array;
		
		// The history is sorted by score change date, oldest first, before it is sent.
		List<LessonProgressChange> progressChanges = sortedProgresChangesForLesson(lesson);
		for (LessonProgressChange progressChange : progressChanges) {
			JSONObject progressObject = new JSONObject();
			progressObject.put("timestamp", progressChange.getScoreChangeDate());
			progressObject.put("level", progressChange.getScore());
			array.put(progressObject);
		}
		
		return array;
	}


	private JSONArray entryLevelsJson(Lesson lesson) throws JSONException {
		JSONArray array = new JSONArray();
		
		if(isNewLessonFromServer(lesson))
			return array;

		// Every word pair of the lesson is sent here, dirty or not, each with its current score
		// and score change date.
		List<WordPair> wordPairs = wordPairsForLesson(lesson);
		
		for (WordPair pair : wordPairs) {
			JSONObject entryObject = new JSONObject();
			entryObject.put("entry_uuid", pair.getUuid());
			entryObject.put("updated_at", pair.getScoreChangeDate());
			entryObject.put("level", pair.getScore());
			array.put(entryObject);
		}
		return array;
	}


	private JSONArray deletedUuidsJson(Lesson lesson) {
		JSONArray array = new JSONArray();
		
		// The sets are replaced before the early return, so a new-from-server lesson ends up with
		// empty sets rather than ones left from the previous lesson.
		deletedWordPairsOfLesson = SetUtil.newHashSet();
		deletedUsageExamplesOfLesson = SetUtil.newHashSet();
		
		if(isNewLessonFromServer(lesson))
			return array;
		
		List<WordPair> deletedWordPairs = deletedWordPairsForLesson(lesson);
		for (WordPair pair : deletedWordPairs) {
			// Word pair and usage example UUIDs go into one flat array, word pairs first.
			array.put(pair.getUuid());
			deletedWordPairsOfLesson.add(pair);
		}
		
		List<UsageExample> deletedUsageExamples = deletedUsageExamplesForLesson(lesson);
		for (UsageExample example : deletedUsageExamples) {
			array.put(example.getUuid());
			deletedUsageExamplesOfLesson.add(example);
		}
		
		return array;
	}


	private List<UsageExample> deletedUsageExamplesForLesson(final Lesson lesson) {
		return db.usageExampleDao().deletedUsageExamplesForLesson(lesson);
	}


	private List<WordPair> deletedWordPairsForLesson(final Lesson lesson) {
		return db.wordPairsDao().deletedWordPairs(lesson);
	}

	private List<WordPair> wordPairsForLesson(final Lesson lesson) {
		return db.wordPairsDao().wordPairs(lesson);
	}

	private List<WordMetaData> wordSourceMetaData(final WordPair wordPair) {
		return db.wordMetaDataDao().getSourceMetaData(wordPair);
	}

	private List<WordMetaData> wordTargetMetaData(final WordPair wordPair) {
		return db.wordMetaDataDao().getTargetMetaData(wordPair);
	}

	private List<LessonProgressChange> sortedProgresChangesForLesson(final Lesson lesson) {
		List<LessonProgressChange> result = db.lessonProgressChangesDao().lessonProgresChanges(lesson);
		// This sorts in place the list returned by the DAO.
		Collections.sort(result, new Comparator<LessonProgressChange>() {
			@Override
			public int compare(LessonProgressChange first, LessonProgressChange second) {
				return first.getScoreChangeDate().compareTo(second.getScoreChangeDate());
			}
		});

		return result;
	}

	private List<UsageExample> dirtyUsageExamplesForLesson(final Lesson lesson) {
		return db.usageExampleDao().dirtyUsageExamplesForLesson(lesson);
	}

	private List<WordPair> dirtyWordPairs(final Lesson lesson) {
		return db.wordPairsDao().dirtyWordPairs(lesson);
	}


	private boolean isNewLessonFromServer(Lesson lesson) {
		// This relies on Lesson's equals and hashCode, because it uses contains on the set.
		return params.newFromServer.contains(lesson);
	}


	/**
	 * Returns true when any local lesson has the same UUID, whether or not it is the same object.
	 */
	private boolean isBoughtLesson(Lesson lesson) {
		for (Lesson localLesson : params.localLessons) {
			if(lesson.getUuid().equals(localLesson.getUuid()))
				return true;
		}
		return false;
	}

	private void checkCancel() throws ServiceCancelledException {
		// Called at several points during run, so a cancel request stops the work at the next
		// check rather than at once.
		if(context.isSynchronizationCancelled())
			throw new ServiceCancelledException("Synchronization cancelled in SynchronizeEachLessonService class.");
	}
}
