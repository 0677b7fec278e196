/*
 * Runs a flash-card drill over one lesson's word pairs for a bound client, using boxes of rising
 * mastery. The client binds, sets the callback and the flip and selection flags, then calls init.
 * The first init call loads the lesson and its pairs, picks the lowest box that still has
 * unlearned words and fills a shuffled queue with that box's unlearned pairs. Each setNextWordPair
 * call takes the queue head, reports it with its metadata and usage examples, then sends
 * recomputed box progress. When the queue runs dry the next box is chosen and refilled, and once
 * every pair has reached the learned box the lesson is reported complete.
 */
package com.branorix.games.scratch.flashcards;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.database.model.dao.LessonsDao;
import com.branorix.database.model.dao.UsageExamplesDao;
import com.branorix.database.model.dao.WordMetaDataDao;
import com.branorix.database.model.dao.WordPairsDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class FlashCardsService extends Service {

	private WordPair mCurrentWordPair;
	/**
	 * Loaded only by the first init call, and reused by every later score and completion check.
	 */
	private List<WordPair> allWords;
	private int currentBoxIndex;
	/**
	 * Shuffled pairs still to show in the current box; refilled only when empty, so its head is
	 * always the next pair to display.
	 */
	private LinkedList<WordPair> wordsToLearn = new LinkedList<WordPair>();
	private DatabaseHelper mDatabaseHelper;
	private FlashCardServiceCallback mCallback;
	private boolean mIsLanguageFlipped;
	private List<UsageExample> mUsageExamples;
	private Lesson mLesson;
	/**
	 * Read when the word list loads and on every box scan, so it must be set before the first init
	 * call to change which pairs are drilled.
	 */
	private boolean useSelectedWords;

	public class Binder extends android.os.Binder {
		public FlashCardsService getService() {
			return FlashCardsService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new Binder, but every one returns this same service, so all clients
		// share its drill state.
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (mDatabaseHelper != null) {
			// Balances the one lazy acquisition in getHelper; nulling the field lets a later DAO
			// call acquire the helper again.
			OpenHelperManager.releaseHelper();
			mDatabaseHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	public void setCallback(FlashCardServiceCallback callback) {
		mCallback = callback;
	}

	public void init(int lessonId) {
		// Only the first call loads the lesson. Later calls ignore lessonId and resend the current
		// pair and progress, for example to a rebound screen, or look for the next pair when there
		// is none.
		if (allWords == null) {
			mLesson = lessonsDao().findById(lessonId);
			allWords = getWordList();
			initializeGame();
		} else if (mCurrentWordPair == null) {
			setNextWordPair();
		} else {
			setCurrentWordPair();
			if (mCallback != null) {
				mCallback.onProgressChanged(getFlashCardsScore());
			}
		}
	}

	private List<WordPair> getWordList() {
		if (useSelectedWords) {
			return wordPairsDao().selectedWordPairs(mLesson);
		} else {
			return wordPairsDao().wordPairs(mLesson);
		}
	}

	void setLanguageFlipped(boolean languageFlipped) {
		mIsLanguageFlipped = languageFlipped;
	}

	public void setUseSelectedWords(boolean useSelectedWords) {
		this.useSelectedWords = useSelectedWords;
	}

	/**
	 * Order matters: the box is chosen first because the queue filter reads currentBoxIndex, and
	 * the queue is filled before setNextWordPair peeks at it.
	 */
	private void initializeGame() {
		setCurrentBoxToFirstFoundWithUnlearnedWords();

		generateRandomWordListForLearningInCurrentBox();

		setNextWordPair();
	}

	private void prepareGameForNextBox() {
		setCurrentBoxToFirstFoundWithUnlearnedWords();

		generateRandomWordListForLearningInCurrentBox();
	}

	private void setCurrentBoxToFirstFoundWithUnlearnedWords() {
		// Walks up from the first box while the DAO reports every card in it as learned. If it
		// reaches LEARNED_BOX_INDEX it stops there, so the index never passes the learned box.
		currentBoxIndex = FlashCardsConstants.FIRST_BOX_INDEX;
		while (wordPairsDao().areAllFlashCardsLearnedInGivenBox(mLesson, currentBoxIndex, useSelectedWords)) {
			currentBoxIndex++;
			if (currentBoxIndex == FlashCardsConstants.LEARNED_BOX_INDEX) {
				break;
			}
		}
	}

	private void generateRandomWordListForLearningInCurrentBox() {
		// Draws pairs from a copy in random order and pushes each kept one to the front, giving a
		// random order of this box's unlearned pairs while allWords is left as it was. Take pairs
		// A, B and C, with B already learned in this box: drawing C, then B, then A gives [C],
		// then B is skipped, then the queue becomes [A, C].
		List<WordPair> copyOfAllWords = new ArrayList<WordPair>(allWords);
		Random random = new Random();
		WordPair wordPair;
		while (!copyOfAllWords.isEmpty()) {
			wordPair = copyOfAllWords.remove(random.nextInt(copyOfAllWords.size()));
			if (wordPair.isLearnedInGivenBox(currentBoxIndex)) {
				continue;
			}
			wordsToLearn.addFirst(wordPair);
		}
	}

	private void setCurrentWordPair() {
		if (!mIsLanguageFlipped) {
			mCallback.onSetNextWordPair(mCurrentWordPair.getFirstWord(), mCurrentWordPair.getSecondWord(),
					getSourceMetaData(mCurrentWordPair), getTargetMetaData(mCurrentWordPair));
		} else {
			mCallback.onSetNextWordPair(mCurrentWordPair.getSecondWord(), mCurrentWordPair.getFirstWord(),
					getSourceMetaData(mCurrentWordPair), getTargetMetaData(mCurrentWordPair));
		}
	}

	void setNextWordPair() {
		// An empty word list counts as all learned, so an empty lesson completes on the first
		// call.
		if (allWordsLearned()) {
			if (mCallback != null) {
				mCallback.onLessonCompleted();
				mCallback.onProgressChanged(getFlashCardsScore());
			}
		} else {
			if (wordsToLearn.isEmpty()) {
				prepareGameForNextBox();
			}
			FlashCardServiceCallback callback = mCallback;
			if (callback != null) {
				// The head is only peeked here and polled afterwards. Without a callback the pair
				// therefore stays queued for the next call.
				callback.onSetNextWordPair(getWord(), getTranslation(),
						getSourceMetaData(wordsToLearn.peek()), getTargetMetaData(wordsToLearn.peek()));
				mCurrentWordPair = wordsToLearn.poll();
				// Must come after the poll, since it loads the examples for mCurrentWordPair.
				setUsageExamples();

				mCallback.onProgressChanged(getFlashCardsScore());
			}
		}
	}

	private void setUsageExamples() {
		mUsageExamples = usageExamplesDao().usageExamples(mCurrentWordPair);
		mCallback.onSetUsageExamples(mUsageExamples);
	}

	// go through all wordParis and update score
	private FlashCardsBoxesScore getFlashCardsScore() {
		// Counts are cumulative, because the boxes are scanned in ascending order. A pair whose
		// index is at least THIRD_BOX_INDEX but below FOURTH_BOX_INDEX adds one to the all-words
		// counts of the first, second and third boxes. It also adds one to the learned counts of
		// the first and second boxes, which it has passed.
		final FlashCardsBoxesScore boxesScore = new FlashCardsBoxesScore();
		boxesScore.setCurrentBoxIndex(currentBoxIndex);
		for (WordPair wordPair : allWords) {
			int flashCardBoxIndex = wordPair.getFlashCardBoxIndex();
			if (flashCardBoxIndex >= FlashCardsConstants.FIRST_BOX_INDEX) {
				boxesScore.incrementFirstBoxAllWords();
			}
			if (flashCardBoxIndex >= FlashCardsConstants.SECOND_BOX_INDEX) {
				boxesScore.incrementSecondBoxAllWords();
				boxesScore.incrementFirstBoxLearnedWords();
			}
			if (flashCardBoxIndex >= FlashCardsConstants.THIRD_BOX_INDEX) {
				boxesScore.incrementThirdBoxAllWords();
				boxesScore.incrementSecondBoxLearnedWords();
			}
			if (flashCardBoxIndex >= FlashCardsConstants.FOURTH_BOX_INDEX) {
				boxesScore.incrementFourthBoxAllWords();
				boxesScore.incrementThirdBoxLearnedWords();
			}
			if (flashCardBoxIndex >= FlashCardsConstants.LAST_BOX_INDEX) {
				boxesScore.incrementFifthBoxAllWords();
				boxesScore.incrementFourthBoxLearnedWords();
			}
			if (flashCardBoxIndex >= FlashCardsConstants.LEARNED_BOX_INDEX) {
				boxesScore.incrementFifthBoxLearnedWords();
			}
		}
		return boxesScore;
	}

	WordPair getCurrentWordPair() {
		return mCurrentWordPair;
	}

	/**
	 * Reads the queue head rather than the current pair, so it is only meaningful before the poll
	 * in setNextWordPair. The flip flag picks which word of the pair is the prompt.
	 */
	private String getWord() {
		WordPair currentWordPair = wordsToLearn.peek();
		return !mIsLanguageFlipped ? currentWordPair.getFirstWord() : currentWordPair
				.getSecondWord();
	}

	private String getTranslation() {
		WordPair currentWordPair = wordsToLearn.peek();
		return !mIsLanguageFlipped ? currentWordPair.getSecondWord() : currentWordPair
				.getFirstWord();
	}

	private List<WordMetaData> getSourceMetaData(WordPair wordPair) {
		if (!mIsLanguageFlipped) {
			return metaDataDao().getSourceMetaData(wordPair);
		} else {
			return metaDataDao().getTargetMetaData(wordPair);
		}
	}

	private List<WordMetaData> getTargetMetaData(WordPair wordPair) {
		if (!mIsLanguageFlipped) {
			return metaDataDao().getTargetMetaData(wordPair);
		} else {
			return metaDataDao().getSourceMetaData(wordPair);
		}
	}

	private boolean allWordsLearned() {
		for (WordPair wordPair : allWords) {
			// True only if every pair's box index has reached LEARNED_BOX_INDEX; the first pair
			// below it ends the scan.
			if (FlashCardsConstants.LEARNED_BOX_INDEX > wordPair.getFlashCardBoxIndex()) {
				return false;
			}
		}
		return true;
	}


	private UsageExamplesDao usageExamplesDao() {
		return getHelper().usageExampleDao();
	}

	private WordPairsDao wordPairsDao() {
		return getHelper().wordPairsDao();
	}

	private WordMetaDataDao metaDataDao() {
		return getHelper().wordMetaDataDao();
	}

	private LessonsDao lessonsDao() {
		return getHelper().lessonsDao();
	}

	private DatabaseHelper getHelper() {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}

		return mDatabaseHelper;
	}

	public interface FlashCardServiceCallback {
		void onProgressChanged(FlashCardsBoxesScore score);

		void onSetNextWordPair(
				String word,
				String translation,
				List<WordMetaData> metaDataList,
				List<WordMetaData> targetMetaDataList
		);

		void onLessonCompleted();

		void onSetUsageExamples(List<UsageExample> usageExamples);
	}
}
