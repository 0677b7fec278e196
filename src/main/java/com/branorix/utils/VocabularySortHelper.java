/*
 * Maps a Language to the Locale used for sorting and gives the articles to ignore at the start of
 * a word, each with its trailing space. Languages not listed get the default locale or an empty
 * article list.
 */
package com.branorix.utils;

import com.branorix.language.Language;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class VocabularySortHelper {
	public static Locale getLocaleForLanguage(Language language) {
		if(language == null) {
			// A null language falls back to the device's default locale.
			return Locale.getDefault();
		}
		switch(language) {
			case GERMAN:
				return Locale.GERMAN;
			case FRENCH:
				return Locale.FRENCH;
			case ITALIAN:
				return Locale.ITALIAN;
			case ENGLISH:
				return Locale.ENGLISH;
			case JAPANESE:
				return Locale.JAPANESE;
			default:
				return Locale.getDefault();
		}
	}
	
	public static List<String> getArticlesForLanguage(Language language) {
		if(language == null) {
			// The list from Collections.emptyList cannot be changed.
			return Collections.emptyList();
		}

		String[] articles;
		switch(language) {
			case ENGLISH:
				// Arrays.asList gives a fixed-size list, so callers cannot add or remove articles.
				articles = new String[]{"a ", "an ", "the ", "to "};
				break;
			case FRENCH:
				// Longer forms come before their shorter stems ("les[M] " before "les ", "l' "
				// before "l'"). If articles are matched in order, the longest one is stripped
				// first.
				articles = new String[]{"un ", "une ", "les[M] ", "les[F] ", "les ", "l'(m) ", "l'(f) ", "l' ", "l'", "le ", "la "};
				break;
			case GERMAN:
				// Combined forms such as "der/die " come before "der ", so a prefix match on
				// "der/die Hund" removes the whole pair instead of leaving "/die".
				articles = new String[]{"der/die ", "der/das ", "die/der ", "die/das ", "das/der ", "das/die ", "der (die) ", "der (das) ", "die (der) ", "die (das) ", "der ", "die ", "das "};
				break;
			case ITALIAN:
				articles = new String[]{"il/la ", "il, la ", "lo ", "il ", "la ", "gli ", "le ", "i ", "l' ", "l'"};
				break;
			case GREEK:
				articles = new String[]{"ο/η ", "η/ο ", "το ", "οι ", "τα ", "ο ", "o ", "η "};
				break;
			case SPANISH:
				articles = new String[]{"un ", "una ", "uno ", "las ", "los ", "el(f!) ", "el / la ", "el, la ", "la o el ", "el o la ", "la ", "el "};
				break;
			case PORTUGUESE:
				articles = new String[]{"o ", "os ", "a ", "as "};
				break;
			default:
				return Collections.emptyList();
		}

		return Arrays.asList(articles);

	}
}
