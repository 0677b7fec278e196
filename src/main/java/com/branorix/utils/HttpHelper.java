package com.branorix.utils;

import java.io.IOException;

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
	 * Falls back to UTF-8 when the entity's Content-Type has no charset; a present charset
	 * is used as the charset name as it stands.
	 */
	public static String convertHttpResponseToString(HttpResponse response) throws IllegalStateException, IOException {
		String charset = "UTF-8";
		String contentCharset = EntityUtils.getContentCharSet(response.getEntity());
		if (contentCharset != null) {
			charset = contentCharset;
		}

		return EntityUtils.toString(response.getEntity(), charset);
	}
}
