package com.branorix.vocabulary.importVocabulary;

import java.util.List;

/**
 * One direction of a dictionary search result, as Gson reads it from search.json.
 */
public class Response {
    private String lang;
    private List<Hit> hits;

    public String getLang() {
        return lang;
    }

    public List<Hit> getHits() {
        return hits;
    }
}
