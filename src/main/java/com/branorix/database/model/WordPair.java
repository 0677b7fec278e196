/*
 * Persists one vocabulary pair of a lesson in the word_pairs table and also passes it between
 * Android components as a Parcelable. A new pair gets a random UUID, a time-based externalId, the
 * first flash-card box, a score of 0 and timestamps converted to seconds. Equality and hashing
 * depend on the UUID alone. Lifecycle hooks keep the owning lesson in step: creation and soft
 * deletion report the score to the lesson. When SYNCHRONIZATION_COMMIT is disabled, creates and
 * updates mark both the pair and its lesson dirty. A hard delete first removes the pair's usage
 * examples and metadata rows.
 */
package com.branorix.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.base.Flags;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.games.scratch.flashcards.FlashCardsConstants;
import com.branorix.utils.EqualsUtil;
import com.branorix.utils.HashCodeUtil;
import com.branorix.utils.TimeUtil;
import com.branorix.vocabulary.importVocabulary.Translation;

import java.util.Date;
import java.util.UUID;

@DatabaseTable(tableName = "word_pairs")
public class WordPair extends SyncedEntity implements Parcelable {

    @DatabaseField(generatedId = true)
    protected Integer id;

    @DatabaseField(defaultValue = "0")
    private Long externalId;

    @DatabaseField
    private String firstWord;

    @DatabaseField
    private String firstWordDetail;

    @DatabaseField
    private String secondWord;

    /**
     * Not a database column; it holds a snapshot of the score taken by setOldScore() and is
     * carried only through the Parcel.
     */
    private int oldScore;

    @DatabaseField(foreign = true)
    private Lesson lesson;

    @DatabaseField(defaultValue = "false")
    private Boolean isSelectedForTraining;

    /**
     * Stored in the column named "alreadyLearned" and kept between
     * FlashCardsConstants.FIRST_BOX_INDEX and LEARNED_BOX_INDEX by the box-moving methods.
     */
    @DatabaseField(columnName = "alreadyLearned", defaultValue = "0")
    private Integer flashCardBoxIndex;

    @DatabaseField(defaultValue = "0")
    private Integer score;

    @DatabaseField
    private Long scoreChangeDate;

    @DatabaseField(defaultValue = "0")
    private Long creationDate;

    /**
     * These five per-exercise result flags live only in memory; isCorrect and the parcel array
     * both index them 0 to 4 in this order.
     */
    private boolean scratchCorrect;
    private boolean highlighterCorrect;
    private boolean matchmakerCorrect;
    private boolean alphabetCorrect;
    private boolean lexiCorrect;

    /**
     * Used by ORMLite when loading rows; unlike the public constructors, it sets no UUID or
     * defaults itself.
     */
    WordPair() {
    }

    public WordPair(Lesson lesson) {
        super(UUID.randomUUID());
        this.lesson = lesson;
        // externalId is the current time in milliseconds, so two pairs created within the same
        // millisecond get the same value.
        externalId = generateExternalId();
        flashCardBoxIndex = FlashCardsConstants.FIRST_BOX_INDEX;
        score = 0;
        // Both timestamps start from millisecond clocks and are converted by
        // TimeUtil.milisecondToSeconds before being stored.
        scoreChangeDate = TimeUtil.milisecondToSeconds(new Date().getTime());
        creationDate = TimeUtil.milisecondToSeconds(System.currentTimeMillis());
    }

    public WordPair(Lesson lesson, String firstWord, String secondWord) {
        this(lesson);
        // A null word is stored as an empty string, as in the Translation constructor below.
        this.firstWord = firstWord == null ? "" : firstWord;
        this.secondWord = secondWord == null ? "" : secondWord;
    }

    public WordPair(Lesson lesson, Translation translation) {
        this(lesson);
        this.firstWord = translation.getSource() == null ? "" : translation.getSource();
        this.secondWord = translation.getTarget() == null ? "" : translation.getTarget();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getExternalId() {
        return externalId;
    }

    public void setExternalId(Long externalId) {
        this.externalId = externalId;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public String getFirstWordDetail() {
        return firstWordDetail;
    }

    public void setFirstWordDetail(String firstWordDetail) {
        this.firstWordDetail = firstWordDetail;
    }

    public String getSecondWord() {
        return secondWord;
    }

    public void setSecondWord(String secondWord) {
        this.secondWord = secondWord;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public Boolean isSelectedForTraining() {
        return isSelectedForTraining;
    }

    public void setIsSelectedForTraining(Boolean isSelectedForTraining) {
        this.isSelectedForTraining = isSelectedForTraining;
    }

    public Integer getFlashCardBoxIndex() {
        return flashCardBoxIndex;
    }

    public boolean isLearnedInGivenBox(int boxIndex) {
        // True once the pair has moved past the given box: with index 2, box 1 gives true and box
        // 2 gives false. flashCardBoxIndex is unboxed here, so it must not be null.
        return flashCardBoxIndex > boxIndex;
    }

    public void moveToNextFlashCardsBox(DatabaseHelper helper) {
        // The index stops at LEARNED_BOX_INDEX, but the row is updated even when the index did not
        // change.
        if (flashCardBoxIndex < FlashCardsConstants.LEARNED_BOX_INDEX) {
            flashCardBoxIndex++;
        }
        updateOnDb(helper);
    }

    public void moveToFirstFlashCardsBox(DatabaseHelper helper) {
        flashCardBoxIndex = FlashCardsConstants.FIRST_BOX_INDEX;
        updateOnDb(helper);
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
        // Every score change also stamps scoreChangeDate with the current time, converted to
        // seconds.
        setScoreChangeDate(new Date());
    }

    public Long getScoreChangeDate() {
        return scoreChangeDate;
    }

    public void setScoreChangeDate(long scoreLastChangeDate) {
        this.scoreChangeDate = scoreLastChangeDate;
    }

    public void setScoreChangeDate(Date scoreChangeDate) {
        this.scoreChangeDate = TimeUtil.milisecondToSeconds(scoreChangeDate.getTime());
    }

    public int getOldScore() {
        return oldScore;
    }

    public void setOldScore() {
        // Takes a snapshot of the current score; score is unboxed here, so it must not be null.
        this.oldScore = score;
    }

    public void setOldScore(int oldScore) {
        this.oldScore = oldScore;
    }

    public boolean isScratchCorrect() {
        return scratchCorrect;
    }

    public void setScratchCorrect(boolean scratchCorrect) {
        this.scratchCorrect = scratchCorrect;
    }

    public boolean isHighlighterCorrect() {
        return highlighterCorrect;
    }

    public void setHighlighterCorrect(boolean highlighterCorrect) {
        this.highlighterCorrect = highlighterCorrect;
    }

    public boolean isMatchmakerCorrect() {
        return matchmakerCorrect;
    }

    public void setMatchmakerCorrect(boolean matchmakerCorrect) {
        this.matchmakerCorrect = matchmakerCorrect;
    }

    public boolean isAlphabetCorrect() {
        return alphabetCorrect;
    }

    public void setAlphabetCorrect(boolean alphabetCorrect) {
        this.alphabetCorrect = alphabetCorrect;
    }

    public boolean isLexiCorrect() {
        return lexiCorrect;
    }

    public void setLexiCorrect(boolean lexiCorrect) {
        this.lexiCorrect = lexiCorrect;
    }

    /**
     * Indices follow the order of the parcel array: 0 scratch, 1 highlighter, 2 matchmaker, 3
     * alphabet, 4 lexi. Any other index returns false.
     */
    public boolean isCorrect(int exerciseIndex) {
        switch (exerciseIndex) {
            case 0:
                return scratchCorrect;
            case 1:
                return highlighterCorrect;
            case 2:
                return matchmakerCorrect;
            case 3:
                return alphabetCorrect;
            case 4:
                return lexiCorrect;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordPair)) return false;

        WordPair wordPair = (WordPair) o;

        // Only the inherited uuid is compared, so two pairs with the same uuid are equal even if
        // their words or ids differ.
        return EqualsUtil.areEqual(uuid, wordPair.uuid);
    }

    @Override
    public int hashCode() {
        return HashCodeUtil.hash(23, uuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(uuid);
        dest.writeValue(id);
        dest.writeValue(score);
        dest.writeString(firstWord);
        dest.writeString(secondWord);
        dest.writeInt(oldScore);
        dest.writeInt(flashCardBoxIndex);
        boolean[] correctAnswers = {scratchCorrect, highlighterCorrect, matchmakerCorrect, alphabetCorrect, lexiCorrect};
        dest.writeBooleanArray(correctAnswers);
    }

    public static final Parcelable.Creator<WordPair> CREATOR
            = new Parcelable.Creator<WordPair>() {

        public WordPair createFromParcel(Parcel in) {
            return new WordPair(in);
        }

        public WordPair[] newArray(int size) {
            return new WordPair[size];
        }
    };

    /**
     * Rebuilds a pair from a parcel. Every field that was not written stays null, including
     * lesson, until a setter assigns it.
     */
    private WordPair(Parcel parcel) {
        super((UUID) parcel.readSerializable());
        id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        score = (Integer) parcel.readValue(Integer.class.getClassLoader());
        firstWord = parcel.readString();
        secondWord = parcel.readString();
        oldScore = parcel.readInt();
        flashCardBoxIndex = parcel.readInt();
        boolean[] correctAnswers = new boolean[5];
        // readBooleanArray needs an array whose length matches the five values written.
        parcel.readBooleanArray(correctAnswers);
        scratchCorrect = correctAnswers[0];
        highlighterCorrect = correctAnswers[1];
        matchmakerCorrect = correctAnswers[2];
        alphabetCorrect = correctAnswers[3];
        lexiCorrect = correctAnswers[4];
    }

    @Override
    public void onCreate(DatabaseHelper helper) {
        // Passes the score to the lesson's word count before any dirty marking, so lesson must not
        // be null when the row is created.
        lesson.increaseNumberOfWords(score);
        if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
            makeMeDirty(helper);
        }
    }

    @Override
    public void onUpdate(DatabaseHelper helper) {
        if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
            makeMeDirty(helper);
        }
    }

    @Override
    public void onDelete(DatabaseHelper helper) {
        // Dependents go first: each usage example and each metadata row of this pair is removed
        // through its own deleteFromDb.
        for (UsageExample usageExample : helper.usageExampleDao().allUsageExamples(this)) {
            usageExample.deleteFromDb(helper);
        }
        for (WordMetaData wordMetaData : helper.wordMetaDataDao().getAllMetaDataForWordPair(this)) {
            wordMetaData.deleteFromDb(helper);
        }
    }

    private Long generateExternalId() {
        return System.currentTimeMillis();
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    public boolean hasMissingData() {
        // True for rows whose externalId still holds the column default of 0 instead of a
        // generated time; externalId is unboxed, so it must not be null.
        return externalId == 0;
    }

    @Override
    public GenericDao<WordPair> dao(DatabaseHelper helper) {
        return helper.wordPairsDao();
    }

    public void markDeletedOnDb(DatabaseHelper helper) {
        // Soft delete: the row stays and is only flagged. The lesson's count is reduced by the
        // score before the update is written.
        isDeleted = true;
        lesson.decreaseNumberOfWords(score);
        updateOnDb(helper);
    }

    private void makeMeDirty(DatabaseHelper helper) {
        // Only the flag is set on this pair, whereas the lesson is saved at once in
        // makeMyLessonDirty.
        dirty = true;
        makeMyLessonDirty(helper);
    }

    private void makeMyLessonDirty(DatabaseHelper helper) {
        lesson.setDirty(true);
        lesson.updateOnDb(helper);
    }
}
