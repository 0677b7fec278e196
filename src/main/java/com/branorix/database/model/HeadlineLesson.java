/*
 * Join row linking one Headline to one Lesson through two foreign-key columns. Unlike the other
 * models, equality and hashing use the linked headline and lesson rather than this row's uuid. The
 * nested comparator sorts links by headline order and then by lesson name.
 */
package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.base.Flags;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.utils.HashCodeUtil;

import java.text.Collator;
import java.util.Comparator;
import java.util.UUID;

/**
 * Class representing link between Headline and Lessons.
 */
@DatabaseTable(tableName = "headline_lesson")
public class HeadlineLesson extends SyncedEntity {

  @DatabaseField(generatedId = true)
  protected Integer id;

  @DatabaseField(foreign = true)
  private Lesson lesson;

  @DatabaseField(foreign = true)
  private Headline headline;

  HeadlineLesson() {
  }

  public HeadlineLesson(Headline headline, Lesson lesson) {
    super(UUID.randomUUID());
    this.lesson = lesson;
    this.headline = headline;
  }

  public Headline getHeadline() {
    return headline;
  }

  public void setHeadline(Headline headline) {
    this.headline = headline;
  }

  public Lesson getLesson() {
    return lesson;
  }

  public void setLesson(Lesson lesson) {
    this.lesson = lesson;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof HeadlineLesson)) {
      return false;
    }

    HeadlineLesson otherObject = (HeadlineLesson) other;

    // Headline and Lesson compare by uuid, so two link rows with different uuids joining the same
    // pair are equal; both references must be non-null here.
    if (!getHeadline().equals(otherObject.getHeadline())) {
      return false;
    }

    if (!getLesson().equals(otherObject.getLesson())) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Folds the headline hash into the lesson hash, using the same fields as equals.
    return HashCodeUtil.hash(HashCodeUtil.hash(23, getHeadline()), getLesson());
  }

  @Override
  public void onCreate(DatabaseHelper dbHelper) {
    if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
      makeMeDirty(dbHelper);
    }
  }

  @Override
  public void onUpdate(DatabaseHelper dbHelper) {
    if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
      makeMeDirty(dbHelper);
    }
  }

  /**
   * Flags only this row; unlike UsageExample it leaves the lesson untouched.
   */
  private void makeMeDirty(DatabaseHelper dbHelper) {
    setDirty(true);
  }

  @Override
  public void onDelete(DatabaseHelper dbHelper) {
    if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
    }
  }

  public GenericDao<HeadlineLesson> dao(DatabaseHelper dbHelper) {
    return dbHelper.headlineLessonDao();
  }

  public void markDeleted() {
    setDeleted(true);
  }

  public static class HeadlineLessonComparator implements Comparator<HeadlineLesson> {
    @Override
    public int compare(HeadlineLesson a, HeadlineLesson b) {
      int catCompare = a.getHeadline().getOrder() - b.getHeadline().getOrder();
      int nameCompare = Collator.getInstance().compare(a.getLesson().getName(), b.getLesson().getName());

      // Headline order is weighted ten times the collator result: orders 1 and 2 with a name
      // comparison of 1 give 10 * -1 + 1 = -9, so the first link sorts before the second despite
      // its name.
      return 10 * catCompare + nameCompare;
    }
  }
}
