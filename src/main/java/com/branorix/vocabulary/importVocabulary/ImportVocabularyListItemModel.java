/*
 * One row of the import results list: a type tag paired with the object it displays, which is a
 * Rom, an Arab, a Translation or a header string. Instances come only from the four factories,
 * which keep the tag and the object in step. Callers must use the typed getter that matches
 * getType, because each typed getter casts and a mismatch throws ClassCastException.
 */
package com.branorix.vocabulary.importVocabulary;

public class ImportVocabularyListItemModel {

    private ImportVocabularyItemType importVocabularyItemType;
    private Object object;

    private ImportVocabularyListItemModel(ImportVocabularyItemType importVocabularyItemType, Object object) {
        this.importVocabularyItemType = importVocabularyItemType;
        this.object = object;
    }

    public static ImportVocabularyListItemModel createArabListItem(Arab arabItem) {
        return new ImportVocabularyListItemModel(ImportVocabularyItemType.ARAB, arabItem);
    }

    public static ImportVocabularyListItemModel createRomListItem(Rom item) {
        return new ImportVocabularyListItemModel(ImportVocabularyItemType.ROM, item);
    }

    public static ImportVocabularyListItemModel createTranslationListItem(Translation translationItem) {
        return new ImportVocabularyListItemModel(ImportVocabularyItemType.TRANSLATION, translationItem);
    }

    public static ImportVocabularyListItemModel createDirectionHeadreListItem(String header) {
        return new ImportVocabularyListItemModel(ImportVocabularyItemType.DIRECTION_HEADER, header);
    }

    public Translation getTranslation(){
        return (Translation) object;
    }

    public Arab getArab(){
        return (Arab) object;
    }

    public Rom getRom(){
        return (Rom) object;
    }

    /**
     * Returns toString of the stored object, which for a header row is the header string itself.
     */
    public String getHeader(){
        return object.toString();
    }

    public ImportVocabularyItemType getType() {
        return importVocabularyItemType;
    }
}
