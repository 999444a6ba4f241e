/*
 * Runs a whole sign-in through QQConnectionFactory against an HttpServer on loopback, which
 * qq.api.url points the library at. The server picks its answer by path suffix: a form holding the
 * token for token, the openid for me when the token is T and an error otherwise, and a profile for
 * any other path. The test then checks the token request, the grant, the connection built from it,
 * and a connection holding another token.
 */
package cn.mivoro.social.qq.connect;

import static org.junit.Assert.*;

import cn.mivoro.social.qq.api.QQ;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionData;
import org.springframework.social.connect.ConnectionKey;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.util.StreamUtils;

/**
 * Signs in against a server on loopback that answers as QQ does, for the token T only.
 */
public class QQConnectionFactoryTest {
	/**
	 * Port 0 lets the system pick a free port, read back when qq.api.url is set.
	 */
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	/**
	 * Written on the server's thread during the exchange and read by the test after
	 * exchangeForAccess returns.
	 */
	private String tokenRequest;

	public QQConnectionFactoryTest() throws IOException {
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body;
			if (path.endsWith("token")) {
				tokenRequest = StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
				body = "access_token=T&expires_in=7776000&refresh_token=R";
			} else if (!path.endsWith("me")) {
				body = "{\"ret\":0,\"nickname\":\"Lin\",\"figureurl\":\"u/30\",\"figureurl_qq_2\":\"q/100\"}";
			} else if (exchange.getRequestURI().getQuery().contains("access_token=T")) {
				body = "callback( {\"client_id\":\"APPID\",\"openid\":\"OPENID\"} );";
			} else {
				body = "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// Has to come before any QQConnectionFactory is built, as the provider reads the base for
		// its token and authorize URLs then.
		System.setProperty("qq.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stop() {
		System.clearProperty("qq.api.url");
		server.stop(0);
	}

	@Test
	public void signIn() {
		QQConnectionFactory factory = new QQConnectionFactory("APPID", "SECRET");
		AccessGrant grant = factory.getOAuthOperations().exchangeForAccess("CODE", "http://localhost/back", null);
		assertTrue(tokenRequest, tokenRequest.contains("client_id=APPID") && tokenRequest.contains("client_secret=SECRET"));
		assertEquals("T", grant.getAccessToken());
		assertEquals("R", grant.getRefreshToken());
		// expires_in is in seconds: 7776000 × 1000 gives 7776000000 ms after now, with 60000 ms of
		// slack for the time the exchange took.
		assertEquals(System.currentTimeMillis() + 7776000000L, grant.getExpireTime(), 60000);

		Connection<QQ> connection = factory.createConnection(grant);
		assertEquals(new ConnectionKey("qq", "OPENID"), connection.getKey());
		assertEquals("Lin", connection.getDisplayName());
		assertEquals("u/30", connection.getImageUrl());
		assertEquals("q/100", connection.getProfileUrl());
		assertTrue(connection.test());
		// The me lookup refuses BAD, and test() reports that as false.
		assertFalse(factory.createConnection(new ConnectionData("qq", "OPENID", null, null, null, "BAD", null, null, null)).test());
	}
}
