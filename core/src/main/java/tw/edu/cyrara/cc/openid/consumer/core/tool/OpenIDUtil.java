/*
 * Shared helpers for the handler and consumer. They flatten multi-valued parameter maps to first
 * values, form-encode strings as UTF-8, and fetch a URL's whole body with a GET request.
 */
package tw.edu.cyrara.cc.openid.consumer.core.tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConstants;

public class OpenIDUtil {

	public static Map<String, String> convertMapToStringMap(Map map) {
		Map<String, String> stringMap = new HashMap<String, String>();

		for (Object object : map.keySet()) {

			// Each value must be a non-empty String array. Other types fail the cast, and empty
			// arrays fail at index zero.
			String[] values = (String[]) map.get(object);
			stringMap.put((String) object, values[0]);
		}
		return stringMap;
	}

	public static String urlEncode(final String string) {
		try {
			// Uses form encoding: for example, "a b&c" becomes "a+b%26c".
			return URLEncoder.encode(string, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("cannot encode string with UTF-8", e);
		}
	}

	public static String getResponseString(final URL url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("GET");

		InputStream inputStream = con.getInputStream();
		try (Scanner scanner = new Scanner(inputStream, OpenIDConstants.UTF8)) {

			// The \A delimiter matches only at the start of input, so a single next() returns the
			// whole body. An empty body yields "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

}
