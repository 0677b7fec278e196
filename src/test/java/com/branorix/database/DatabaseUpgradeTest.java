/*
 * Builds an install at schema version 26 by creating the current database, dropping the tables and
 * columns that later steps add, and setting the version to 26; starting the app must then upgrade
 * it. Afterwards the demo user has to have two lessons with ten word pairs each, and the database
 * has to be at version 35.
 */
package com.branorix.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.mainview.MainViewActivity;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    @Test
    public void installFromVersion26StartsWithTheDemoLessonsRebuiltWithTheirWords() {
        TestApp.reset();
        // version 26: without the tables of steps 27, 28 and 32 and the columns of steps 30-35
        DatabaseHelper installed = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = installed.getWritableDatabase();
        for (String table : new String[]{"headlines", "headline_lesson", "wordmetadata", "product"}) {
            db.execSQL("DROP TABLE " + table);
        }
        for (String column : new String[]{"alreadyLearned", "isSelectedForTraining", "creationDate", "externalId"}) {
            db.execSQL("ALTER TABLE word_pairs DROP COLUMN " + column);
        }
        // The stored version 26 is what the helper reads on the next open, so ScreenDriver.start()
        // has to take the database from 26 up to 35.
        db.setVersion(26);
        // Closing the helper makes the next open read the file again with version 26.
        installed.close();

        MainViewActivity home = ScreenDriver.start();
        User demo = home.getHelper().usersDao().findDemo();
        List<Lesson> lessons = home.lessonsDao().lessons(demo);
        // Two demo lessons of ten words each are expected after the upgrade rebuilds them.
        assertEquals(2, lessons.size());
        for (Lesson lesson : lessons) {
            assertEquals(10, home.wordPairsDao().allWordPairs(lesson).size());
        }
        assertEquals(35, home.getHelper().getReadableDatabase().getVersion());
    }
}
