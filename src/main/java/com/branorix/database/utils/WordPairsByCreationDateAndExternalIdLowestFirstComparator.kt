/*
 * Sorts word pairs by creation date ascending, then by external id ascending when dates are equal.
 */
package com.branorix.database.utils

import com.branorix.database.model.WordPair

class WordPairsByCreationDateAndExternalIdLowestFirstComparator : Comparator<WordPair> {

  private val DEFAULT_CREATION_DATE = 0L
  private val VALUES_EQUAL = 0

  override fun compare(w1: WordPair, w2: WordPair): Int {
    // A missing date counts as 0, so a pair with no date sorts before one dated 5.
    val w1CreationDate = w1.creationDate ?: DEFAULT_CREATION_DATE
    val w2CreationDate = w2.creationDate ?: DEFAULT_CREATION_DATE

    val dateResult = w1CreationDate.compareTo(w2CreationDate)
    if (dateResult != VALUES_EQUAL) {
      return dateResult
    }

    return w1.externalId.compareTo(w2.externalId)
  }
}
