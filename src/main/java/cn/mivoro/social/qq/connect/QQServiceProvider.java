/*
 * Builds the OAuth2 template for QQ's authorize and token endpoints and hands out a new QQTemplate
 * for each access token. The endpoint URLs are read from the API base once, when the provider is
 * built, so qq.api.url has to be set before then.
 */
package cn.mivoro.social.qq.connect;

import cn.mivoro.social.qq.api.QQ;
import cn.mivoro.social.qq.api.impl.AbstractQQOperations;
import cn.mivoro.social.qq.api.impl.HTMLFormMapHttpMessageConverter;
import cn.mivoro.social.qq.api.impl.QQTemplate;

import org.springframework.social.oauth2.AbstractOAuth2ServiceProvider;
import org.springframework.social.oauth2.OAuth2Template;
import org.springframework.web.client.RestTemplate;

/**
 * QQ's OAuth2 flow under the API base; the client id and secret go as request parameters, and
 * the token answer is a form labelled text/html.
 */
public class QQServiceProvider extends AbstractOAuth2ServiceProvider<QQ> {
	private final String appId;

	public QQServiceProvider(String appId, String appSecret) {
		super(createOAuth2Template(appId, appSecret));
		this.appId = appId;
	}

	private static OAuth2Template createOAuth2Template(String appId, String appSecret) {
		String base = AbstractQQOperations.getApiUrl();
		OAuth2Template template = new OAuth2Template(appId, appSecret, base + "oauth2.0/authorize", base + "oauth2.0/token") {
			@Override
			protected RestTemplate createRestTemplate() {
				RestTemplate restTemplate = super.createRestTemplate();
				// Appended after the default converters, so it only reads what they cannot, such
				// as the token form QQ labels text/html.
				restTemplate.getMessageConverters().add(new HTMLFormMapHttpMessageConverter());
				return restTemplate;
			}
		};
		// Puts client_id and client_secret in the token request body, which the factory test
		// checks.
		template.setUseParametersForClientAuthentication(true);
		return template;
	}

	@Override
	public QQ getApi(String accessToken) {
		return new QQTemplate(accessToken, appId);
	}
}
