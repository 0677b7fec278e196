/*
 * Example sentence belonging to one word pair, stored in its own table and passed between Android
 * components as a Parcelable. Equality and hashing use the uuid only. When synchronization commit
 * is disabled, creating or updating an example marks both it and its lesson dirty, while deleting
 * it marks only the lesson dirty. The lesson is reached through the word pair and written back at
 * once.
 */
package com.branorix.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.base.Flags;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.utils.EqualsUtil;
import com.branorix.utils.HashCodeUtil;

import java.util.UUID;

/**
 * UI model class representing an example for term/definition. Example is strongly connected with concrete word pair.
 */
@DatabaseTable(tableName = "usage_examples")
public class UsageExample extends SyncedEntity implements Parcelable {

  @DatabaseField(generatedId = true)
  protected Integer id;

  @DatabaseField
  private String text;

  /**
   * Must be set, with its lesson loaded, before any hook runs, since the dirty propagation
   * dereferences both.
   */
  @DatabaseField(foreign = true)
  private WordPair wordPair;

  UsageExample() {
  }

  public UsageExample(WordPair wordPair, String text) {
    super(UUID.randomUUID());
    this.text = text;
    this.wordPair = wordPair;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public WordPair getWordPair() {
    return wordPair;
  }

  public void setWordPair(WordPair wordPair) {
    this.wordPair = wordPair;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UsageExample)) {
      return false;
    }

    UsageExample usageExample = (UsageExample) o;
    return EqualsUtil.areEqual(uuid, usageExample.uuid);
  }

  @Override
  public int hashCode() {
    return HashCodeUtil.hash(23, uuid);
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

  @Override
  public void onDelete(DatabaseHelper dbHelper) {
    if (Flags.SYNCHRONIZATION_COMMIT.disabled()) {
      makeMyLessonDirty(dbHelper);
    }
  }

  public GenericDao<UsageExample> dao(DatabaseHelper dbHelper) {
    return dbHelper.usageExampleDao();
  }

  public void markDeleted() {
    setDeleted(true);
  }

  /**
   * Sets this row's flag in memory, then persists the change on the lesson.
   */
  private void makeMeDirty(DatabaseHelper dbHelper) {
    setDirty(true);
    makeMyLessonDirty(dbHelper);
  }

  private void makeMyLessonDirty(DatabaseHelper dbHelper) {
    // Sets the lesson flag and immediately writes the lesson through its own DAO via updateOnDb.
    getWordPair().getLesson().setDirty(true);
    getWordPair().getLesson().updateOnDb(dbHelper);
  }

  // parcelable.

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Layout: the uuid, then a presence byte, then the id only when present, then text, then
   * wordPair. The constructor below reads them back in the same order. The dirty and deleted
   * flags are not carried.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(uuid);
    if (id == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(id);
    }
    dest.writeString(text);
    dest.writeValue(wordPair);
  }

  protected UsageExample(Parcel in) {
    // Fields are read in the order writeToParcel wrote them; going through the uuid constructor
    // makes the restored copy dirty and not deleted, whatever the sender's flags were.
    super((UUID) in.readSerializable());
    // The presence byte turns a missing id back into null instead of reading an int that was never
    // written.
    id = in.readByte() == 0 ? null : in.readInt();
    text = in.readString();
    // Rebuilds the word pair with WordPair's class loader from the value written by writeValue.
    wordPair = (WordPair) in.readValue(WordPair.class.getClassLoader());
  }

  /**
   * Android uses this field to recreate examples, and arrays of them, from a parcel.
   */
  public static final Parcelable.Creator<UsageExample> CREATOR = new Parcelable.Creator<UsageExample>() {
    @Override
    public UsageExample createFromParcel(Parcel in) {
      return new UsageExample(in);
    }

    @Override
    public UsageExample[] newArray(int size) {
      return new UsageExample[size];
    }
  };

}
