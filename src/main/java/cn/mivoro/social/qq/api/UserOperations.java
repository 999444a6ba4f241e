/*
 * Fetches a QQ user profile, either for the current user or for a given openid.
 */
package cn.mivoro.social.qq.api;

public interface UserOperations {
	UserInfo getUserProfile();
	
	UserInfo getUserProfile(String openid);
}
