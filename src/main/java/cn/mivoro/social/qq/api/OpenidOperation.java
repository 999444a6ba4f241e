/*
 * Contract for fetching the openid of the user whose access token is in use.
 */
package cn.mivoro.social.qq.api;

public interface OpenidOperation {
	String getOpenid();
}
