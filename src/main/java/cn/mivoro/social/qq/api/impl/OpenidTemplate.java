/*
 * Fetches the current user's openid by calling "oauth2.0/me" through the shared RestTemplate and
 * pulling the id out of the raw response text with a regex. If no match is found, it throws
 * NoOpenidException.
 */
package cn.mivoro.social.qq.api.impl;

import cn.mivoro.social.qq.api.NoOpenidException;
import cn.mivoro.social.qq.api.OpenidOperation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class OpenidTemplate extends AbstractQQOperations implements OpenidOperation {
	/**
	 * Group 1 captures the word characters after "openid":"; for example, a body holding
	 * "openid":"ABC123" yields ABC123.
	 */
	private static final Pattern OPENID_PATTERN = Pattern.compile("\"openid\":\"([\\w]+)\"");
	private final RestTemplate restTemplate;

	public OpenidTemplate(RestTemplate restTemplate, boolean isAuthorized) {
		super(isAuthorized);
		this.restTemplate = restTemplate;
	}
	
	@Override
	public String getOpenid() {
		requireAuthorization();
		ResponseEntity<String> response = restTemplate.getForEntity(buildUri("oauth2.0/me"), String.class);
		// The body is scanned as plain text rather than parsed as JSON, and find() takes the first
		// match anywhere in it.
		Matcher m = OPENID_PATTERN.matcher(response.getBody());
		if (m.find()) {
			return m.group(1);
		} else {
			throw new NoOpenidException();
		}
	}

}
