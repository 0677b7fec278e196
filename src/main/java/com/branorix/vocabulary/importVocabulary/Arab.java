package com.branorix.vocabulary.importVocabulary;

import java.util.List;

/**
 * A group of translations under one sense header, which may be empty.
 */
public class Arab {
    private String header;
    private List<Translation> translations;

    public String getHeader() {
        return header;
    }

    public List<Translation> getTranslations() {
        return translations;
    }
}
