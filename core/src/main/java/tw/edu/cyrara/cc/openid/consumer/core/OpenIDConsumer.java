/*
 * Gives read access to string properties looked up by key.
 */
package tw.edu.cyrara.cc.openid.consumer.core;

public interface OpenIDConsumer {

	String getProperty(final String key);

}
