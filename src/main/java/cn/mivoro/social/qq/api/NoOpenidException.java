/*
 * Unchecked Spring Social API error, tagged with provider "QQ", raised when no openid can be found
 * in a response.
 */
package cn.mivoro.social.qq.api;

import org.springframework.social.ApiException;

public class NoOpenidException extends ApiException {
	public NoOpenidException() {
		super("QQ", "Cannot find openid in response.");
	}
}
