package com.branorix.utils;

import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class StreamHelper {
	public static String convertStreamToString(InputStream stream,
			String charset) {
		// Use the Scanner class to read the data from InputStream
		try {
			// \\A matches only at the start of input, so the one token is the whole stream; an
			// empty stream throws and gives "".
			return new Scanner(stream, charset).useDelimiter("\\A").next();
		} catch (NoSuchElementException e) {
			return "";
		}
	}
}
