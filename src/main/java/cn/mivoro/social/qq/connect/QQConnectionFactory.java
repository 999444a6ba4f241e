package cn.mivoro.social.qq.connect;

import cn.mivoro.social.qq.api.QQ;

import org.springframework.social.connect.support.OAuth2ConnectionFactory;

/**
 * What Spring Social calls to sign a user in with QQ, under the provider id "qq".
 */
public class QQConnectionFactory extends OAuth2ConnectionFactory<QQ> {
	public QQConnectionFactory(String appId, String appSecret) {
		// "qq" becomes the provider id of every ConnectionKey, as in ("qq", openid).
		super("qq", new QQServiceProvider(appId, appSecret), new QQApiAdapter());
	}
}
