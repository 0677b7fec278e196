/*
 * Reads and updates the WordPair rows of a Lesson through ORMLite, mostly by chaining
 * eq(...).and() conditions on a Where and running the query. Most queries filter by lesson_id and
 * by isDeleted false, can be narrowed to pairs marked isSelectedForTraining, and then set the
 * given Lesson on each result. Training selection climbs score levels from 0 upward to gather at
 * most ten pairs. Review selection takes the score-5 pairs whose score changed longest ago. An SQL
 * error is logged or printed, and the method falls back to an empty list, to false or to no
 * change.
 */
package com.branorix.database.model.dao;

import android.util.Pair;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.branorix.Logger;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.database.utils.WordPairsAlphabeticalComparator;
import com.branorix.games.scratch.flashcards.FlashCardsConstants;
import com.branorix.games.setuptraining.ReviewModes;
import com.branorix.synchronization.services.WordPairMissingData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WordPairsDao extends EntityWithUuidDao<WordPair> {

  /**
   * Upper bound for the ten-pair finders. Being a Long, it is unboxed when compared with int list
   * sizes.
   */
  public static final Long MAX_WORDS_IN_LESSON = 10L;

  public WordPairsDao(Dao<WordPair, Integer> dao, DatabaseHelper databaseHelper) {
    super(dao, databaseHelper);
  }

  /**
   * Gathers up to ten pairs level by level, starting at score 0 and stopping after level score or
   * once ten pairs are held. A level that fits is added whole, and the level that would overflow
   * is sampled at random to fill exactly the rest. Example: with score 2, six pairs at 0 and seven
   * at 1, all six are added. Then 6 + 7 = 13 exceeds ten, so four random score-1 pairs are drawn
   * and the loop ends at ten. A negative score skips the loop and returns an empty list.
   */
  public List<WordPair> findTenWordPairs(Lesson lesson, int score, boolean selected) {
    int currentScore = 0;
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      while (isLessThanMaxWordPairs(wordPairs) && isMaxScoreNotReachedYet(score, currentScore)) {
        // A fresh Where is built on each pass. The selection clause goes first because it ends
        // with and(), which joins it to the next condition.
        Where<WordPair, Integer> where = query().where();
        addSelectionIfSelected(selected, where);
        where.eq("isDeleted", false).and();
        where.eq("lesson_id", lesson.getId()).and();
        where.eq("score", currentScore);
        List<WordPair> scoredWordPairs = where.query();
        // True when this level's pairs plus those already held fit within ten.
        if (hasLessThanNeededWordPairsToAdd(wordPairs, scoredWordPairs)) {
          wordPairs.addAll(scoredWordPairs);
        } else {
          appendWithRandomPairs(wordPairs, scoredWordPairs);
        }
        currentScore++;
      }
      // If an SQLException is thrown, the pairs gathered so far are returned without the lesson
      // set on them.
      wordPairs = attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      Logger.e(getClass().getName(), "Unable to create query builder", e);
    }

    return wordPairs;
  }

  /**
   * Returns at most ten pairs with score 5, oldest scoreChangeDate first because of the ascending
   * order.
   */
  public List<WordPair> findTenWordPairsToReview(Lesson lesson, ReviewModes reviewModes, boolean selected) {
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      QueryBuilder<WordPair, Integer> builder = dao().queryBuilder();
      builder.orderBy("scoreChangeDate", true);
      Where<WordPair, Integer> where = builder.where();
      addSelectionIfSelected(selected, where);
      where.eq("isDeleted", false).and();
      where.eq("lesson_id", lesson.getId()).and();
      where.eq("score", 5).and();
      reviewModes.getReviewMode(where);

      List<WordPair> scoredWordPairs = where.query();

      // Copies the first ten rows, or fewer when fewer match.
      for (Integer i = 0; i < MAX_WORDS_IN_LESSON && i < scoredWordPairs.size(); i++) {
        wordPairs.add(scoredWordPairs.get(i));
      }

      wordPairs = attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      Logger.e(getClass().getName(), "Unable to create query builder", e);
    }

    return wordPairs;
  }

  private boolean isLessThanMaxWordPairs(List<WordPair> wordPairs) {
    return wordPairs.size() < WordPairsDao.MAX_WORDS_IN_LESSON;
  }

  private boolean isMaxScoreNotReachedYet(int pairsMaxScore, int currentScore) {
    return currentScore <= pairsMaxScore;
  }

  /**
   * Uses <= so that a level bringing the total to exactly ten is added whole rather than sampled.
   */
  private boolean hasLessThanNeededWordPairsToAdd(List<WordPair> wordPairs, List<WordPair> scoredWordPairs) {
    return (wordPairs.size() + scoredWordPairs.size()) <= WordPairsDao.MAX_WORDS_IN_LESSON;
  }

  private void addSelectionIfSelected(boolean selected, Where<WordPair, Integer> where) throws SQLException {
    if (selected) {
      where.eq("isSelectedForTraining", true).and();
    }
  }

  /**
   * Moves random elements out of scoredWordPairs until wordPairs holds ten. Removing each picked
   * pair means no pair is picked twice. It is only called when the two lists together exceed ten,
   * so the source never runs dry before the target is full.
   */
  private void appendWithRandomPairs(List<WordPair> wordPairs, List<WordPair> scoredWordPairs) {
    Random generator = new Random();
    while (isLessThanMaxWordPairs(wordPairs)) {
      WordPair wordPair = scoredWordPairs.remove(generator.nextInt(scoredWordPairs.size()));
      wordPairs.add(wordPair);
    }
  }

  /**
   * Returns the non-deleted pairs of the lesson that are marked for training.
   */
  public List<WordPair> selectedWordPairs(Lesson lesson) {
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      Where<WordPair, Integer> where = query().where();
      where.eq("isDeleted", false).and();
      where.eq("isSelectedForTraining", true).and();
      where.eq("lesson_id", lesson.getId());
      wordPairs = where.query();
      wordPairs = attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      logError(e, "Unable to find word pairs for lesson=" + lesson);
    }
    return wordPairs;
  }

  /**
   * Returns all non-deleted pairs of the lesson in query order. Several methods below build on it.
   */
  public List<WordPair> wordPairs(Lesson lesson) {
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      Where<WordPair, Integer> where = query().where();
      where.eq("isDeleted", false).and();
      where.eq("lesson_id", lesson.getId());
      wordPairs = where.query();
      wordPairs = attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      logError(e, "Unable to find word pairs for lesson=" + lesson);
    }
    return wordPairs;
  }

  /**
   * Same rows as wordPairs, sorted in place by WordPairsAlphabeticalComparator.
   */
  public List<WordPair> sortedWordPairs(Lesson lesson) {
    List<WordPair> wordPairs = wordPairs(lesson);
    Collections.sort(wordPairs, new WordPairsAlphabeticalComparator());
    return wordPairs;
  }

  /**
   * Unlike wordPairs, this also returns pairs flagged as deleted.
   */
  public List<WordPair> allWordPairs(Lesson lesson) {
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      Where<WordPair, Integer> where = query().where();
      where.eq("lesson_id", lesson.getId());
      wordPairs = where.query();
      wordPairs = attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      logError(e, "Unable to find all word pairs for lesson=" + lesson);
    }
    return wordPairs;
  }

  /**
   * Mean score of the non-deleted pairs. For scores 5, 3 and 0 it returns 8 / 3 ≈ 2.67. With no
   * pairs, the float division 0 / 0 gives NaN.
   */
  public float getScoreForLesson(Lesson lesson) {
    List<WordPair> wordPairs = wordPairs(lesson);
    int scoreSum = 0;
    for (WordPair pair : wordPairs) {
      scoreSum += pair.getScore();
    }
    return (float) scoreSum / wordPairs.size();
  }

  /**
   * Same average as getScoreForLesson, paired with the number of pairs it was taken over.
   */
  public Pair<Integer, Float> wordCountAndScoreForLesson(Lesson lesson) {
    List<WordPair> wordPairs = wordPairs(lesson);
    int scoreSum = 0;
    for (WordPair pair : wordPairs) {
      scoreSum += pair.getScore();
    }
    return Pair.create(wordPairs.size(), (float) scoreSum / wordPairs.size());
  }

  /**
   * True when at least one matching pair has a score at or below score. limit(1) makes the query
   * fetch one row at most. If the query fails the list stays empty, so the result is false.
   */
  public boolean existWordWithScore(Lesson lesson, int score, boolean selected) {
    List<WordPair> scoredWordPairs = new ArrayList<>();
    boolean status = false;
    try {
      QueryBuilder<WordPair, Integer> builder = dao().queryBuilder();
      builder.limit(1L);
      Where<WordPair, Integer> where = builder.where();
      addSelectionIfSelected(selected, where);
      where.eq("isDeleted", false).and();
      where.eq("lesson_id", lesson.getId()).and();
      where.le("score", score);
      scoredWordPairs = where.query();
    } catch (SQLException e) {
      logError(e, "Unable to find all word pairs for lesson=" + lesson);
    }
    if (scoredWordPairs.size() >= 1) {
      status = true;
    }
    return status;
  }

  /**
   * Uses the same conditions as findTenWordPairsToReview, limited to one row, to tell whether any
   * review candidate exists.
   */
  public boolean existWordToReview(Lesson lesson, ReviewModes reviewMode, boolean selected) {
    List<WordPair> scoredWordPairs = new ArrayList<>();
    boolean status = false;
    try {
      QueryBuilder<WordPair, Integer> builder = dao().queryBuilder();
      builder.limit(1L);
      Where<WordPair, Integer> where = builder.where();
      addSelectionIfSelected(selected, where);
      where.eq("isDeleted", false).and();
      where.eq("lesson_id", lesson.getId()).and();
      where.eq("score", 5).and();
      reviewMode.getReviewMode(where);

      scoredWordPairs = where.query();
    } catch (SQLException e) {
      logError(e, "Unable to find all word pairs for lesson=" + lesson);
    }
    if (scoredWordPairs.size() >= 1) {
      status = true;
    }
    return status;
  }

  /**
   * Returns the non-deleted pairs of the lesson whose dirty flag is set.
   */
  public List<WordPair> dirtyWordPairs(Lesson lesson) {
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      Where<WordPair, Integer> where = query().where();
      where.eq("isDeleted", false).and();
      where.eq("lesson_id", lesson.getId()).and();
      where.eq("dirty", true);

      wordPairs = where.query();
      wordPairs = attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      logError(e, "Unable to find dirty word pairs for lesson=" + lesson);
    }
    return wordPairs;
  }

  /**
   * Returns the pairs of the lesson flagged as deleted. attachLesson changes the list's elements
   * in place, so its return value is not needed here.
   */
  public List<WordPair> deletedWordPairs(Lesson lesson) {
    List<WordPair> wordPairs = new ArrayList<>();
    try {
      Where<WordPair, Integer> where = query().where();
      where.eq("isDeleted", true).and();
      where.eq("lesson_id", lesson.getId());
      wordPairs = where.query();
      attachLesson(wordPairs, lesson);
    } catch (SQLException e) {
      logError(e, "Unable to find delted word pairs for lesson=" + lesson);
    }
    return wordPairs;
  }

  /**
   * Checks learning against the box given by FlashCardsConstants.LAST_BOX_INDEX.
   */
  public boolean areAllFlashCardsLearned(Lesson lesson, boolean selectedWordsMemoryTraining) {
    return areAllFlashCardsLearnedInGivenBox(lesson, FlashCardsConstants.LAST_BOX_INDEX, selectedWordsMemoryTraining);
  }

  /**
   * Returns false at the first pair not learned in the given box. Otherwise it returns true, which
   * includes a lesson with no matching pairs. There is no isDeleted filter, so deleted pairs are
   * checked too. An SQLException yields false.
   */
  public boolean areAllFlashCardsLearnedInGivenBox(Lesson lesson, int box, boolean selectedWordsMemoryTraining) {
    try {
      Where<WordPair, Integer> where = query().where();
      addSelectionIfSelected(selectedWordsMemoryTraining, where);
      where.eq("lesson_id", lesson.getId());
      List<WordPair> wordPairs = where.query();
      for (WordPair pair : wordPairs) {
        if (!pair.isLearnedInGivenBox(box)) {
          return false;
        }
      }
      return true;
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Sets alreadyLearned to 0 in one raw UPDATE, for every pair of the lesson including deleted
   * ones. When the flag is set, only pairs marked for training are changed.
   */
  public void resetFlashCardsProgress(Lesson lesson, boolean selectedWordsMemoryTraining) {
    try {
      String updateWordPairCommand = "UPDATE word_pairs SET alreadyLearned = 0 " +
          "WHERE lesson_id=" + lesson.getId();
      if (selectedWordsMemoryTraining) {
        updateWordPairCommand += " AND isSelectedForTraining = 1";
      }
      dao().executeRawNoArgs(updateWordPairCommand);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the creation date and external id from synchronization data onto the pair with the
   * matching uuid. The external id falls back to getId() when there is no original entry id. The
   * uuid is passed as a bound argument.
   */
  public void updateWordPair(WordPairMissingData wordPairMissingData) {
    try {
      long originalId = wordPairMissingData.getOriginalEntryId() != null ? wordPairMissingData.getOriginalEntryId() : wordPairMissingData.getId();
      String updateWordPairCommand = "UPDATE word_pairs SET creationDate = " + wordPairMissingData.getCreatedAt() + ", externalId = " + originalId + " WHERE uuid = ?";
      dao().executeRaw(updateWordPairCommand, String.valueOf(wordPairMissingData.getUuid()));
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the score of each non-deleted pair to zero, with one update per row.
   */
  public void resetWordPairs(Lesson lesson) {
    List<WordPair> wordPairs = wordPairs(lesson);
    for (WordPair wordPair : wordPairs) {
      wordPair.setScore(0);
      update(wordPair);
    }
  }

  /**
   * Unmarks each non-deleted pair for training, with one update per row.
   */
  public void clearSelectionForTraining(Lesson lesson) {
    List<WordPair> wordPairs = wordPairs(lesson);
    for (WordPair wordPair : wordPairs) {
      wordPair.setIsSelectedForTraining(false);
      update(wordPair);
    }
  }

  /**
   * Sets the lesson on each pair in place and returns the same list.
   */
  private List<WordPair> attachLesson(List<WordPair> wordPairs, Lesson lesson) {
    for (WordPair wordPair : wordPairs) {
      wordPair.setLesson(lesson);
    }
    return wordPairs;
  }
}
