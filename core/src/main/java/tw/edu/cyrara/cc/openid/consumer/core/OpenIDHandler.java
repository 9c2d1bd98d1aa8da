/*
 * Builds the provider redirect URL, validates response maps and wraps them as consumers.
 */
package tw.edu.cyrara.cc.openid.consumer.core;

import java.util.Map;

public interface OpenIDHandler {

	OpenIDConsumer getConsumer(final Map map);

	String getAuthenticationURLString();

	boolean isResponseMapValid(final Map map);

}
