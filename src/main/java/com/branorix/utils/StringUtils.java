/*
 * Shared string constants plus small null-tolerant helpers for cleaning text, testing for
 * emptiness and handling prefixes.
 */
package com.branorix.utils;

public class StringUtils {
	public static final String SPACE = " ";
	public static final String EMPTY_STRING = "";
	public static final String COMMA = ",";
	/**
	 * The Unicode rightwards arrow; the constant below adds a space on each side of it.
	 */
	public static final String RIGHT_ARROW = "\u2192";
	public static final String RIGHT_ARROW_WITH_SPACES = SPACE + RIGHT_ARROW + SPACE;
	public static final String UNDERSCORE = "_";
	public static final String SLASH = "/";
	public static final String OPENING_BRACKET = "(";
	public static final String CLOSING_BRACKET = ")";
	public static final String OPENING_SQUARE_BRACKET = "[";

	public static String replaceStressMarkers(String string) {
		if(string == null) {
			return null;
		}

		// Swaps the IPA primary stress mark for a plain apostrophe.
		return string.replace('ˈ', '\'');
	}
	
	public static String normalizeString(String string) {
		// Trims the ends and turns each run of whitespace into one space: "  a \t b " becomes "a
		// b".
		return (string != null) ? string.trim().replaceAll("\\s+", SPACE) : null;
	}

	public static boolean isEmpty(String string) {
		// Only null or "" counts as empty; " " does not.
		return string == null || string.equals(EMPTY_STRING);
	}
	
	public static boolean isNotEmpty(String string) {
		return !isEmpty(string);
	}
	
	public static String replacePrefix(String string, String prefix, String replacement) {
		// Example: ("le chat", "le ", "un ") gives "un chat"; when the prefix is missing the
		// string comes back unchanged. A null string or prefix throws.
		if (!string.startsWith(prefix)) {
			return string;
		}
		return replacement.concat(string.substring(prefix.length()));
	}
	
	public static String removePrefix(String string, String prefix) {
		return replacePrefix(string, prefix, EMPTY_STRING);
	}

	/**
	 * Plain text of a dictionary string: markup tags are dropped and whitespace is normalized, so
	 * applying it again changes nothing. Null gives an empty string.
	 */
	public static String stripMarkup(String string) {
		return string == null ? EMPTY_STRING : normalizeString(string.replaceAll("<[^>]*>", EMPTY_STRING));
	}
}
