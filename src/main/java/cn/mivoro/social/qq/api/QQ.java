/*
 * QQ API binding that gives user-profile operations and the current user's openid.
 */
package cn.mivoro.social.qq.api;

import org.springframework.social.ApiBinding;

public interface QQ extends ApiBinding {
	UserOperations userOperations();
	
	String getOpenid();
}
