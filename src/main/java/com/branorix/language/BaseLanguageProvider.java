/*
 * Declares the contract for the current language pair: reading the two selected languages and
 * their index positions, names, ISO codes and flags, swapping them, looking up languages by ISO
 * code, and checking text-to-speech support. AbstractLanguageProvider implements all of it on top
 * of an index-based list.
 */
package com.branorix.language;

import com.branorix.database.model.Lesson;

import java.util.List;

public interface BaseLanguageProvider {
    Language getFirstLanguage();

    Language getSecondLanguage();

    String getDictionary();

    int getFirstLanguageCode();

    int getSecondLanguageCode();

    String getFirstLanguageName();

    String getSecondLanguageName();

    List<Language> getLanguagesList();

    void flipLanguages();

    String getFirstISOCode();

    String getSecondISOCode();

    int getFirstFlagDrawable();

    int getSecondFlagDrawable();

    boolean shouldNotAllowImportFromDictionaryApi();

    Language getLanguageObjectFromISOCode(String isoCode);

    boolean existsLanguageCode(String isoCode);

    boolean checkTTSForLangCode(String langCode);

    boolean checkTTSForLesson(Lesson lesson);

    String getAlphabeticalLanguagesPairIsoCode();
}
