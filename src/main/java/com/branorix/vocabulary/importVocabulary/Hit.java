/*
 * Data holder for one search hit: only its list of Rom entries, read through getRoms.
 */
package com.branorix.vocabulary.importVocabulary;

import java.util.List;

public class Hit {
    private List<Rom> roms;

    public List<Rom> getRoms() {
        return roms;
    }
}
