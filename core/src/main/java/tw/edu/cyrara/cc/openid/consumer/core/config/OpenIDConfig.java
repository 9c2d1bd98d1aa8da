/*
 * Read-only lookups over the Properties object it was given. The named getters read fixed keys
 * from OpenIDConstants.Key, and every getter gives null for an absent key.
 */
package tw.edu.cyrara.cc.openid.consumer.core.config;

import java.util.Properties;
import java.util.Set;

/**
 * Read-only view of one settings file.
 */
public class OpenIDConfig {

	/**
	 * Kept by reference, so later changes to the passed Properties show through.
	 */
	private Properties properties;

	public OpenIDConfig(Properties properties) {
		this.properties = properties;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public Set<String> getPropertiesKey() {
		// Includes keys from the Properties defaults and skips any key or value that is not a
		// String.
		return properties.stringPropertyNames();
	}

	public String getEndPoint() {
		return getProperty(OpenIDConstants.Key.ENDPOINT);
	}

	public String getReturnTo() {
		return getProperty(OpenIDConstants.Key.RETURN_TO);
	}

	public String getRealm() {
		return getProperty(OpenIDConstants.Key.REALM);
	}

}
