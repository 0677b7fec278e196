package com.branorix.vocabulary.importVocabulary;

/**
 * One tag of a translation, such as type "gender" with value "n".
 */
public class TypeValue {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
