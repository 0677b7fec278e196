/*
 * Opens the app's SQLite database through OrmLite, builds or migrates its tables, seeds it with a
 * demo user and demo lessons, and hands out DAO wrappers for each model. A fresh file goes through
 * onCreate, which creates nine tables from the model classes and then seeds. An older file goes
 * through onUpgrade, whose numbered steps add tables with TableUtils or columns with raw ALTER
 * TABLE statements. Every DAO accessor builds its wrapper on first call and caches it, and the
 * seeding and migration code reaches tables only through those accessors. clearDatabase empties
 * the tables and reseeds.
 */
package com.branorix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.branorix.Logger;
import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;
import com.branorix.database.model.Product;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.User;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.database.model.dao.HeadlineDao;
import com.branorix.database.model.dao.HeadlineLessonDao;
import com.branorix.database.model.dao.LessonProgressChangesDao;
import com.branorix.database.model.dao.LessonsDao;
import com.branorix.database.model.dao.ProductsDao;
import com.branorix.database.model.dao.UsageExamplesDao;
import com.branorix.database.model.dao.UsersDao;
import com.branorix.database.model.dao.WordMetaDataDao;
import com.branorix.database.model.dao.WordPairsDao;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this value makes the framework call onUpgrade with the stored version as oldVersion.
     * A new upgrade step needs a matching increase here. A new table also needs a createTable line
     * in onCreate so that fresh installs get it.
     */
    private static final int DATABASE_VERSION = 35;
    /**
     * Each DAO field stays null until its accessor first runs, and is then reused for as long as
     * this helper lives.
     */
    private WordPairsDao wordPairsDao;
    private LessonsDao lessonsDao;
    private HeadlineDao headlineDao;
    private ProductsDao productsDao;
    private UsersDao usersDao;
    private UsageExamplesDao usageExampleDao;
    private LessonProgressChangesDao progressChangesDao;
    private HeadlineLessonDao headlineLessonDao;
    private WordMetaDataDao wordMetaDataDao;


    public DatabaseHelper(Context context) {
        // The name comes from DatabaseNameProviderImpl, which inherits it unchanged. The null
        // argument selects the default cursor factory.
        super(context, new DatabaseNameProviderImpl().getDatabaseName(), null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // A SQLException from any createTable is logged and swallowed, so the tables after the
        // failing one are not created. Seeding below still runs, because it sits outside the try.
        try {
            Logger.i(DatabaseHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, Lesson.class);
            TableUtils.createTable(connectionSource, WordPair.class);
            TableUtils.createTable(connectionSource, UsageExample.class);
            TableUtils.createTable(connectionSource, LessonProgressChange.class);
            TableUtils.createTable(connectionSource, Headline.class);
            TableUtils.createTable(connectionSource, HeadlineLesson.class);
            TableUtils.createTable(connectionSource, WordMetaData.class);
            TableUtils.createTable(connectionSource, Product.class);
        } catch (SQLException e) {
            logError(e, "Unable to create tables");
        }
        // Seeding needs the users, lessons and word pairs tables, so it follows all the
        // createTable calls.
        createDatabaseSeeds();
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Steps add up: a database at version 30 runs steps 31 through 35 in that order. Each
            // step relies on the tables and columns left by the earlier ones. Step 29 runs last,
            // as it writes demo rows of the current model. The first SQLException skips all
            // remaining steps and is rethrown, so the upgrade is rolled back and tried again on
            // the next open.
            if (oldVersion < 25)
                addChangesFromVersion25();
            // A database older than 27 gets the headline tables created from the current models
            // and every lesson marked dirty.
            if (oldVersion < 27)
                addChangesFromVersion27(connectionSource);
            // Before version 28 the word metadata table did not exist, so this step creates it.
            if (oldVersion < 28)
                addChangesFromVersion28(connectionSource);
            // Step 27 creates the headlines table with title_it already.
            if (oldVersion >= 27 && oldVersion < 30)
                addChangesFromVersion30();
            // Steps 31, 33, 34 and 35 each add one column to word_pairs, so they must run after
            // that table exists. They never run twice for the same database, because SQLite
            // rejects adding a duplicate column.
            if (oldVersion < 31)
                addChangesFromVersion31();
            // A database older than 32 has no products table, so this step creates it from the
            // current Product model.
            if (oldVersion < 32)
                addChangesFromVersion32(connectionSource);
            if (oldVersion < 33)
                addChangesFromVersion33();
            if (oldVersion < 34)
                addChangesFromVersion34();
            if (oldVersion < 35)
                addChangesFromVersion35();
            // resetDemoUser returns without change when no demo user is stored, so on such a
            // database this step only writes log lines.
            if (oldVersion < 29)
                addChangesFromVersion29();

        } catch (SQLException e) {
            Logger.e(DatabaseHelper.class.getName(),
                    "Unable to upgrade database from version " + oldVersion + " to new "
                            + newVersion, e);
            // Wrapped because the overridden onUpgrade declares no checked exception. For example,
            // a failure moving from 30 to 35 logs both numbers before the throw.
            throw new RuntimeException(e);
        }
    }


    /**
     * Built from OrmLite's getDao on first call and cached. A SQLException is logged and then
     * rethrown unchecked, so this accessor either returns a wrapper or throws, never null.
     */
    public LessonsDao lessonsDao() {
        if (lessonsDao == null) {
            try {
                lessonsDao = new LessonsDao(getDao(Lesson.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create dao object");
                throw new RuntimeException(e);
            }
        }
        return lessonsDao;
    }

    /**
     * Cached on first call like lessonsDao. The version 30 step reaches the raw headlines table
     * through this wrapper's dao().
     */
    public HeadlineDao headlineDao() {
        if (headlineDao == null) {
            try {
                headlineDao = new HeadlineDao(getDao(Headline.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create usageExampleDao object");
                throw new RuntimeException(e);
            }
        }
        return headlineDao;
    }


    /**
     * Cached on first call. The table it maps is created in onCreate or by upgrade step 32.
     */
    public ProductsDao productsDao() {
        if (productsDao == null) {
            try {
                productsDao = new ProductsDao(getDao(Product.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create productsDao object");
                throw new RuntimeException(e);
            }
        }
        return productsDao;
    }

    /**
     * Cached on first call. Its table is created in onCreate or by upgrade step 27, together with
     * headlines.
     */
    public HeadlineLessonDao headlineLessonDao() {
        if (headlineLessonDao == null) {
            try {
                headlineLessonDao = new HeadlineLessonDao(getDao(HeadlineLesson.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create usageExampleDao object");
                throw new RuntimeException(e);
            }
        }
        return headlineLessonDao;
    }

    /**
     * Cached on first call. Seeding, the version 25 column change and the demo-user lookup all go
     * through this wrapper, so it is often the first DAO a new helper builds.
     */
    public UsersDao usersDao() {
        if (usersDao == null) {
            try {
                usersDao = new UsersDao(getDao(User.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create dao object");
                throw new RuntimeException(e);
            }
        }
        return usersDao;
    }

    /**
     * Cached on first call. Its table is cleared, not dropped, by clearDatabase.
     */
    public UsageExamplesDao usageExampleDao() {
        if (usageExampleDao == null) {
            try {
                usageExampleDao = new UsageExamplesDao(getDao(UsageExample.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create usageExampleDao object");
                throw new RuntimeException(e);
            }
        }
        return usageExampleDao;
    }


    /**
     * Cached on first call. The upgrade steps for versions 31, 33, 34 and 35 add word_pairs
     * columns through this wrapper's raw dao(), and demo lessons store their pairs with it.
     */
    public WordPairsDao wordPairsDao() {
        if (wordPairsDao == null) {
            try {
                wordPairsDao = new WordPairsDao(getDao(WordPair.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create WordPairsDao object");
                throw new RuntimeException(e);
            }
        }
        return wordPairsDao;
    }


    /**
     * Cached in progressChangesDao. It is the only accessor whose field name differs from its
     * method name.
     */
    public LessonProgressChangesDao lessonProgressChangesDao() {
        if (progressChangesDao == null) {
            try {
                progressChangesDao = new LessonProgressChangesDao(getDao(LessonProgressChange.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create lessonProgressChangesDao object");
                throw new RuntimeException(e);
            }
        }
        return progressChangesDao;
    }

    /**
     * Cached on first call. Its table first appears in upgrade step 28.
     */
    public WordMetaDataDao wordMetaDataDao() {
        if (wordMetaDataDao == null) {
            try {
                wordMetaDataDao = new WordMetaDataDao(getDao(WordMetaData.class), this);
            } catch (SQLException e) {
                logError(e, "Unable to create WordPairsDao object");
                throw new RuntimeException(e);
            }
        }
        return wordMetaDataDao;
    }

    /**
     * Users are dropped and recreated, while the other eight tables keep their schema and only
     * lose their rows. A fresh demo user and demo lessons are then seeded. A SQLException at any
     * step is printed, and every later step, seeding included, is skipped.
     */
    public void clearDatabase() {
        try {
            // The true flag tells OrmLite to ignore errors from the drop, such as a missing table.
            TableUtils.dropTable(getConnectionSource(), User.class, true);
            TableUtils.createTable(getConnectionSource(), User.class);
            TableUtils.clearTable(getConnectionSource(), Lesson.class);
            TableUtils.clearTable(getConnectionSource(), WordPair.class);
            TableUtils.clearTable(getConnectionSource(), UsageExample.class);
            TableUtils.clearTable(getConnectionSource(), LessonProgressChange.class);
            TableUtils.clearTable(getConnectionSource(), Headline.class);
            TableUtils.clearTable(getConnectionSource(), HeadlineLesson.class);
            TableUtils.clearTable(getConnectionSource(), WordMetaData.class);
            TableUtils.clearTable(getConnectionSource(), Product.class);

            // The DAO fields stay cached across the clear, since only rows and the users table
            // change.
            createDatabaseSeeds();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a new user flagged as demo, then writes the demo lessons owned by it. The user is
     * saved before the lessons built from it.
     */
    private void createDatabaseSeeds() {
        User demoUser = new User("email@com", "Demo", "Demo", "Demo");
        demoUser.setIsDemoUser(true);
        usersDao().create(demoUser);

        createDemoLessons(demoUser);
    }

    /**
     * Removal goes through the user's own method, given this helper. resetDemoUser follows it by
     * recreating the lessons.
     */
    private void deleteDemoLessons(User demoUser) {
        demoUser.deleteLessonsFromDb(this);
    }

    /**
     * A new creator is built on each call from the cached lessons and word pairs DAOs. Its SQL
     * failures are logged inside run and do not reach the caller.
     */
    private void createDemoLessons(User demoUser) {
        DemoLessonsCreator demoLessonsCreator = new DemoLessonsCreator(demoUser, this.lessonsDao(), this.wordPairsDao());
        demoLessonsCreator.run();
    }

    /**
     * Adds a nullable VARCHAR column to users with raw SQL. As in the later steps, the banner
     * lines only go to the debug log, and a SQL error propagates to onUpgrade.
     */
    private void addChangesFromVersion25() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 25    ");
        logDebug("=============================================");
        String clientUUIDColumn = "ALTER TABLE `users` ADD COLUMN  lastSuccesfulSynchronizationUUID VARCHAR;";
        usersDao().dao().executeRawNoArgs(clientUUIDColumn);
        logDebug("=============================================");
    }

    /**
     * Both tables are created from their current model classes, so they get every column those
     * classes declare now.
     */
    private void addChangesFromVersion27(ConnectionSource connectionSource) throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 27    ");
        logDebug("=============================================");
        TableUtils.createTable(connectionSource, Headline.class);
        TableUtils.createTable(connectionSource, HeadlineLesson.class);
        // set all lessons to dirty
        lessonsDao().dao().executeRawNoArgs("UPDATE `lessons` SET dirty=1;");
        logDebug("=============================================");
    }

    private void addChangesFromVersion28(ConnectionSource connectionSource) throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 28    ");
        logDebug("=============================================");
        // The table is built from the current WordMetaData model, not from a fixed schema.
        TableUtils.createTable(connectionSource, WordMetaData.class);
        logDebug("=============================================");
    }

    /**
     * onUpgrade calls this last, after every column exists, because it writes demo rows of the
     * current model.
     */
    private void addChangesFromVersion29() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 29    ");
        logDebug("=============================================");
        resetDemoUser();
        logDebug("=============================================");
    }

    /**
     * Looks up the stored demo user. When there is none, nothing changes. Otherwise its lessons
     * are deleted and the two demo lessons are written again from the current string resources.
     */
    private void resetDemoUser() {
        User demoUser = demoUser();
        if (demoUser == null)
            return;
        deleteDemoLessons(demoUser);
        createDemoLessons(demoUser);
    }

    private User demoUser() {
        return usersDao().findDemo();
    }

    private void addChangesFromVersion30() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 30    ");
        logDebug("=============================================");
        alertHeadLineColumn();
        logDebug("=============================================");
    }

    /**
     * Runs only for databases from version 27 up to below 30. The headlines table created earlier
     * from the model already has this column.
     */
    private void alertHeadLineColumn() throws SQLException {
        // The empty-string default lets existing headline rows satisfy NOT NULL, which SQLite
        // requires when adding such a column.
        String headLineColumn = "ALTER TABLE `headlines` ADD COLUMN title_it TEXT NOT NULL default \"\";";
        headlineDao().dao().executeRawNoArgs(headLineColumn);
        // set all lessons to dirty
        lessonsDao().dao().executeRawNoArgs("UPDATE `lessons` SET dirty=1;");
    }


    private void addChangesFromVersion31() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 31    ");
        logDebug("=============================================");
        flashCardsColumn();
        logDebug("=============================================");
    }


    /**
     * The default of 0 fills alreadyLearned on every existing pair, since SQLite needs a default
     * to add a NOT NULL column.
     */
    private void flashCardsColumn() throws SQLException {
        String flashCardsColumn = "ALTER TABLE `word_pairs` ADD COLUMN alreadyLearned INTEGER NOT NULL default 0;";
        wordPairsDao().dao().executeRawNoArgs(flashCardsColumn);
    }

    private void addChangesFromVersion32(ConnectionSource connectionSource) throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 32    ");
        logDebug("=============================================");
        // Created from the current Product model, so no later ALTER step is needed for its
        // columns.
        TableUtils.createTable(connectionSource, Product.class);
        logDebug("=============================================");
    }

    private void addChangesFromVersion33() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 33    ");
        logDebug("=============================================");
        addIsSelectedForTrainingColumnToWordPairTable();
        logDebug("=============================================");
    }

    private void addIsSelectedForTrainingColumnToWordPairTable() throws SQLException {
        // Existing pairs get isSelectedForTraining = 0 through the default.
        String alterStatement = "ALTER TABLE `word_pairs` ADD COLUMN isSelectedForTraining INTEGER NOT NULL default 0;";
        wordPairsDao().dao().executeRawNoArgs(alterStatement);
    }

    private void addChangesFromVersion34() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 34    ");
        logDebug("=============================================");
        addCreationDateColumnToWordPairTable();
        logDebug("=============================================");
    }

    private void addCreationDateColumnToWordPairTable() throws SQLException {
        // Rows stored before this step carry creationDate 0 instead of a real value.
        String alterStatement = "ALTER TABLE `word_pairs` ADD COLUMN creationDate INTEGER NOT NULL default 0;";
        wordPairsDao().dao().executeRawNoArgs(alterStatement);
    }

    private void addChangesFromVersion35() throws SQLException {
        logDebug("=============================================");
        logDebug("   Adding database changes for version 35    ");
        logDebug("=============================================");
        addExternalIdColumnToWordPairTable();
        logDebug("=============================================");
    }

    private void addExternalIdColumnToWordPairTable() throws SQLException {
        // Every existing pair gets externalId 0 from the default.
        String alterStatement = "ALTER TABLE `word_pairs` ADD COLUMN externalId INTEGER NOT NULL default 0;";
        wordPairsDao().dao().executeRawNoArgs(alterStatement);
    }

    private void logDebug(String msg) {
        // Tags the line with the runtime class name, which differs from DatabaseHelper only in a
        // subclass.
        Logger.d(getClass().getName(), msg);
    }

    /**
     * Logs the message and prints the stack trace without rethrowing, so each caller decides
     * whether to carry on.
     */
    private void logError(Exception e, String message) {
        Logger.e(getClass().getName(), message);
        e.printStackTrace();
    }

}
