/*
 * Prunes an imported result tree in place, bottom-up. Translations lacking a source or target are
 * removed first; then any arab, rom, hit or response left with no children is removed. Each level
 * walks its list with a mutable list iterator, so removal during the walk does not break the
 * iteration.
 */
package com.branorix.vocabulary.importVocabulary

class ImportVocabularyResultsHelper {

    /**
     * Example: a response whose only hit has one rom, one arab and one translation with an empty
     * target loses that translation, then the arab, rom and hit, and finally the response itself.
     */
    fun removeEmptyResponses(responses: MutableList<Response>) {
        val it = responses.listIterator()
        while (it.hasNext()) {
            val response = it.next()
            val hitIterator = response.hits.listIterator()
            removeEmptyHits(hitIterator)
            // Checked only after the children are pruned, so a hit emptied by the step above also
            // removes its response.
            if (response.hits.isEmpty()) {
                it.remove()
            }
        }
    }

    private fun removeEmptyHits(hitIterator: MutableListIterator<Hit>) {
        while (hitIterator.hasNext()) {
            val hit = hitIterator.next()
            val romIterator = hit.roms.listIterator()
            removeEmptyRoms(romIterator)
            if (hit.roms.isEmpty()) {
                hitIterator.remove()
            }
        }
    }

    private fun removeEmptyRoms(romIterator: MutableListIterator<Rom>) {
        while (romIterator.hasNext()) {
            val rom = romIterator.next()
            val arabIterator = rom.arabs.listIterator()
            removeEmptyArabs(arabIterator)
            if (rom.arabs.isEmpty()) {
                romIterator.remove()
            }
        }
    }

    private fun removeEmptyArabs(arabIterator: MutableListIterator<Arab>) {
        while (arabIterator.hasNext()) {
            val arab = arabIterator.next()
            val translationIterator = arab.translations.listIterator()
            removeEmptyTranslations(translationIterator)
            if (arab.translations.isEmpty()) {
                arabIterator.remove()
            }
        }
    }

    private fun removeEmptyTranslations(translationIterator: MutableListIterator<Translation>) {
        while (translationIterator.hasNext()) {
            val translation = translationIterator.next()
            // An entry is dropped if either side is empty.
            if (translation.source.isEmpty() || translation.target.isEmpty()) {
                translationIterator.remove()
            }
        }
    }
}
