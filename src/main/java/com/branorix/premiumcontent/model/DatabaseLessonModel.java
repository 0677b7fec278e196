/*
 * Holds five mutable sets of database entities: usage examples, lessons, word pairs,
 * headline-lesson links and headlines. There are no setters, so callers fill the model through the
 * live set each getter returns.
 */
package com.branorix.premiumcontent.model;

import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.utils.SetUtil;

import java.util.Set;

public class DatabaseLessonModel {
    /**
     * Fields are package-private and filled at construction, so the getters return non-null sets
     * unless code in this package reassigns a field.
     */
    Set<UsageExample> usageExamples = SetUtil.newHashSet();
    Set<Lesson> lessons = SetUtil.newHashSet();
    Set<WordPair> wordPairs = SetUtil.newHashSet();
    Set<HeadlineLesson> headlineLessons = SetUtil.newHashSet();
    Set<Headline> headlines = SetUtil.newHashSet();

    public Set<Lesson> getLessons() {
        return lessons;
    }

    public Set<HeadlineLesson> getHeadlineLessons() {
        return headlineLessons;
    }

    public Set<Headline> getHeadlines() {
        return headlines;
    }

    public Set<WordPair> getWordPairs() {
        return wordPairs;
    }

    public Set<UsageExample> getUsageExamples() {
        return usageExamples;
    }
}
