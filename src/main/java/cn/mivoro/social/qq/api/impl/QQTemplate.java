/*
 * OAuth2 API binding for QQ that sends the access token as a query parameter, buffers requests,
 * and adds the consumer-key interceptor to its RestTemplate. Its JSON converter accepts text/html
 * and maps UserInfo through QQModule. The openid is fetched lazily through OpenidTemplate and kept
 * in a field, and UserTemplate reads it back through getOpenid.
 */
package cn.mivoro.social.qq.api.impl;

import cn.mivoro.social.qq.api.QQ;
import cn.mivoro.social.qq.api.UserOperations;
import cn.mivoro.social.qq.api.impl.json.QQModule;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.social.oauth2.AbstractOAuth2ApiBinding;
import org.springframework.social.oauth2.TokenStrategy;
import org.springframework.social.support.ClientHttpRequestFactorySelector;
import org.springframework.web.client.RestTemplate;

public class QQTemplate extends AbstractOAuth2ApiBinding implements QQ {
	
	private UserOperations userOperations;
	private String consumerKey;
	/**
	 * Holds the cached openid; it stays null until the first successful getOpenid call.
	 */
	private String openid = null;

	public QQTemplate(String accessToken, String consumerKey) {
 		super(accessToken, TokenStrategy.ACCESS_TOKEN_PARAMETER);
 		super.setRequestFactory(ClientHttpRequestFactorySelector.bufferRequests(getRestTemplate().getRequestFactory()));
 		// consumerKey must be set before addConsumerKey runs, because the interceptor copies its
 		// value when it is built.
 		this.consumerKey = consumerKey;
 		addConsumerKey(getRestTemplate());
 		// Built last, since UserTemplate reads this instance's RestTemplate, which must already
 		// carry its interceptors.
 		userOperations = new UserTemplate(this, isAuthorized());
 	}
	
	/**
	 * Runs the base configureRestTemplate first, then appends the consumer-key interceptor to the
	 * interceptors that are already there, so the existing ones keep their place and run before
	 * it.
	 */
	protected RestTemplate addConsumerKey (RestTemplate restTemplate) {
		super.configureRestTemplate(restTemplate);
		List<ClientHttpRequestInterceptor> intercepters = restTemplate.getInterceptors();
		intercepters.add(new ConsumerKeyRequestIntercepter(consumerKey));
		restTemplate.setInterceptors(intercepters);
		return restTemplate;
	}
	
	public UserOperations userOperations() {
		return userOperations;
	}

	/**
	 * Any factory set later is wrapped with bufferRequests, in the same way as the one set in the
	 * constructor.
	 */
	@Override
	public void setRequestFactory(ClientHttpRequestFactory requestFactory) {
		super.setRequestFactory(ClientHttpRequestFactorySelector.bufferRequests(requestFactory));
	}

	/**
	 * Used by the base binding for JSON responses; it accepts text/html and registers QQModule so
	 * that UserInfo is mapped through its mix-in.
	 */
	@Override
	protected MappingJackson2HttpMessageConverter getJsonMessageConverter() {
		MappingJackson2HttpMessageConverter converter = new HTMLMappingJackson2HttpMessageConverter();
		converter.setObjectMapper(new ObjectMapper().registerModule(new QQModule()));
		return converter;
	}

	@Override
	public String getOpenid() {
		// Only the first call makes an HTTP request. If that request throws, openid stays null and
		// the next call tries again.
		if (openid == null) {
			OpenidTemplate openidTemplate = new OpenidTemplate(getRestTemplate(), isAuthorized());
			openid = openidTemplate.getOpenid();
		}
		return openid;
	}

}
