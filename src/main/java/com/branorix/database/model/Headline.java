/*
 * Persisted group heading for lessons, holding a sort order, a headline text and six per-language
 * title strings. The public constructors replace null strings with empty ones, matching the column
 * defaults, and two factories build a demo heading and a default heading, both with order 1.
 * Equality and hashing use only the uuid. The create and update hooks flag the row dirty when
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
 * UI model class representing a headline grouping lessons.
 */
@DatabaseTable(tableName = "headlines")
public class Headline extends SyncedEntity {

  @DatabaseField(generatedId = true)
  protected Integer id;

  /**
   * Sort key for groups; HeadlineLesson's comparator subtracts these values to order links.
   */
  @DatabaseField(defaultValue = "0")
  private Integer order;

  @DatabaseField(defaultValue = "")
  private String headline;

  @DatabaseField(defaultValue = "")
  private String title_en;

  @DatabaseField(defaultValue = "")
  private String title_de;

  @DatabaseField(defaultValue = "")
  private String title_es;

  @DatabaseField(defaultValue = "")
  private String title_fr;

  @DatabaseField(defaultValue = "")
  private String title_pl;

  @DatabaseField(defaultValue = "")
  private String title_it;

  /**
   * No-arg constructor used by ORMLite when loading rows; it leaves every field unset, including
   * the sync flags, until the columns are read.
   */
  Headline() {
  }

  /**
   * Each null argument becomes "", so no getter returns null right after this constructor.
   */
  public Headline(int order, String headline, String title_en, String title_de, String title_es,
      String title_fr, String title_pl, String title_it) {
    super(UUID.randomUUID());
    this.order = order;
    this.headline = headline != null ? headline : "";
    this.title_en = title_en != null ? title_en : "";
    this.title_de = title_de != null ? title_de : "";
    this.title_es = title_es != null ? title_es : "";
    this.title_fr = title_fr != null ? title_fr : "";
    this.title_pl = title_pl != null ? title_pl : "";
    this.title_it = title_it != null ? title_it : "";
  }

  /**
   * Copies one text into the headline and all six title fields, with null turning into "".
   */
  public Headline(int order, String text) {
    super(UUID.randomUUID());
    this.order = order;
    this.headline = text != null ? text : "";
    this.title_en = text != null ? text : "";
    this.title_de = text != null ? text : "";
    this.title_es = text != null ? text : "";
    this.title_fr = text != null ? text : "";
    this.title_pl = text != null ? text : "";
    this.title_it = text != null ? text : "";
  }

  public static Headline createDemoHeadline() {
    // One-character strings built from numeric char codes and spliced into the Spanish and French
    // titles below.
    String espUni01 = Character.toString((char) 243);
    String fraUni01 = Character.toString((char) 231);
    String fraUni02 = Character.toString((char) 233);

    return new Headline(1, "Demo-Lektion", "Demo lesson", "Demo-Lektion", "Lecci" + espUni01
        + "n de demostraci" + espUni01 + "n", "Le" + fraUni01 + "on en d" + fraUni02 + "monstration",
        "Lekcja pokazowa", "Lezione prova");
  }

  public static Headline createDefaultHeadline() {
    String fraUni01 = Character.toString((char) 231);
    return new Headline(1, "Meine Lektionen", "My Lessons", "Meine Lektionen", "Mis lecciones",
        "Mes le" + fraUni01 + "ons", "Moje lekcje", "Le mie lezioni");
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getHeadline() {
    return headline;
  }

  public void setHeadline(String headline) {
    this.headline = headline;
  }

  public String getTitleEN() {
    return title_en;
  }

  public void setTitleEN(String titleEN) {
    title_en = titleEN;
  }

  public String getTitleDE() {
    return title_de;
  }

  public void setTitleDE(String titleDE) {
    title_de = titleDE;
  }

  public String getTitleES() {
    return title_es;
  }

  public void setTitleES(String titleES) {
    title_es = titleES;
  }

  public String getTitleFR() {
    return title_fr;
  }

  public void setTitleFR(String titleFR) {
    title_fr = titleFR;
  }

  public String getTitlePL() {
    return title_pl;
  }

  public void setTitlePL(String titlePL) {
    title_pl = titlePL;
  }

  public Integer getOrder() {
    return order;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  public String getTitleIT() {
    return title_it;
  }

  public void setTitelIT(String titleIT) {
    title_it = titleIT;
  }

  @Override
  public String toString() {
    // Includes only id, uuid and headline text; titles and order are left out.
    return "Headline [id=" + id + ", uuid=" + uuid + ", headline=" + headline + "]";
  }

  @Override
  public void onCreate(DatabaseHelper dbHelper) {
    // With the flag enabled the dirty flag keeps whatever value it had.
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

  /**
   * Narrows the generic DAO to the headline DAO held by the helper.
   */
  public GenericDao<Headline> dao(DatabaseHelper dbHelper) {
    return dbHelper.headlineDao();
  }

  public void markDeleted() {
    // Soft delete: sets the flag in memory only, so it reaches the table only through a later
    // update.
    setDeleted(true);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Headline)) {
      return false;
    }

    Headline headline1 = (Headline) o;
    // Two instances with the same uuid are equal even if id, order or titles differ, so a freshly
    // loaded copy matches the in-memory one.
    return EqualsUtil.areEqual(uuid, headline1.uuid);
  }

  @Override
  public int hashCode() {
    // Seeded with 23 and hashes only the uuid, keeping it consistent with equals.
    return HashCodeUtil.hash(23, uuid);
  }

  public String getLocalizedHeadline() {
    // A new provider is created on each call; the current implementation returns the headline
    // field, not a language-specific title.
    LessonHeadlineTitleProviderImpl lessonHeadlineTitleProvider = new LessonHeadlineTitleProviderImpl();
    return lessonHeadlineTitleProvider.getHeadlineTitle(this);
  }

  @Override
  public void onDelete(DatabaseHelper dbHelper) {
  }

}
