/*
 * Drives QQTemplate against a mock server bound to its own RestTemplate, so no network is used.
 * Each test queues the requests it expects in order, and verify fails if one was not made, while a
 * request beyond them fails at once. The tests cover the openid lookup at oauth2.0/me and when it
 * is repeated, the token check, binding a profile by the user's own or a given openid, and how
 * strictly the vip flag parses.
 */
package cn.mivoro.social.qq.api.impl;

import static org.junit.Assert.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import cn.mivoro.social.qq.api.NoOpenidException;
import cn.mivoro.social.qq.api.UserInfo;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.social.MissingAuthorizationException;
import org.springframework.test.web.client.MockRestServiceServer;

public class QQTemplateTest {
	private static final String ME = "https://graph.qq.com/oauth2.0/me?access_token=T";
	/**
	 * requestTo compares the whole URL, so the query order openid, access_token,
	 * oauth_consumer_key must match what the template builds; %s takes the openid.
	 */
	private static final String USER_INFO = "https://graph.qq.com/user/get_user_info?openid=%s&access_token=T&oauth_consumer_key=APPID";
	private static final String OPENID_BODY = "callback( {\"client_id\":\"APPID\",\"openid\":\"OPENID\"} );";

	private final QQTemplate qq = new QQTemplate("T", "APPID");
	private final MockRestServiceServer server = MockRestServiceServer.createServer(qq.getRestTemplate());

	@Test
	public void getOpenidAsksAgainOnlyAfterARefusal() {
		server.expect(requestTo(ME)).andRespond(withSuccess(
				"callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );", MediaType.TEXT_HTML));
		server.expect(requestTo(ME)).andRespond(withSuccess(OPENID_BODY, MediaType.TEXT_HTML));
		try {
			qq.getOpenid();
			fail();
		} catch (NoOpenidException e) {
		}
		// The refusal was not remembered, so this call asks again; the next call has to use the
		// stored openid, since a third request to me would fail the mock.
		assertEquals("OPENID", qq.getOpenid());
		assertEquals("OPENID", qq.getOpenid());
		server.verify();
	}

	@Test(expected = MissingAuthorizationException.class)
	public void getOpenidNeedsAnAccessToken() {
		QQTemplate anonymous = new QQTemplate(null, "APPID");
		// With no expectations any request would fail with an assertion error, so getting
		// MissingAuthorizationException shows the check comes before any request.
		MockRestServiceServer.createServer(anonymous.getRestTemplate());
		anonymous.getOpenid();
	}

	@Test
	public void getUserProfileLooksUpTheOpenidFirst() {
		server.expect(requestTo(ME)).andRespond(withSuccess(OPENID_BODY, MediaType.TEXT_HTML));
		server.expect(requestTo(String.format(USER_INFO, "OPENID"))).andRespond(withSuccess("{\"ret\":0,\"msg\":\"\","
				+ "\"nickname\":\"Lin\",\"gender\":\"女\",\"province\":\"Hubei\",\"figureurl\":\"u/30\",\"figureurl_1\":\"u/50\","
				+ "\"figureurl_2\":\"u/100\",\"figureurl_qq_1\":\"q/40\",\"figureurl_qq_2\":\"q/100\",\"is_yellow_vip\":\"1\","
				+ "\"vip\":\"0\",\"yellow_vip_level\":\"7\",\"level\":\"3\",\"is_yellow_year_vip\":\"1\"}", MediaType.TEXT_HTML));
		UserInfo user = qq.userOperations().getUserProfile();
		server.verify();
		assertEquals("Lin 女 u/30 u/50 u/100 q/40 q/100", user.getNickName() + " " + user.getGender() + " " + user.getFigureUrl()
				+ " " + user.getFigureUrl50() + " " + user.getFigureUrl100() + " " + user.getFigureUrlQQ40() + " " + user.getFigureUrlQQ100());
		assertTrue(user.isYellowVip() && !user.isVip() && user.isYellowYearVip());
		assertEquals(7, user.getYellowVipLevel());
		assertEquals(3, user.getLevel());
		// ret is a JSON number, so extraData holds an Integer, which equals the boxed 0.
		assertEquals(0, user.getExtraData().get("ret"));
		assertEquals("Hubei", user.getExtraData().get("province"));
	}

	@Test
	public void getUserProfileOfAnotherOpenid() {
		// Only the profile request is expected: a given openid skips the lookup at me.
		server.expect(requestTo(String.format(USER_INFO, "OTHER"))).andRespond(withSuccess("{\"nickname\":\"Wu\"}", MediaType.TEXT_HTML));
		assertEquals("Wu", qq.userOperations().getUserProfile("OTHER").getNickName());
		server.verify();
	}

	@Test
	public void flagsAreOnlyZeroOrOne() throws IOException {
		ObjectMapper mapper = qq.getJsonMessageConverter().getObjectMapper();
		// Spaces around "1" are accepted.
		assertTrue(mapper.readValue("{\"vip\":\" 1 \"}", UserInfo.class).isVip());
		// Each of a quoted word, an empty string, a JSON boolean and a JSON number must fail to
		// bind.
		for (String flag : new String[] {"\"true\"", "\"\"", "true", "1"}) {
			try {
				mapper.readValue("{\"vip\":" + flag + "}", UserInfo.class);
				fail(flag);
			} catch (JsonMappingException e) {
			}
		}
	}
}
