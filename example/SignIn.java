/*
 * The library's example: the host's part of a QQ sign-in. Arguments: app id, app secret, code,
 * and optionally another user's openid.
 */
import cn.mivoro.social.qq.api.QQ;
import cn.mivoro.social.qq.api.UserInfo;
import cn.mivoro.social.qq.connect.QQConnectionFactory;

import org.springframework.social.connect.Connection;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.social.oauth2.OAuth2Parameters;

/**
 * Walks the host's side of a sign-in in order: print the URL the user is sent to, trade the code
 * the user comes back with for a grant, then build a connection from that grant and read profiles
 * through it.
 */
public class SignIn {
	public static void main(String[] args) {
		// OAuth2 has the token request repeat the redirect URI given when authorizing, so one
		// value serves both calls.
		String redirectUri = "http://localhost/signin/qq";
		QQConnectionFactory factory = new QQConnectionFactory(args[0], args[1]);
		OAuth2Parameters parameters = new OAuth2Parameters();
		parameters.setRedirectUri(redirectUri);
		System.out.println("authorize URL: " + factory.getOAuthOperations().buildAuthorizeUrl(parameters));
		// The null is the map of extra token parameters, so only the standard ones are sent.
		AccessGrant grant = factory.getOAuthOperations().exchangeForAccess(args[2], redirectUri, null);
		Connection<QQ> connection = factory.createConnection(grant);
		System.out.println("provider user id: " + connection.getKey().getProviderUserId());
		System.out.println("display name: " + connection.getDisplayName());
		System.out.println("image URL: " + connection.getImageUrl());
		System.out.println("profile URL: " + connection.getProfileUrl());
		// test() reports a refused token as false rather than throwing, as the factory test
		// checks.
		System.out.println("test: " + connection.test());
		print(connection.getApi().userOperations().getUserProfile());
		// A fourth argument is another user's openid, looked up with the same token.
		if (args.length > 3) {
			print(connection.getApi().userOperations().getUserProfile(args[3]));
		}
	}

	private static void print(UserInfo user) {
		System.out.println("profile: " + user.getNickName() + ", " + user.getGender() + ", yellow vip " + user.isYellowVip()
				+ ", vip " + user.isVip() + ", yellow year vip " + user.isYellowYearVip() + ", yellow vip level "
				+ user.getYellowVipLevel() + ", level " + user.getLevel() + ", other keys " + user.getExtraData());
		System.out.println("figures: " + user.getFigureUrl() + " " + user.getFigureUrl50() + " " + user.getFigureUrl100() + " "
				+ user.getFigureUrlQQ40() + " " + user.getFigureUrlQQ100());
	}
}
