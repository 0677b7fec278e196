/*
 * Persisted user lesson holding a name, a two-letter language pair, edit permissions and a score.
 * The score is kept as the running average of per-word progress values over numberOfWords.
 * Equality and hashing use the uuid only. Deleting a stored lesson also removes its word pairs and
 * progress change rows through their own DAOs, and the create and update hooks mark it dirty when
 * synchronization commit is disabled.
 */
package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.base.Flags;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.utils.EqualsUtil;
import com.branorix.utils.HashCodeUtil;

import java.util.UUID;

/**
 * UI model class representing an 'lesson' created by user.
 * 
 */
@DatabaseTable(tableName = "lessons")
public class Lesson extends SyncedEntity {

  /**
   * isDemo compares lesson names to this title ignoring case.
   */
  public static final String DEMO_LESSON_TITLE = "At the airport";

  @DatabaseField(generatedId = true)
  protected Integer id;

  @DatabaseField
  private String name;

  /**
   * Two-character code; dictionaryString joins it with secondLanguage, giving "en-de" for the
   * defaults.
   */
  @DatabaseField(defaultValue = "en", width = 2)
  private String firstLanguage;

  @DatabaseField(defaultValue = "de", width = 2)
  private String secondLanguage;

  @DatabaseField(canBeNull = true, foreign = true)
  private User user;

  @DatabaseField(defaultValue = "true")
  private Boolean editable;

  @DatabaseField(defaultValue = "true")
  private Boolean editableTitle;

  @DatabaseField(defaultValue = "0")
  private Float score;

  @DatabaseField(defaultValue = "0")
  private Integer scoreAfterLastSync;

  @DatabaseField(defaultValue = "0")
  private Integer numberOfWords;

  Lesson() {
  }

  /**
   * Sets the sync defaults through the uuid constructor and zeroes the score and counters so the
   * average arithmetic starts from non-null values.
   */
  public Lesson(User user) {
    super(UUID.randomUUID());
    this.user = user;
    editable = editableTitle = true;
    score = 0f;
    scoreAfterLastSync = numberOfWords = 0;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Float getScore() {
    return score;
  }

  public void setScore(Float score) {
    this.score = score;
  }

  public int scoreMultiplied() {
    // A null score counts as 0; the product is truncated toward zero, so 0.37 gives 7.4 and then
    // 7.
    return (int) ((score != null ? score : 0f) * 20);
  }

  public Integer getScoreAfterLastSync() {
    return scoreAfterLastSync;
  }

  public void setScoreAfterLastSync(Integer scoreAfterLastSync) {
    this.scoreAfterLastSync = scoreAfterLastSync;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public Boolean isEditable() {
    return editable;
  }

  public void setEditable(Boolean canBeModified) {
    editable = canBeModified;
  }

  public Boolean isEditableTitle() {
    return editableTitle;
  }

  public void setEditableTitle(Boolean editableTitle) {
    this.editableTitle = editableTitle;
  }

  public Integer getNumberOfWords() {
    return numberOfWords;
  }

  public void setNumberOfWords(Integer numberOfWords) {
    this.numberOfWords = numberOfWords;
  }

  public String getFirstLanguage() {
    return firstLanguage;
  }

  public void setFirstLanguage(String firstLanguage) {
    this.firstLanguage = firstLanguage;
  }

  public String getSecondLanguage() {
    return secondLanguage;
  }

  public void setSecondLanguage(String secondLanguage) {
    this.secondLanguage = secondLanguage;
  }

  public String dictionaryString() {
    return firstLanguage + "-" + secondLanguage;
  }

  @Override
  public String toString() {
    return "Lesson [id=" + id + ", uuid=" + uuid + ", score=" + score + ", scoreAfterLastSync=" + scoreAfterLastSync
        + ", name=" + name + ", user=" + user + "]";
  }

  @Override
  public void onCreate(DatabaseHelper dbHelper) {
    if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
      setDirty(true);
    }
  }

  @Override
  public void onUpdate(DatabaseHelper dbHelper) {
    if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
      setDirty(true);
    }
  }

  public GenericDao<Lesson> dao(DatabaseHelper dbHelper) {
    return dbHelper.lessonsDao();
  }

  @Override
  public void onDelete(DatabaseHelper dbHelper) {
    // A null id means the lesson was never stored, so there are no child rows to remove.
    if (getId() != null) {
      deleteWordPairsFromDb(dbHelper);
      deleteProgressChangesOnDb(dbHelper);
    }
  }

  public void markDeleted() {
    setDeleted(true);
  }

  public void increaseNumberOfWords(int firstTrainerProgress) {
    if (numberOfWords == null) {
      numberOfWords = 0;
    }
    if (score == null) {
      score = 0f;
    }
    // Running average update: score 2.0 over 3 words plus progress 4 gives (6 + 4) / 4 = 2.5, then
    // the count becomes 4.
    score = (score * numberOfWords + firstTrainerProgress) / (numberOfWords + 1);
    numberOfWords = numberOfWords + 1;
  }

  public void decreaseNumberOfWords(int firstTrainerProgress) {
    // Expects score and numberOfWords to be set, since both are unboxed here without a null check.
    if (numberOfWords > 1) {
      // Takes one value out of the average: 2.5 over 4 words minus progress 4 gives (10 - 4) / 3 =
      // 2.0.
      score = (score * numberOfWords - firstTrainerProgress) / (numberOfWords - 1);
    } else {
      // With one word left the score resets to 0 instead of dividing by numberOfWords - 1 = 0; the
      // count then drops to 0.
      score = 0f;
    }
    numberOfWords = numberOfWords - 1;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Lesson)) {
      return false;
    }

    Lesson lesson = (Lesson) o;
    // Matches on uuid only, so id, name and score take no part.
    return EqualsUtil.areEqual(uuid, lesson.uuid);
  }

  @Override
  public int hashCode() {
    return HashCodeUtil.hash(23, uuid);
  }

  public void deleteProgressChangesOnDb(DatabaseHelper dbHelper) {
    // Loads this lesson's progress changes and deletes them in one DAO call.
    dbHelper.lessonProgressChangesDao().delete(dbHelper.lessonProgressChangesDao().lessonProgresChanges(this));
  }

  private void deleteWordPairsFromDb(DatabaseHelper dbHelper) {
    // Loads all word pairs of this lesson and deletes them through the word pair DAO.
    dbHelper.wordPairsDao().delete(dbHelper.wordPairsDao().allWordPairs(this));
  }

  public boolean isDemo() {
    // Throws if name is null, since the call is made on the name itself.
    return getName().equalsIgnoreCase(Lesson.DEMO_LESSON_TITLE);
  }
}
