/*
 * Stores one score value for a lesson at a point in time, as a plain entity without the dirty and
 * deleted sync flags. The date is converted once, on the way in, and kept as a Long.
 */
package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.utils.TimeUtil;

import java.util.Date;

/**
 * The table name is used as spelled; changing it makes ORMLite address a different table.
 */
@DatabaseTable(tableName = "lesson_progress_chenges")
public class LessonProgressChange extends Entity {

  @DatabaseField(generatedId = true)
  protected Integer id;

  @DatabaseField()
  private Float score;

  @DatabaseField()
  private Long scoreChangeDate;

  @DatabaseField(canBeNull = true, foreign = true)
  private Lesson lesson;

  public LessonProgressChange() {
  }

  public LessonProgressChange(Float score, Date scoreChangeDate, Lesson lesson) {
    this.score = score;
    // Goes through the setter so the date is converted the same way as later updates; a null date
    // throws here.
    setScoreChangeDate(scoreChangeDate);
    this.lesson = lesson;
  }

  public Float getScore() {
    return score;
  }

  public void setScore(Float score) {
    this.score = score;
  }

  public Long getScoreChangeDate() {
    return scoreChangeDate;
  }

  public void setScoreChangeDate(Date date) {
    scoreChangeDate = TimeUtil.milisecondToSeconds(date.getTime());
  }

  public Lesson getLesson() {
    return lesson;
  }

  public void setLesson(Lesson lesson) {
    this.lesson = lesson;
  }

  @Override
  public String toString() {
    // A missing lesson is printed as 0.
    Integer lessonId = lesson != null ? lesson.getId() : Integer.valueOf(0);
    return "LessonProgressChange [id=" + id + ", score=" + score + ", scoreChangeDate=" + scoreChangeDate + ", lesson="
        + lessonId + "]";
  }

  @Override
  public GenericDao<LessonProgressChange> dao(DatabaseHelper dbHelper) {
    return dbHelper.lessonProgressChangesDao();
  }

}
