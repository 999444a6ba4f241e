package cn.mivoro.social.qq.api.impl;

import java.net.URI;

import org.springframework.social.MissingAuthorizationException;
import org.springframework.social.support.URIBuilder;

/**
 * Base of the QQ operations: the authorization check and URIs under the API base, which the
 * system property qq.api.url can point at another server.
 */
public abstract class AbstractQQOperations {
	private final boolean isAuthorized;

	public AbstractQQOperations(boolean isAuthorized) {
		this.isAuthorized = isAuthorized;
	}

	/**
	 * The API base, https://graph.qq.com/ unless qq.api.url is set.
	 */
	public static String getApiUrl() {
		return System.getProperty("qq.api.url", "https://graph.qq.com/");
	}

	/**
	 * Throws before any request goes out, as for a QQTemplate built with a null token.
	 */
	protected void requireAuthorization() {
		if (!isAuthorized) {
			throw new MissingAuthorizationException("qq");
		}
	}

	protected URI buildUri(String path) {
		return URIBuilder.fromUri(getApiUrl() + path).build();
	}

	protected URI buildUri(String path, String name, String value) {
		return URIBuilder.fromUri(getApiUrl() + path).queryParam(name, value).build();
	}
}
