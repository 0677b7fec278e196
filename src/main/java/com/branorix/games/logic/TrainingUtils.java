/*
 * Static helpers for a training session: one builds the exercise pairs for a single exercise, and
 * the others order a LanguageProvider's two languages to match a lesson's first language.
 */
package com.branorix.games.logic;

import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.language.Language;
import com.branorix.language.LanguageProvider;

import java.util.List;

public class TrainingUtils {
    /**
     * gamePairs and alternatives are matched by index, so alternatives must have at least as many
     * entries as gamePairs; an empty array gives an empty result.
     */
    static ExerciseWordPair[] makeExercisePairs(WordPair[] gamePairs, boolean areLanguagesFlipped,
                                                LanguageProvider languageProvider,
                                                List<List<String>> alternatives) {
        ExerciseWordPair[] exercisePairs = new ExerciseWordPair[gamePairs.length];
        for (int i = 0; i < exercisePairs.length; i++) {
            exercisePairs[i] = new ExerciseWordPair(
                    languageProvider, gamePairs[i], areLanguagesFlipped, alternatives.get(i));
        }
        return exercisePairs;
    }

    public static Language getFirstLanguageForLesson(Lesson currentLesson, LanguageProvider languageProvider) {
        // Example: a lesson with first language 'DE' and a provider whose first ISO code is 'de'
        // match case-insensitively, so the provider's first language is returned; otherwise its
        // second language is returned.
        boolean isFoundFromFirstIso = currentLesson.getFirstLanguage().equalsIgnoreCase(languageProvider.getFirstISOCode());
        return isFoundFromFirstIso ? languageProvider.getFirstLanguage() : languageProvider.getSecondLanguage();
    }

    public static Language getSecondLanguageForLesson(Lesson currentLesson, LanguageProvider languageProvider) {
        boolean isFoundFromFirstIso = currentLesson.getFirstLanguage().equalsIgnoreCase(languageProvider.getFirstISOCode());
        return isFoundFromFirstIso ? languageProvider.getSecondLanguage() : languageProvider.getFirstLanguage();
    }
}
