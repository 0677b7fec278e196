/*
 * Supplies the app's current pair of languages by keeping two indices into a list that subclasses
 * build, and derives names, ISO codes, flags, TTS availability and pair keys from the two selected
 * entries. The constructor calls the three abstract init hooks in a fixed order: it builds the
 * list first, then sets the first index, then the second. Every getter resolves through the
 * indices on each call, so flipLanguages changes all later results without rebuilding anything.
 */
package com.branorix.language;

import android.content.Context;

import androidx.annotation.NonNull;

import com.branorix.database.model.Lesson;

import java.util.List;

public abstract class AbstractLanguageProvider implements LanguageProvider {

    protected static final String JAPANESE_CODE = "ja";
    protected static final String CROATIAN_CODE = "hr";

    /**
     * The subclass fills this list, and firstLangCode and secondLangCode are positions in it, so
     * each index must stay below its size.
     */
    protected List<Language> languageList;
    protected int firstLangCode;
    protected int secondLangCode;

    protected Context context;

    @Override
    public String getDictionary() {
        return getFirstISOCode() + "-" + getSecondISOCode();
    }

    /**
     * initLanguageList runs before the index hooks because both indices point into the list it
     * returns; these hooks run before any subclass constructor body does.
     */
    public AbstractLanguageProvider(Context context) {
        this.context = context;
        languageList = initLanguageList();
        initFirstLanguage();
        initSecondLanguage();
    }

    @Override
    public String getFirstLanguageName() {
        return getFirstLanguage().getLocalizedLanguageName(context);
    }

    @Override
    public String getSecondLanguageName() {
        return getSecondLanguage().getLocalizedLanguageName(context);
    }

    @Override
    public String getFirstISOCode() {
        return getFirstLanguage().getISOCode();
    }

    @Override
    public String getSecondISOCode() {
        return getSecondLanguage().getISOCode();
    }

    @Override
    public Language getFirstLanguage() {
        return languageList.get(firstLangCode);
    }

    @Override
    public Language getSecondLanguage() {
        return languageList.get(secondLangCode);
    }

    @Override
    public void flipLanguages() {
        int i = secondLangCode;
        secondLangCode = firstLangCode;
        firstLangCode = i;
    }

    @Override
    public int getFirstLanguageCode() {
        return firstLangCode;
    }

    @Override
    public int getSecondLanguageCode() {
        return secondLangCode;
    }

    @Override
    public List<Language> getLanguagesList() {
        return languageList;
    }

    @Override
    public int getFirstFlagDrawable() {
        return getFirstLanguage().getFlagResID();
    }

    @Override
    public int getSecondFlagDrawable() {
        return getSecondLanguage().getFlagIconIdReverted();
    }

    @Override
    public boolean shouldNotAllowImportFromDictionaryApi() {
        return getFirstISOCode().equals(JAPANESE_CODE) || getFirstISOCode().equals(CROATIAN_CODE) ||
                getSecondISOCode().equals(JAPANESE_CODE) || getSecondISOCode().equals(CROATIAN_CODE);
    }

    @Override
    public Language getLanguageObjectFromISOCode(String isoCode) {
        for (Language language : languageList) {
            if (language.getISOCode().equals(isoCode)) {
                return language;
            }
        }
        return null;
    }

    @Override
    public boolean existsLanguageCode(String isoCode) {
        return getLanguageObjectFromISOCode(isoCode) != null;
    }


    @Override
    public boolean checkTTSForLangCode(String langCode) {
        return getLanguageObjectFromISOCode(langCode).hasTTS();
    }

    @Override
    public boolean checkTTSForLesson(Lesson lesson) {
        return getLanguageObjectFromISOCode(lesson.getFirstLanguage()).hasTTS() || getLanguageObjectFromISOCode(lesson.getSecondLanguage()).hasTTS();
    }

    @Override
    public String getAlphabeticalLanguagesPairIsoCode() {
        String firstISOCode = getFirstISOCode();
        String secondISOCode = getSecondISOCode();
        if (firstISOCode.compareToIgnoreCase(secondISOCode) > 0) {
            return secondISOCode + firstISOCode;
        }
        return firstISOCode + secondISOCode;
    }

    @NonNull
    protected abstract List<Language> initLanguageList();

    protected abstract void initFirstLanguage();

    protected abstract void initSecondLanguage();
}
