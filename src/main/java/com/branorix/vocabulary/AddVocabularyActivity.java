/*
 * Add variant of the vocabulary screen. It builds a new word pair for the lesson named by the
 * lesson_id extra. On save it stores the pair with trimmed words, sets the lesson's score from the
 * DAO's score for that lesson, writes the lesson back and reports the vocabulary change.
 */
package com.branorix.vocabulary;

import android.os.Bundle;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.utils.BottomBarElementsProvider;

public class AddVocabularyActivity extends AddOrEditVocabularyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarViewLayout().setTitle(R.string.addVocabulary);

        Lesson lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        // Set after super.onCreate, which the base class requires, since its setup does not touch
        // wordPair.
        wordPair = new WordPair(lesson);
    }

    @Override
    protected void saveWordPair() {
        String firstWord = firstWordEditText.getText().toString().trim();
        wordPair.setFirstWord(firstWord);
        String secondWord = secondWordEditText.getText().toString().trim();
        wordPair.setSecondWord(secondWord);
        // The insert happens before the score is read, so the score query runs after the new pair
        // exists.
        wordPairsDao().create(wordPair);
        Lesson lesson = wordPair.getLesson();
        lesson.setScore(wordPairsDao().getScoreForLesson(lesson));
        lesson.updateOnDb(getHelper());
        onLessonVocabularyChanged();
    }

    @Override
    protected BottomBarElementsProvider.DestinationView getBottomViewType() {
        return BottomBarElementsProvider.DestinationView.ADD_VOCABULARY_BASE_ACTIVITY;
    }

    @Override
    public String trackedResourceName() {
        return "Add Word Screen";
    }
}
