package cn.mivoro.social.qq.connect;

import cn.mivoro.social.qq.api.QQ;
import cn.mivoro.social.qq.api.UserInfo;

import org.springframework.social.connect.ApiAdapter;
import org.springframework.social.connect.ConnectionValues;
import org.springframework.social.connect.UserProfile;

public class QQApiAdapter implements ApiAdapter<QQ> {

	/**
	 * Counts the binding as working if the openid can be fetched; any exception, including
	 * NoOpenidException, gives false.
	 */
	public boolean test(QQ api) {
		try {
			api.getOpenid();
			return true;
		} catch (Exception e) {
			return false;
		}		 
	}

	public void setConnectionValues(QQ api, ConnectionValues values) {
		// Fetching the profile first also caches the openid, so the getOpenid call below does not
		// send a second request.
		UserInfo userInfo = api.userOperations().getUserProfile();
		values.setProviderUserId(api.getOpenid());
		values.setDisplayName(userInfo.getNickName());
		values.setImageUrl(userInfo.getFigureUrl());
		// The profile URL is set to the figureurl_qq_2 image URL.
		values.setProfileUrl(userInfo.getFigureUrlQQ100());
	}

	/**
	 * Uses Spring Social's adapter contract to turn a QQ binding into connection values.
	 */
	public UserProfile fetchUserProfile(QQ api) {
		return UserProfile.EMPTY; //if no information to get, return blank;
	}

	public void updateStatus(QQ api, String message) {
		
	}

}
