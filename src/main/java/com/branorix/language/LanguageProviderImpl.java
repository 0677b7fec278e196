/*
 * Provides a two-language list, German then English, with English as the first language and German
 * as the second by default, so getDictionary starts out as "en-de".
 */
package com.branorix.language;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LanguageProviderImpl extends AbstractLanguageProvider {

    /**
     * These are indices into the list from initLanguageList and must match the order in which it
     * adds the languages.
     */
    public static final int GERMAN_LANGUAGE_POSITION = 0;
    public static final int ENGLISH_LANGUAGE_POSITION = 1;

    public LanguageProviderImpl(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected List<Language> initLanguageList() {
        // Sets the field as well as returning it; the base constructor then assigns the same list
        // again.
        languageList = new ArrayList<>();
        languageList.add(Language.GERMAN);
        languageList.add(Language.ENGLISH);
        return languageList;
    }

    @Override
    protected void initFirstLanguage() {
        firstLangCode = ENGLISH_LANGUAGE_POSITION;
    }

    @Override
    protected void initSecondLanguage() {
        secondLangCode = GERMAN_LANGUAGE_POSITION;
    }
}
