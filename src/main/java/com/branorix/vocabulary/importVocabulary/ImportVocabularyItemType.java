/*
 * Kinds of rows the import results list can show.
 */
package com.branorix.vocabulary.importVocabulary;

public enum ImportVocabularyItemType {
    ARAB, ROM, TRANSLATION, DIRECTION_HEADER
}
