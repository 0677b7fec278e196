/*
 * Maps an ISO code to the XML resource with that language's abbreviations, and returns UNEXPECTED
 * with its fallback resource after logging an error when no entry matches.
 */
package com.branorix.language;

import android.util.Log;

import com.branorix.R;

public enum LanguagesWithAbbreviations {
    ENGLISH("en", R.xml.abberviations_en),
    FRENCH("fr", R.xml.abbreviations_fr),
    GERMAN("de", R.xml.abbreviations_de),
    ITALIAN("it", R.xml.abbreviations_it),
    SPANISH("es", R.xml.abbreviations_es),
    LATIN("la", R.xml.abbreviations_la),
    PORTUGUESE("pt", R.xml.abbreviations_pt),
    POLISH("ru", R.xml.abbreviations_ru), // holds the "ru" code and the Russian abbreviations
    UNEXPECTED("", R.xml.abbreviations_unknown);

    private String isoCode;
    private int id;

    LanguagesWithAbbreviations(String isoCode, int id) {
        this.isoCode = isoCode;
        this.id = id;
    }

    public static LanguagesWithAbbreviations getLanguageWithIsoCode(String isoCode) {
        // Matches the exact code or the code followed by an underscore, case-sensitively and in
        // constant order: "en_gb" gives ENGLISH and "pt_br" gives PORTUGUESE, but "EN" matches no
        // language entry. A null isoCode throws NullPointerException.
        for (LanguagesWithAbbreviations languageWithAbbreviations : LanguagesWithAbbreviations.values()) {
            if (isoCode.equals(languageWithAbbreviations.getIsoCode()) || isoCode.startsWith(languageWithAbbreviations.getIsoCode() + "_")) {
                return languageWithAbbreviations;
            }
        }
        Log.e(LanguagesWithAbbreviations.class.getName(), "Unexpected isoCode " + isoCode);
        return UNEXPECTED;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public int getId() {
        return id;
    }
}
