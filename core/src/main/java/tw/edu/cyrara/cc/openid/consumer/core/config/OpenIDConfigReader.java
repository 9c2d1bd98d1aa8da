/*
 * Loads a classpath properties resource, decoded as UTF-8, into an OpenIDConfig. The reader is
 * closed once loading ends, even on failure.
 */
package tw.edu.cyrara.cc.openid.consumer.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class OpenIDConfigReader {

	public OpenIDConfig readSetting(String file) throws IOException{
		try (Reader reader = getReaderOfFile(file)) {

			Properties prop = new Properties();
			prop.load(reader);

			return new OpenIDConfig(prop);
		}
	}

	private Reader getReaderOfFile(final String file) throws UnsupportedEncodingException {
		// Resolves resources through the thread's context class loader. For an absent file,
		// getResourceAsStream returns null, and building the reader from it then fails.
		ClassLoader classloader = Thread.currentThread().getContextClassLoader();
		InputStream inputStream = classloader.getResourceAsStream(file);

		return new InputStreamReader(inputStream, OpenIDConstants.UTF8);
	}

}
