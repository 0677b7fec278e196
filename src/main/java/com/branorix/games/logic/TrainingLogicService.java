/*
 * Runs one training session as a foreground service. It reads the games, the lesson and the mode
 * flags from the start intent, loads the word pairs to train, and lets TrainingLogicStateMachine
 * drive the order of games and exercises. The machine calls back into the listener methods here,
 * which post events on the default EventBus. Incoming bus events, such as a view being ready, a
 * button click or a result, come back through the onEvent methods and become triggers.
 * mCurrentWordIndex walks through mShuffledWordsIndexes, which points into mWordPairsList, and the
 * scores set on those pairs are written to the database by the SaveResultsEvent handler, which
 * also runs on destroy.
 */
package com.branorix.games.logic;

import static com.branorix.games.logic.Trigger.ACCEPT_ANYWAY_CLICKED;
import static com.branorix.games.logic.Trigger.BAD_ANSWER;
import static com.branorix.games.logic.Trigger.BUTTON_CLICKED;
import static com.branorix.games.logic.Trigger.EXERCISE_READY;
import static com.branorix.games.logic.Trigger.FINISH;
import static com.branorix.games.logic.Trigger.GAME_READY;
import static com.branorix.games.logic.Trigger.GOOD_ANSWER;
import static com.branorix.games.logic.Trigger.INIT;
import static com.branorix.games.logic.Trigger.NO_MORE_GAMES;
import static com.branorix.games.logic.Trigger.RESTORE_UI;
import static com.branorix.games.logic.Trigger.SHOW_NEXT_GAME;
import static com.branorix.games.logic.Trigger.UNDO_CLICKED;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.database.model.dao.LessonProgressChangesDao;
import com.branorix.database.model.dao.UsageExamplesDao;
import com.branorix.database.model.dao.WordMetaDataDao;
import com.branorix.database.model.dao.WordPairsDao;
import com.branorix.games.logic.events.AcceptAnywayButtonClickedEvent;
import com.branorix.games.logic.events.BadAnswerGivenEvent;
import com.branorix.games.logic.events.CheckAnswerEvent;
import com.branorix.games.logic.events.ExerciseResultEvent;
import com.branorix.games.logic.events.ExerciseViewReadyEvent;
import com.branorix.games.logic.events.FinishExerciseEvent;
import com.branorix.games.logic.events.LaunchResultActivityEvent;
import com.branorix.games.logic.events.NewGameStartedEvent;
import com.branorix.games.logic.events.NextButtonClickedEvent;
import com.branorix.games.logic.events.NextWordEvent;
import com.branorix.games.logic.events.ReadyForNextEvent;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.logic.events.RestoreUIEvent;
import com.branorix.games.logic.events.SaveResultsEvent;
import com.branorix.games.logic.events.ShowSolutionEvent;
import com.branorix.games.logic.events.UndoButtonClickedEvent;
import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.games.setuptraining.ReviewModes;
import com.branorix.games.utils.Games;
import com.branorix.language.LanguageProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * Serves as the state machine's listener, so each state entry in TrainingLogicStateMachine ends up
 * in one of the callbacks below.
 */
public class TrainingLogicService extends Service implements TrainingLogicStateMachine.TrainingLogicFSMListener {

    /**
     * Filled by the application component in onCreate; prepareExercisePairs hands it on to every
     * ExerciseWordPair it builds.
     */
    @Inject
    LanguageProvider languageProvider;
    private DatabaseHelper mDatabaseHelper;
    private EventBus mEventBus;
    /**
     * Position in mShuffledWordsIndexes of the first word of the current exercise; it is -1 until
     * setupNextGame sets it to 0, then moves forward by the length of each result and back on
     * retry or accept anyway.
     */
    private int mCurrentWordIndex = -1;
    /**
     * Games not yet started; setupNextGame takes them from the front, so an empty list means the
     * current game is the last one.
     */
    private List<Games> mActiveGamesList;
    private List<WordPair> mWordPairsList;
    private TrainingLogicStateMachine mStateMachine;
    /**
     * Order in which the current game visits mWordPairsList; starting empty lets the end-of-game
     * checks run before any game has been set up.
     */
    private int[] mShuffledWordsIndexes = {};
    /**
     * Null until the first save creates a progress row; later saves update that same row instead
     * of adding another.
     */
    private LessonProgressChange mLessonProgressChange;
    private Games mCurrentGame;
    private Lesson mLesson;
    /**
     * Number of words the last ExerciseResultEvent scored, kept so undo and accept anyway can step
     * mCurrentWordIndex back by exactly that much.
     */
    private int currentResultsLength;
    /**
     * True from the moment a result moves mCurrentWordIndex forward until a step back, so accept
     * anyway does not subtract twice.
     */
    private boolean isWordIncremented;
    /**
     * Other accepted answers for each pair, stored at the same index as the pair in
     * mWordPairsList.
     */
    private List<List<String>> alternativeAnswers;
    private boolean isInReviewMode;
    private boolean isInDemoMode;
    private boolean shouldUseSelectedWords;
    private boolean areLanguagesFlipped;

    private static final String TAG = TrainingLogicService.class.getSimpleName();
    private static final int FOREGROUND_NOTIFICATION_ID = 600;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The state machine is built once per service instance, so a repeated start command leaves
        // a running session alone.
        if (mStateMachine == null) {
            startForeground(FOREGROUND_NOTIFICATION_ID, createNotification(getString(R.string.training_in_progress_notification_text)));
            mStateMachine = new TrainingLogicStateMachine(this);
            // The machine is created first because its constructor fires START. The lists must be
            // loaded before INIT, because entering SETUP_GAME calls onSetupGame at once, and that
            // method reads them.
            setupFromIntent(intent);
            mStateMachine.fireTrigger(INIT);
        }

        // If the process is killed, the system restarts the service with the same intent, so
        // setupFromIntent can rebuild the session.
        return START_REDELIVER_INTENT;
    }

    private Notification createNotification(String text) {
        return new NotificationCompat.Builder(this, "pons_channel")
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setSmallIcon(R.mipmap.app_icon)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEventBus = EventBus.getDefault();
        // Registering lets the public onEvent methods receive the matching events posted on the
        // default bus.
        mEventBus.register(this);
        if (mDatabaseHelper == null) {
            mDatabaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        ((VocabularyTrainerApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Results are saved before the database helper is released below, because the save writes
        // through mDatabaseHelper.
        onEvent(new SaveResultsEvent());
        if (mDatabaseHelper != null) {
            OpenHelperManager.releaseHelper();
            mDatabaseHelper = null;
        }
        mEventBus.unregister(this);
    }

    private void setupFromIntent(Intent intent) {
        // The cast expects an ArrayList of Games and throws ClassCastException for any other
        // serializable type.
        mActiveGamesList = (ArrayList<Games>) intent.getSerializableExtra("games");
        mLesson = mDatabaseHelper.lessonsDao().findById(intent.getIntExtra("lesson_id", -1));
        areLanguagesFlipped = intent.getBooleanExtra("flip_languages", false);
        isInReviewMode = intent.getBooleanExtra("review_5", false);
        isInDemoMode = intent.getBooleanExtra("key_demo_mode", false);
        shouldUseSelectedWords = intent.getBooleanExtra("use_selected_words_for_training", false);
        // The flags must be read before this call, because the choice of word list depends on
        // review mode and on the selected-words flag. The alternatives computed next depend on the
        // flipped setting and on the chosen list.
        mWordPairsList = chooseWordsListDependingOnReviewModeState();
        alternativeAnswers = getAlternativeAnswersFromWordPairs();
    }

    private List<List<String>> getAlternativeAnswersFromWordPairs() {
        List<List<String>> allAlternatives = new ArrayList<>();
        // Alternatives are searched among every pair of the lesson, not only among the pairs
        // chosen for training.
        List<WordPair> allWordPairsForCurrentLesson = getWordPairsDao().wordPairs(mLesson);
        for (WordPair currentGameWordPair : mWordPairsList) {
            List<String> alternatives = new ArrayList<>();
            String currentWord = getWord(currentGameWordPair);
            String rightAnswer = getAnswer(currentGameWordPair);
            for (WordPair wordPairToCheck : allWordPairsForCurrentLesson) {
                String wordToCheck = getWord(wordPairToCheck);
                String answerToCheck = getAnswer(wordPairToCheck);
                boolean areWordsEqual = currentWord.equals(wordToCheck);
                boolean areAnswersEqual = rightAnswer.equals(answerToCheck);
                // A lesson pair with the same prompt but a different answer adds that answer. For
                // example, pairs 'bank'→'Bank' and 'bank'→'Ufer' each list the other's answer,
                // while the pair itself is skipped because its answer is equal.
                if (areWordsEqual && !areAnswersEqual) {
                    alternatives.add(answerToCheck);
                }
            }
            allAlternatives.add(alternatives);
        }
        return allAlternatives;
    }

    private String getWord(WordPair currentGameWordPair) {
        // With flipped languages the second word becomes the prompt, and getAnswer returns the
        // first word as the answer.
        return areLanguagesFlipped ? currentGameWordPair.getSecondWord() : currentGameWordPair.getFirstWord();
    }

    private String getAnswer(WordPair currentGameWordPair) {
        return areLanguagesFlipped ? currentGameWordPair.getFirstWord() : currentGameWordPair.getSecondWord();
    }

    private List<WordPair> chooseWordsListDependingOnReviewModeState() {
        return isInReviewMode ? getWordsListForReviewMode() : getWordsListForStandardMode();
    }

    private List<WordPair> getWordsListForStandardMode() {
        // Words are fetched for the level of the last game in the list, before any game has been
        // removed from it.
        Games lastGame = mActiveGamesList.get(mActiveGamesList.size() - 1);
        List<WordPair> wordPairs = getWordPairsDao().findTenWordPairs(mLesson, lastGame.getGameLevel(), shouldUseSelectedWords);
        for (WordPair wordPair : wordPairs) {
            // Each pair records its current score as its old score, which shuffleWords later
            // compares with each game's level.
            wordPair.setOldScore();
        }
        return wordPairs;
    }

    private List<WordPair> getWordsListForReviewMode() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("preferences",
                Context.MODE_PRIVATE);
        String reviewModeString = preferences.getString("review_period",
                ReviewModes.AT_LEAST_10_DAYS.name());

        // valueOf throws IllegalArgumentException if the stored name matches no ReviewModes
        // constant.
        ReviewModes currentMode = ReviewModes.valueOf(reviewModeString);
        List<WordPair> wordPairs = getWordPairsDao().findTenWordPairsToReview(mLesson, currentMode, shouldUseSelectedWords);
        for (WordPair wordPair : wordPairs) {
            // Review mode sets every old score to 0, so shuffleWords keeps each pair for any game
            // whose level is 0 or higher.
            wordPair.setOldScore(0);
        }
        return wordPairs;
    }

    // An exercise takes at most 5 word pairs, fewer if the game is running out of words
    private ExerciseWordPair[] prepareExercisePairs() {
        WordPair[] gamePairs;
        List<List<String>> gameAlternatives = new ArrayList<>();
        // Example: with 8 shuffled words and index 5, 5 + 5 > 8, so 3 pairs are taken; at index 3
        // a full 5 are taken.
        if (mCurrentWordIndex + 5 > mShuffledWordsIndexes.length) {
            gamePairs = new WordPair[mShuffledWordsIndexes.length - mCurrentWordIndex];
        } else {
            gamePairs = new WordPair[5];
        }
        for (int i = 0; i < gamePairs.length; i++) {
            // Each step maps a shuffled position to a pair index, so each pair stays matched with
            // its own alternatives.
            int randomIndex = mShuffledWordsIndexes[mCurrentWordIndex + i];
            gamePairs[i] = mWordPairsList.get(randomIndex);
            gameAlternatives.add(alternativeAnswers.get(randomIndex));
        }
        return TrainingUtils.makeExercisePairs(gamePairs, areLanguagesFlipped, languageProvider, gameAlternatives);
    }

    private void shuffleWords() {
        List<Integer> wordsIndexes = new ArrayList<>();
        for (int i = 0; i < mWordPairsList.size(); i++) {
            // Only pairs whose old score is at most the game level take part; for example, old
            // scores 0, 2 and 1 with level 1 keep indexes 0 and 2.
            if (mWordPairsList.get(i).getOldScore() <= mCurrentGame.getGameLevel()) {
                wordsIndexes.add(i);
            }
        }
        Random random = new Random();
        mShuffledWordsIndexes = new int[wordsIndexes.size()];
        for (int i = 0; i < mShuffledWordsIndexes.length; i++) {
            // Removing the drawn element each time gives a random order in which no index repeats,
            // so 0 and 2 become [2, 0] or [0, 2].
            int index = random.nextInt(wordsIndexes.size());
            mShuffledWordsIndexes[i] = wordsIndexes.remove(index);
        }
    }

    @Override
    public void onSetupGame() {
        // Training ends only when no games remain and the current game has used all of its words.
        // Before the first game the index is -1, so the check fails and the call goes on to
        // setupNextGame.
        if (noMoreGamesAndExercises()) {
            mStateMachine.fireTrigger(NO_MORE_GAMES);
        } else if (hasMoreExercisesForCurrentGame()) {
            mStateMachine.fireTrigger(GAME_READY);
        } else {
            // No trigger is fired here. The machine stays in SETUP_GAME until an
            // ExerciseViewReadyEvent for this game fires GAME_READY.
            setupNextGame();
        }
    }

    private void setupNextGame() {
        mCurrentWordIndex = 0;
        mCurrentGame = mActiveGamesList.remove(0);
        shuffleWords();
        postEvent(new NewGameStartedEvent(mCurrentGame, mShuffledWordsIndexes.length));
    }

    private boolean noMoreGamesAndExercises() {
        return mActiveGamesList.isEmpty() && mCurrentWordIndex == mShuffledWordsIndexes.length;
    }

    private boolean hasMoreExercisesForCurrentGame() {
        return mCurrentGame != null && mCurrentWordIndex < mShuffledWordsIndexes.length;
    }

    @Override
    public void onCheckAnswer() {
        postEvent(new CheckAnswerEvent());
    }

    @Override
    public void onFinishedExercise(boolean isAnswerAccepted) {
        postEvent(new FinishExerciseEvent(mCurrentWordIndex, isAnswerAccepted));
    }

    @Override
    public void onBadAnswer() {
        postEvent(new BadAnswerGivenEvent());
    }

    @Override
    public void onSolutionDisplayed() {
        postEvent(new ShowSolutionEvent());
    }

    @Override
    public void onAcceptedAnyway() {
        // The screen already takes the click's own AcceptAnywayButtonClickedEvent; posting it again
        // would hand in the answer twice.
    }

    @Override
    public void onReadyForNextExercise() {
        ExerciseWordPair[] exercisePairs = prepareExercisePairs();
        if (exercisePairs.length > 0) {
            // The first pair's prompt is sent separately as the word to train. The metadata and
            // usage examples below belong to that same pair, the one at mCurrentWordIndex.
            String singleWordToTrain = exercisePairs[0].firstWord();

            List<WordMetaData> sourceMetaData = getSourceMetaDataForCurrentWordPair();
            List<WordMetaData> targetMetaData = getTargetMetaDataForCurrentWordPair();
            List<UsageExample> usageExamples = getUsageExamplesForCurrentWordPair();
            boolean isMatchmaker = mCurrentGame.equals(Games.MATCHMAKER_GAME);

            postEvent(new NextWordEvent(sourceMetaData, targetMetaData, usageExamples, exercisePairs,
                    singleWordToTrain, mCurrentWordIndex, isMatchmaker));
        }
        // EXERCISE_READY is fired even when no pairs were prepared, so the machine still moves on
        // to IDLE.
        mStateMachine.fireTrigger(EXERCISE_READY);
    }

    @Override
    public void onTrainingFinished() {
        // The event carries the full word list with the scores set in this session, together with
        // the lesson id and the demo flag.
        postEvent(new LaunchResultActivityEvent(this, mWordPairsList,
                mLesson.getId(), isInDemoMode));
        // FINISH moves the machine to FINAL, which permits no further triggers.
        mStateMachine.fireTrigger(FINISH);
    }

    @Override
    public void onRestoreUI() {
        postEvent(new RestoreUIEvent(mShuffledWordsIndexes.length, mCurrentWordIndex, mCurrentGame));
    }

    public void onEvent(ExerciseViewReadyEvent event) {
        // Only a view for the game that is currently set up fires GAME_READY; an event for any
        // other game is ignored.
        if (mCurrentGame.equals(event.getGame())) {
            mStateMachine.fireTrigger(GAME_READY);
        }
    }

    public void onEvent(AcceptAnywayButtonClickedEvent event) {
        // Step back over the words counted by the last result before accepting them again
        if (isWordIncremented) {
            mCurrentWordIndex -= currentResultsLength;
        }
        // Clearing the flag makes repeated clicks subtract only once. The following
        // ExerciseResultEvent sets the flag again and rescores from the same starting index.
        isWordIncremented = false;
        mStateMachine.fireTrigger(ACCEPT_ANYWAY_CLICKED);
    }

    @Override
    public void onRetryExercise() {
        // Example: a 3-word result moved the index from 5 to 8, and this moves it back to 5, so
        // GAME_READY and SETUP_EXERCISE prepare the same exercise again.
        mCurrentWordIndex -= currentResultsLength;
        isWordIncremented = false;
        mStateMachine.fireTrigger(GAME_READY);
    }

    public void onEvent(ExerciseResultEvent event) {
        boolean[] results = event.getResultsArray();
        // Scores are bound before the index moves, because bindResultsWithWordPairs reads the
        // pairs starting at the current index.
        boolean isBadResultGiven = bindResultsWithWordPairs(results);
        // One false entry in the array is enough to fire BAD_ANSWER.
        Trigger resultTrigger = isBadResultGiven ? BAD_ANSWER : GOOD_ANSWER;
        currentResultsLength = results.length;
        mCurrentWordIndex += results.length;
        isWordIncremented = true;
        mStateMachine.fireTrigger(resultTrigger);
    }

    private boolean bindResultsWithWordPairs(boolean[] results) {
        boolean isBadResultGiven = false;
        for (int i = 0; i < results.length; i++) {
            WordPair currentPair = getShuffledPairForIndex(mCurrentWordIndex + i);
            // Each result updates the pair's score according to the current game, with the review
            // flag passed along.
            mCurrentGame.setScore(currentPair, results[i], isInReviewMode);
            if (!results[i]) {
                isBadResultGiven = true;
            }
        }
        return isBadResultGiven;
    }

    public void onEvent(NextButtonClickedEvent event) {
        mStateMachine.fireTrigger(BUTTON_CLICKED);
    }

    public void onEvent(UndoButtonClickedEvent event) {
        mStateMachine.fireTrigger(UNDO_CLICKED);
    }

    public void onEvent(ReadyForNextEvent event) {
        mStateMachine.fireTrigger(SHOW_NEXT_GAME);
    }

    public void onEvent(RecreateUIEvent event) {
        mStateMachine.fireTrigger(RESTORE_UI);
    }

    public void onEvent(SaveResultsEvent event) {
        // Nothing is written when the stored user_login is empty or missing.
        if (!isTestUser()) {
            for (WordPair pair : mWordPairsList) {
                pair.updateOnDb(mDatabaseHelper);
            }

            // The lesson score is recomputed from the database after all pairs have been saved, so
            // it includes this session's scores.
            float averageLessonScore = getWordPairsDao().getScoreForLesson(mLesson);
            mLesson.setScore(averageLessonScore);
            mLesson.updateOnDb(mDatabaseHelper);

            if (mLessonProgressChange == null) {
                mLessonProgressChange = new LessonProgressChange(averageLessonScore, new Date(), mLesson);
                getLessonsProgressChangesDao().create(mLessonProgressChange);
            } else {
                mLessonProgressChange.setScore(averageLessonScore);
                mLessonProgressChange.setScoreChangeDate(new Date());
                mLessonProgressChange.updateOnDb(mDatabaseHelper);
            }
        }
    }

    private void postEvent(Object event) {
        mEventBus.post(event);
    }

    private WordPairsDao getWordPairsDao() {
        return mDatabaseHelper.wordPairsDao();
    }

    private UsageExamplesDao getUsageExamplesDao() {
        return mDatabaseHelper.usageExampleDao();
    }

    private WordMetaDataDao getWordMetaDataDao() {
        return mDatabaseHelper.wordMetaDataDao();
    }

    private LessonProgressChangesDao getLessonsProgressChangesDao() {
        return mDatabaseHelper.lessonProgressChangesDao();
    }

    private boolean isTestUser() {
        final SharedPreferences sharedPreferences =
                getSharedPreferences("preferences", MODE_PRIVATE);
        String login = sharedPreferences.getString("user_login", "");
        return login.equals("");
    }

    private WordPair getShuffledPairForIndex(int index) {
        // index is a shuffled position, so it must be below mShuffledWordsIndexes.length.
        return mWordPairsList.get(mShuffledWordsIndexes[index]);
    }

    private List<WordMetaData> getTargetMetaDataForCurrentWordPair() {
        // Flipped languages swap which metadata counts as target, matching the swapped prompt and
        // answer in getWord and getAnswer.
        if (areLanguagesFlipped) {
            return getWordMetaDataDao().getSourceMetaData(getShuffledPairForIndex(mCurrentWordIndex));
        } else {
            return getWordMetaDataDao().getTargetMetaData(getShuffledPairForIndex(mCurrentWordIndex));
        }
    }

    private List<WordMetaData> getSourceMetaDataForCurrentWordPair() {
        if (areLanguagesFlipped) {
            return getWordMetaDataDao().getTargetMetaData(getShuffledPairForIndex(mCurrentWordIndex));
        } else {
            return getWordMetaDataDao().getSourceMetaData(getShuffledPairForIndex(mCurrentWordIndex));
        }
    }

    private List<UsageExample> getUsageExamplesForCurrentWordPair() {
        return getUsageExamplesDao().allUsageExamples(getShuffledPairForIndex(mCurrentWordIndex));
    }
}
