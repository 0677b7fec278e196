package com.branorix.utils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	/**
	 * Reads the raw entity stream with the given charset; an empty body gives an empty string.
	 */
	public static String convertHttpResponseToString(HttpResponse response, String charset) throws IllegalStateException, IOException {
		return StreamHelper.convertStreamToString(response.getEntity().getContent(), charset);
	}
	
	/**
	 * Falls back to UTF-8 when the entity has no Content-Encoding header; a present header's value
	 * is used as the charset name as it stands.
	 */
	public static String convertHttpResponseToString(HttpResponse response) throws IllegalStateException, IOException {
		String charset = "UTF-8";
		Header contentEncodingHeader = response.getEntity().getContentEncoding();
		if (contentEncodingHeader != null) {
			charset = contentEncodingHeader.getValue();
		}

		return EntityUtils.toString(response.getEntity(), charset);
	}
}
