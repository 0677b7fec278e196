package com.branorix.vocabulary.importVocabulary;

import java.util.List;

/**
 * A headword with its word class and its groups of translations.
 */
public class Rom {
    private String headword;
    private String wordclass;
    private List<Arab> arabs;

    public String getHeadword() {
        return headword;
    }

    public String getWordclass() {
        return wordclass;
    }

    public List<Arab> getArabs() {
        return arabs;
    }
}
