/*
 * Builds the redirect URL to the OpenID provider and checks a provider's response by sending it
 * back to the endpoint in check_authentication mode. Two configs drive this. globalConfig supplies
 * the endpoint, return address, realm and every redirect parameter. responseConfig names which
 * response parameters are echoed back. A response counts as valid only when the trimmed reply body
 * equals is_valid:true. Network failures surface as unchecked exceptions.
 */
package tw.edu.cyrara.cc.openid.consumer.core;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfig;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConfigReader;
import tw.edu.cyrara.cc.openid.consumer.core.config.OpenIDConstants;
import tw.edu.cyrara.cc.openid.consumer.core.tool.OpenIDUtil;

public class BasicOpenIDHandler implements OpenIDHandler {

	private OpenIDConfig globalConfig;
	private OpenIDConfig responseConfig;

	/**
	 * Loads both configs from classpath resources, so a missing file makes construction fail.
	 */
	public BasicOpenIDHandler() throws IOException {
		OpenIDConfigReader reader = new OpenIDConfigReader();
		globalConfig = reader.readSetting("openidSetting.properties");
		responseConfig = reader.readSetting("openidCheck.properties");
	}

	public BasicOpenIDHandler(OpenIDConfig globalConfig, OpenIDConfig responseConfig) {
		this.globalConfig = globalConfig;
		this.responseConfig = responseConfig;
	}

	@Override
	public OpenIDConsumer getConsumer(Map map) {
		return new BasicOpenIDConsumer(map);
	}

	@Override
	public String getAuthenticationURLString() {
		StringBuilder stringBuilder = new StringBuilder(globalConfig.getProperty(OpenIDConstants.Key.ENDPOINT) + "?");

		for (String key : globalConfig.getPropertiesKey()) {
			stringBuilder.append(String.format("%s=%s&", key, OpenIDUtil.urlEncode(globalConfig.getProperty(key))));
		}
		// Drops the '&' after the last pair. If the config has no keys, it drops the '?' instead
		// and leaves the bare endpoint.
		return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
	}

	@Override
	public boolean isResponseMapValid(Map map) {
		Map<String, String> responseMap = OpenIDUtil.convertMapToStringMap(map);
		try {
			String url = globalConfig.getEndPoint() + "?";
			// The request looks like
			// endpoint?openid.mode=check_authentication&openid.return_to=...&openid.realm=...
			// followed by the echoed response pairs.
			String param = openIDSettingParams() + "&" + getAuthenticatableParams(responseMap);
			String result = OpenIDUtil.getResponseString(new URL(url + param));

			// Trimming lets a trailing newline in the reply still match.
			return result.trim().equals(OpenIDConstants.CORRECT_RESPONSE);
		} catch (IOException e) {
			// Wraps I/O failures, including a non-2xx status from the provider, as unchecked so
			// callers need no throws clause.
			throw new RuntimeException("cannot check authentication", e);
		}
	}

	private String openIDSettingParams() {
		return OpenIDConstants.Key.MODE + "=" + OpenIDConstants.CHECK_AUTHENTICATION + "&"
				+ OpenIDConstants.Key.RETURN_TO + "=" + OpenIDUtil.urlEncode(globalConfig.getReturnTo()) + "&"
				+ OpenIDConstants.Key.REALM + "=" + OpenIDUtil.urlEncode(globalConfig.getRealm());
	}

	/**
	 * Each value in responseConfig names a response parameter, which is sent under that name with
	 * its value from the map. At least one entry is required, or deleteCharAt(-1) throws.
	 */
	private String getAuthenticatableParams(Map<String, String> map) {
		StringBuilder stringBuilder = new StringBuilder(64);
		for (String key : responseConfig.getPropertiesKey()) {
			String value = responseConfig.getProperty(key);
			// Every parameter named in responseConfig must be present in the map, because
			// urlEncode cannot encode null.
			stringBuilder.append(String.format("%s=%s&", value, OpenIDUtil.urlEncode(map.get(value))));
		}
		return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
	}

}
