/*
 * Writes demo lessons for one user. Each lesson row is stored first, then one word pair is stored
 * for each entry of a pair of string-array resources, matched by index. run creates an
 * English–German lesson and a French–German lesson, both using the German array as translations.
 * The constructor rejects a null user or DAO, so run can rely on all three. A SQLException in
 * either lesson is logged and ends run, so the first lesson can remain stored when the second
 * fails.
 */
package com.branorix.database;

import com.branorix.Logger;
import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.database.model.WordPair;
import com.branorix.database.model.dao.LessonsDao;
import com.branorix.database.model.dao.WordPairsDao;
import com.branorix.utils.LogUtil;

import java.sql.SQLException;

class DemoLessonsCreator {

    User demoUser;
    LessonsDao lessonsDao;
    WordPairsDao wordPairsDao;

    public DemoLessonsCreator(User demoUser, LessonsDao lessonsDao, WordPairsDao wordPairsDao) {
        if (demoUser == null)
            throw new IllegalArgumentException("I cannot create DemoLessonsCreator for null user!");

        if (lessonsDao == null)
            throw new IllegalArgumentException("I cannot create DemoLessonsCreator for null lessons dao!");

        if (wordPairsDao == null)
            throw new IllegalArgumentException("I cannot create DemoLessonsCreator for null word pairs dao!");

        this.demoUser = demoUser;
        this.lessonsDao = lessonsDao;
        this.wordPairsDao = wordPairsDao;
    }

    public void run() {
        try {
            createLesson("At the airport", "en", "de", R.array.demo_english, R.array.demo_german);
            createLesson("A l'aéroport", "fr", "de", R.array.demo_french, R.array.demo_german);
        } catch (SQLException e) {
            LogUtil.logError(this, e, "Unable to create demo lessons!");
        }


    }


    private void createLesson(String name, String firstLanguage, String secondLanguage, int wordsResId, int translationsResId) throws SQLException {
        Lesson lesson = new Lesson(demoUser);
        lesson.setName(name);
        lesson.setFirstLanguage(firstLanguage);
        lesson.setSecondLanguage(secondLanguage);
        // The lesson is stored before its words so that each WordPair built from it refers to a
        // saved lesson.
        lessonsDao.create(lesson);

        createWords(lesson, wordsResId, translationsResId);
    }

    private void createWords(Lesson lesson, int wordsResId, int translationsResId) throws SQLException {
        String[] translations = VocabularyTrainerApplication.resources().getStringArray(translationsResId);
        String[] words = VocabularyTrainerApplication.resources().getStringArray(wordsResId);
        // Words drive the loop and translations are read at the same index, so a translations
        // array shorter than its words array throws ArrayIndexOutOfBoundsException. Extra
        // translations are ignored.
        for (int i = 0; i < words.length; i++) {
            String firstWord = words[i];
            String secondWord = translations[i];
            createWord(firstWord, secondWord, lesson);
        }

        // Only feeds the debug log, one translation per line, and has no effect on stored data.
        StringBuilder builder = new StringBuilder();
        builder.append("Translations: ");
        for (String translation : translations) {
            builder.append(translation).append("\n");
        }

        Logger.d("Translations", builder.toString());
    }

    private void createWord(String wordFirst, String wordSecond, Lesson lesson) throws SQLException {
        WordPair wordPair = new WordPair(lesson, wordFirst, wordSecond);
        wordPairsDao.create(wordPair);
    }
}
