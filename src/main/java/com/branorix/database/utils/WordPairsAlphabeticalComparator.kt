/*
 * Orders word pairs by their lowercased first word with locale-aware collation, ignoring a leading
 * article.
 */
package com.branorix.database.utils

import com.branorix.database.model.WordPair
import com.branorix.language.Language
import com.branorix.utils.VocabularySortHelper
import java.text.Collator

class WordPairsAlphabeticalComparator : Comparator<WordPair> {
  override fun compare(w1: WordPair, w2: WordPair): Int {
    // Language, collator locale and article list all come from w1 alone, and a new Collator is
    // obtained on every comparison.
    val language = Language.fromIsoCode(w1.lesson.firstLanguage)
    val collator = Collator.getInstance(VocabularySortHelper.getLocaleForLanguage(language))
    return collator.compare(getPreparedWord(w1, language), getPreparedWord(w2, language))
  }

  private fun getPreparedWord(wordPair: WordPair, language: Language): String {
    val word = wordPair.firstWord.toLowerCase()
    val languageArticles = VocabularySortHelper.getArticlesForLanguage(language)

    return getWordWithoutArticle(word, languageArticles)
  }

  /**
   * Drops the first article in list order that prefixes the word, e.g. with "the " the word "the
   * cat" compares as "cat"; with no match the word is kept whole.
   */
  private fun getWordWithoutArticle(word: String, articles: List<String>): String = articles.firstOrNull {
    word.startsWith(it)
  }?.let { article ->
    word.substring(article.length)
  } ?: word
}
