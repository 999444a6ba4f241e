/*
 * Fetches user profiles from "user/get_user_info" through the RestTemplate it shares with
 * QQTemplate, so the token and consumer-key parameters are added to each call.
 */
package cn.mivoro.social.qq.api.impl;

import cn.mivoro.social.qq.api.UserInfo;
import cn.mivoro.social.qq.api.UserOperations;

import java.net.URI;

import org.springframework.web.client.RestTemplate;

class UserTemplate extends AbstractQQOperations implements UserOperations {
	private final RestTemplate restTemplate;
	private final QQTemplate qqTemplate;

	public UserTemplate(QQTemplate qqTemplate, boolean isAuthorized) {
		super(isAuthorized);
		this.qqTemplate = qqTemplate;
		this.restTemplate = qqTemplate.getRestTemplate();
	}

	@Override
	public UserInfo getUserProfile() {
		requireAuthorization();
		// The openid comes from qqTemplate, which fetches it once and caches it.
		return getUserProfile(qqTemplate.getOpenid());
	}
	
	/**
	 * Builds the URI with openid as a query parameter and maps the JSON reply to UserInfo.
	 */
	public UserInfo getUserProfile(String openid) {
		URI uri =  buildUri("user/get_user_info", "openid", openid);
		return restTemplate.getForObject(uri, UserInfo.class);
	}
}
