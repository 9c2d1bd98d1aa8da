/*
 * Plain mutable holder that Spring Boot fills through the setters. Neither field has a default, so
 * an unset property leaves it null.
 */
package tw.edu.cyrara.cc.card.client.springboot.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Bound from card.client.url and card.client.token.
 */
@ConfigurationProperties(prefix = "card.client")
public class CardClientConfig {

	private String url;
	private String token;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
