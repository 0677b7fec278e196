/*
 * Runs one full synchronization as a fixed sequence of steps on the calling thread. The steps are:
 * optional repair of word pair data, choosing the synchronization UUID, downloading new lessons,
 * deciding which lessons to synchronize, synchronizing them, writing every result to the database
 * and recording success on the user. Each step reads fields set by the ones before it, so the
 * order in run must be kept. Cancellation is polled at the start of each step up to the commit,
 * and service exceptions are translated into synchronization exceptions for the caller.
 */
package com.branorix.synchronization;

import android.util.Pair;

import com.branorix.VocabularyTrainerApplication;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.base.Flags;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.session.SessionData;
import com.branorix.synchronization.exceptions.NotAuthenticatedServiceException;
import com.branorix.synchronization.exceptions.SynchronizationCancelledException;
import com.branorix.synchronization.exceptions.SynchronizationCouldNotConnectException;
import com.branorix.synchronization.exceptions.SynchronizationException;
import com.branorix.synchronization.exceptions.SynchronizationNoInternetException;
import com.branorix.synchronization.exceptions.SynchronizationNotAuthenticatedException;
import com.branorix.synchronization.services.ChangedService;
import com.branorix.synchronization.services.NewLessonsService;
import com.branorix.synchronization.services.SynchronizeEachLessonService;
import com.branorix.synchronization.services.UpdateMissingDataFromWordPairsService;
import com.branorix.utils.Preferences;
import com.branorix.utils.SetUtil;
import com.branorix.utils.service.ServiceCancelledException;
import com.branorix.utils.service.ServiceCouldNotConnectException;
import com.branorix.utils.service.ServiceException;
import com.branorix.utils.service.ServiceNoInternetException;

import java.util.Date;
import java.util.Set;
import java.util.UUID;

public class Synchronization {

	private SynchronizationContext context;
	private UUID synchronizationUuid;
	private Set<Lesson> newFromServer;
	private Set<Lesson> lessonsToSynchronize;
	private boolean all;
	private SynchronizeEachLessonService.Results results;
	private Set<Lesson> localLessons;

	private DatabaseHelper db;
	private VocabularyTrainerApplication application;

	Synchronization(VocabularyTrainerApplication application, DatabaseHelper db, SynchronizationContext context) {
		this.db = db;
		this.context = context;
		this.application = application;
	}

	public static void synchronize(BaseFragmentActivity activity) {
		// Runs with no delegate, so only the progress dialog reports the outcome.
		synchronize(activity, null);
	}

	public static void synchronize(BaseFragmentActivity activity, SynchronizationDelegate syncDelegate) {
		SynchronizationAsyncTask task = new SynchronizationAsyncTask(activity, syncDelegate);
		task.execute((Void) null);
	}

	/**
	 * The specific catches come first so that each maps to its own exception type. Any other
	 * ServiceException becomes a plain SynchronizationException. The not-authenticated case is
	 * rethrown without its cause.
	 */
	void run() throws SynchronizationException {
		try {
			updateMissingWordPairsDataIfNecessary();
			beginSynchronization();
			downloadNewLessons();
			determineLessonsForSynchronization();
			synchronizeLessons();
			commitChanges();
			endSynchronization();
			return;
		} catch (ServiceCouldNotConnectException e) {
			throw new SynchronizationCouldNotConnectException("Synchronization couldn't connect.", e);
		} catch (ServiceCancelledException e) {
			throw new SynchronizationCancelledException("Synchronization was cancelled. All changes were abandoned.", e);
		} catch (NotAuthenticatedServiceException e) {
			throw new SynchronizationNotAuthenticatedException("Authentication token expired.");
		} catch (ServiceNoInternetException e) {
			throw new SynchronizationNoInternetException("No connection to internet", e);
		} catch (ServiceException e) {
			throw new SynchronizationException("Synchronization exception.", e);
		}
	}

	private void updateMissingWordPairsDataIfNecessary() throws ServiceException {
		checkCancel();
		// The preference is cleared only after the service returns, so a failed run repeats the
		// repair next time.
		if (Preferences.getInstance().updateWordPairMissedData()) {
			UpdateMissingDataFromWordPairsService updateWordPairsService = new UpdateMissingDataFromWordPairsService(
					application, db, context);
			updateWordPairsService.run();
			Preferences.getInstance().setUpdateWordPairMissedData(false);
		}
	}

	private void beginSynchronization() throws ServiceCancelledException {
		checkCancel();
		String currentSyncUuid = getUser().getSynchronizationUUID();
		// A stored UUID means an earlier run never reached endSynchronization, so that UUID is
		// reused. A new one is saved on the user before any server call.
		if (currentSyncUuid == null) {
			synchronizationUuid = UUID.randomUUID();
			getUser().setSynchronizationUUID(synchronizationUuid.toString());
			getUser().updateOnDb(db);
		} else {
			synchronizationUuid = UUID.fromString(currentSyncUuid);
		}
		// True only until the first completed synchronization, because endSynchronization sets
		// this flag on the user.
		all = !getUser().atLeastOncePerformedSynchronization();
	}

	private void downloadNewLessons() throws ServiceException {
		// Test switch that simulates an expired token; run turns it into a
		// SynchronizationNotAuthenticatedException.
		if (Flags.TEST_TOKEN_EXPIRE.enabled()) {
			throw new NotAuthenticatedServiceException("test");
		}
		checkCancel();
		NewLessonsService service = new NewLessonsService(db, context);
		NewLessonsService.Params params = new NewLessonsService.Params(synchronizationUuid, all,
				lastSuccesfulSynchronizationUUID());
		newFromServer = service.run(params).newLessons;
	}

	private void determineLessonsForSynchronization() throws ServiceException {
		checkCancel();
		ChangedService service = new ChangedService(db, context);
		ChangedService.Params params = new ChangedService.Params(synchronizationUuid, all, newFromServer,
				lastSuccesfulSynchronizationUUID());
		ChangedService.Results results = service.run(params);
		lessonsToSynchronize = results.lessonsToSynchronize;
		localLessons = results.localLessons;
	}

	private void synchronizeLessons() throws ServiceException {
		checkCancel();
		SynchronizeEachLessonService service = new SynchronizeEachLessonService(db, context);
		SynchronizeEachLessonService.Params params = new SynchronizeEachLessonService.Params(synchronizationUuid, all,
				lessonsToSynchronize, newFromServer, localLessons, lastSuccesfulSynchronizationUUID());
		results = service.run(params);
	}

	private void commitChanges() throws ServiceCancelledException {
		// This is the last cancellation check; once the commit starts, it runs to the end.
		checkCancel();
		try {
			// The commit flag is on only while writing, and finally turns it off even if a write
			// throws.
			Flags.SYNCHRONIZATION_COMMIT.enable();
			context.startSavingToDB();
			deleteProgressChanges();
			// Dirty flags are cleared before saving, so the entities are written with the flag
			// already false.
			cleanDirtyFlags();
			saveChangesToDb();
		} finally {
			Flags.SYNCHRONIZATION_COMMIT.disable();
		}
	}

	private void deleteProgressChanges() {
		for (Lesson lesson : results.changedLessons.updated()) {
			lesson.deleteProgressChangesOnDb(db);
		}
	}

	private void saveChangesToDb() {
		results.changedLessons.saveToDb(db);
		results.changedWordPairs.saveToDb(db);
		results.changedUsageExamples.saveToDb(db);
		results.changedWordsMetadata.saveToDb(db);
		// Runs after word pairs are saved, because counts and scores are queried from the database
		// through the word pairs dao.
		updateWordCountAndScoreForLessons(SetUtil.union(results.changedLessons.created(), results.changedLessons.updated()));
		results.changedHeadlines.saveToDb(db);
		results.changedHeadlineLesson.saveToDb(db);
	}

	private void updateWordCountAndScoreForLessons(Set<Lesson> lessons) {
		for (Lesson lesson : lessons) {
			// first is the number of words and second the score, and both go onto the lesson
			// before the batch update below.
			Pair<Integer, Float> wordCountAndScrore = db.wordPairsDao().wordCountAndScoreForLesson(lesson);
			lesson.setNumberOfWords(wordCountAndScrore.first);
			lesson.setScore(wordCountAndScrore.second);
		}
		ChangesSaver<Lesson> saver = new ChangesSaver<Lesson>(db);
		saver.updateOnDb(lessons);
	}

	private void cleanDirtyFlags() {
		results.changedLessons.cleanDirtyFlags();
		results.changedWordPairs.cleanDirtyFlags();
		results.changedUsageExamples.cleanDirtyFlags();
		results.changedHeadlines.cleanDirtyFlags();
		results.changedHeadlineLesson.cleanDirtyFlags();
	}

	private void endSynchronization() {
		getUser().setAtLeastOncePerformedSynchronization(true);
		getUser().setLastSyncDate(new Date());
		getUser().setLastSuccesfulSynchronizationUUID(synchronizationUuid.toString());
		// Clearing the current UUID makes the next run generate a new one. That run then passes
		// the stored last successful UUID to its services.
		getUser().setSynchronizationUUID(null);
		getUser().updateOnDb(db);
	}

	private String lastSuccesfulSynchronizationUUID() {
		return getUser().getLastSuccesfulSynchronizationUUID();
	}

	private User getUser() {
		return SessionData.instance().getUser();
	}

	private void checkCancel() throws ServiceCancelledException {
		// Cancellation is cooperative: the task's cancelled flag is seen only here, between steps.
		if (context.isSynchronizationCancelled()) {
			throw new ServiceCancelledException("Synchronization cancelled in Synchronization class.");
		}
	}

}
