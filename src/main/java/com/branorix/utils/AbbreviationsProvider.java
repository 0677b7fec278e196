/*
 * Declares how abbreviation lists are fetched per language, optionally cached, and how to fill the
 * cache for every language at once or empty it.
 */
package com.branorix.utils;

import com.branorix.games.utils.Abbreviation;
import com.branorix.language.LanguagesWithAbbreviations;

import java.util.List;

public interface AbbreviationsProvider {
    List<Abbreviation> getAbbreviationsMapForLanguage(LanguagesWithAbbreviations language, boolean cache);

    List<Abbreviation> getAbbreviationsMapForLanguage(LanguagesWithAbbreviations language);

    void preloadAbbreviationsForAllLanguages();

    void clearAbbreviationsCache();
}
