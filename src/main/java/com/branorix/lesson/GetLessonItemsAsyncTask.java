/*
 * Builds the lesson list off the UI thread and hands it back to a listener. doInBackground asks
 * the listener for the current user and the DAOs, loads lessons for both directions of the
 * language pair and groups them under headline headers. onPostExecute then passes the result to
 * one of three listener callbacks on the main thread. A null result means no user was available,
 * so the listener must stay usable from execute until post-execute.
 */
package com.branorix.lesson;

import android.os.AsyncTask;

import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.database.model.dao.HeadlineDao;
import com.branorix.database.model.dao.HeadlineLessonDao;
import com.branorix.database.model.dao.LessonsDao;
import com.branorix.language.LanguageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetLessonItemsAsyncTask extends AsyncTask<Void, Void, List<LessonListItem>> {
    private LanguageProvider languageProvider;
    private Listener listener;

    public GetLessonItemsAsyncTask(Listener listener, LanguageProvider languageProvider) {
        this.listener = listener;
        this.languageProvider = languageProvider;
    }

    @Override
    protected List<LessonListItem> doInBackground(final Void... params) {
        String firstLanguage = languageProvider.getFirstISOCode();
        String secondLanguage = languageProvider.getSecondISOCode();

        // Lessons are loaded twice with the ISO codes swapped, so all headers for the
        // first-to-second direction come before those for the reverse direction.
        List<LessonListItem> firstPair = getLessonItemsForLanguagePair(
                firstLanguage,
                secondLanguage
        );
        List<LessonListItem> secondPair = getLessonItemsForLanguagePair(
                secondLanguage,
                firstLanguage
        );

        // Each call returns null only when getCurrentUser yields null; one null pair makes the
        // whole result null, which onPostExecute reads as no logged-in user.
        if (firstPair != null && secondPair != null) {
            List<LessonListItem> allLessonItems = new ArrayList<>();
            allLessonItems.addAll(firstPair);
            allLessonItems.addAll(secondPair);
            return allLessonItems;
        }

        return null;
    }

    @Override
    protected void onPostExecute(List<LessonListItem> lessonItems) {
        super.onPostExecute(lessonItems);

        // Null is kept apart from an empty list: null leads to login, while an empty list means a
        // user exists but has no lessons for this pair.
        if (lessonItems == null) {
            listener.showLoginActivity();
            return;
        }

        if (lessonItems.isEmpty()) {
            listener.noLessonsAvailable();
        } else {
            listener.displayListItems(lessonItems);
        }
    }

    /**
     * Returns header items for one language direction, each header holding the lesson rows grouped
     * under it, or null when there is no current user.
     */
    private List<LessonListItem> getLessonItemsForLanguagePair(
            String firstLanguage,
            String secondLanguage
    ) {
        List<HeadlineLesson> headlineLessons = new ArrayList<>();
        // The user is fetched on every call, so the second direction can still return null even if
        // the first succeeded.
        User user = listener.getCurrentUser();

        if (user == null) {
            return null;
        }

        List<Lesson> lessons = listener.getLessonsDao()
                .lessonsForLanguage(user, firstLanguage, secondLanguage);

        for (Lesson lesson : lessons) {
            List<HeadlineLesson> dbHeadlineLessons = listener.getHeadlineLessonDao().allHeadlinesForLesson(lesson);
            // When links exist, each link gets the lesson and a full headline loaded from
            // HeadlineDao by the linked headline's id, replacing the one read with the link.
            if (dbHeadlineLessons.size() > 0) {
                for (HeadlineLesson headlineLesson : dbHeadlineLessons) {
                    headlineLesson.setLesson(lesson);
                    headlineLesson.setHeadline(listener.getHeadlineDao().headline(headlineLesson.getHeadline().getId()));
                }

                headlineLessons.addAll(dbHeadlineLessons);
            } else {
                // A lesson with no headline link still gets a synthetic demo or default headline,
                // so it appears under some header instead of being dropped.
                Headline headline;

                if (lesson.isDemo()) {
                    headline = Headline.createDemoHeadline();
                } else {
                    headline = Headline.createDefaultHeadline();
                }

                headlineLessons.add(new HeadlineLesson(headline, lesson));
            }
        }

        // The grouping loop opens a new header whenever the headline order differs from the
        // previous entry, so entries with equal order must end up adjacent here; otherwise one
        // order value yields several headers.
        Collections.sort(headlineLessons, new HeadlineLesson.HeadlineLessonComparator());

        // Starting at -1 makes the first entry open the first header for any non-negative headline
        // order.
        int currentOrder = -1;
        LessonListItemHeader currentHeader = null;
        List<LessonListItem> currentLessonsList = new ArrayList<>();
        List<LessonListItem> currentResultsList = new ArrayList<>();
        List<Lesson> addedLessons = null;

        for (HeadlineLesson headlineLesson : headlineLessons) {
            // On a new order value the previous header gets its finished lesson list, then a fresh
            // header, lesson list and duplicate-check list are started.
            if (currentOrder != headlineLesson.getHeadline().getOrder()) {
                if (currentHeader != null) {
                    currentHeader.setLessons(currentLessonsList);
                    currentResultsList.add(currentHeader);
                }

                currentHeader = new LessonListItemHeader();
                addedLessons = new ArrayList<>();

                currentLessonsList = new ArrayList<>();
                currentOrder = headlineLesson.getHeadline().getOrder();
                currentHeader.setHeadline(headlineLesson.getHeadline());

                currentLessonsList.add(new LessonListItemLesson(headlineLesson.getLesson(), currentHeader));
                addedLessons.add(headlineLesson.getLesson());
            } else {
                Lesson lesson = headlineLesson.getLesson();
                // A lesson linked to two headlines with the same order appears only once under
                // that header. For example, (h1 order 2, L) and (h2 order 2, L) give one row for L
                // under h1's header.
                if (!addedLessons.contains(lesson)) {
                    addedLessons.add(lesson);
                    currentLessonsList.add(new LessonListItemLesson(lesson, currentHeader));
                }
            }
        }

        // The loop never closes its last header, so it is attached here; with no lessons
        // currentHeader stays null and an empty list is returned.
        if (currentHeader != null) {
            currentHeader.setLessons(currentLessonsList);
            currentResultsList.add(currentHeader);
        }

        return currentResultsList;
    }

    /**
     * Its getters are called from doInBackground on the worker thread, while the three result
     * callbacks run from onPostExecute.
     */
    public interface Listener {
        User getCurrentUser();
        LessonsDao getLessonsDao();
        HeadlineLessonDao getHeadlineLessonDao();
        HeadlineDao getHeadlineDao();
        void showLoginActivity();
        void noLessonsAvailable();
        void displayListItems(List<LessonListItem> lessonListItems);
    }
}
