package com.branorix.utils;

/**
 * Class includes helper functions for string operations
 *
 */
public class TextUtils {

	/**
	 * Splits on single spaces, so two spaces in a row give an empty element.
	 */
	public static String[] removeSpaces(String toRemove) {
		return toRemove.split(" ");
	}


}
