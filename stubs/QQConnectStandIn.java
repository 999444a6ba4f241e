/*
 * A stand-in for QQ Connect, not a part of the library: it lets the example sign in on this
 * machine. Run as: java stubs/QQConnectStandIn.java PORT USERS_FILE. It listens on 127.0.0.1 and
 * answers QQ's token, openid and profile requests from the users file, each labelled text/html.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class QQConnectStandIn {
	private static final String[] PROFILE_FIELDS = {"nickname", "gender", "is_yellow_vip", "vip", "is_yellow_year_vip", "yellow_vip_level", "level"};
	private static final Properties users = new Properties();

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		try (Reader in = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			users.load(in);
		}
		String appId = users.getProperty("app_id");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/oauth2.0/token", exchange -> {
			Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A code is matched against the users file and never used up, so the same code can be
			// exchanged again; QQ accepts each authorization code once and only for a short time.
			String openid = find("code", form.get("code"));
			String token = users.getProperty(openid + ".access_token");
			boolean known = openid != null && appId.equals(form.get("client_id")) && users.getProperty("app_secret").equals(form.get("client_secret"));
			answer(exchange, known ? "access_token=" + token + "&expires_in=7776000&refresh_token=refresh-" + token
					: "callback( {\"error\":100019,\"error_description\":\"code to access token error\"} );");
		});
		server.createContext("/oauth2.0/me", exchange -> {
			String openid = find("access_token", params(exchange.getRequestURI().getRawQuery()).get("access_token"));
			answer(exchange, openid != null ? "callback( {\"client_id\":\"" + appId + "\",\"openid\":\"" + openid + "\"} );"
					: "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );");
		});
		server.createContext("/user/get_user_info", exchange -> {
			Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
			String openid = query.get("openid");
			String error = find("access_token", query.get("access_token")) == null ? "access token check failed"
					: !appId.equals(query.get("oauth_consumer_key")) ? "oauth_consumer_key is not the app id"
					: users.getProperty(openid + ".nickname") == null ? "no user has this openid" : null;
			if (error != null) {
				answer(exchange, "{\"ret\":-1,\"msg\":\"" + error + "\"}");
				return;
			}
			StringBuilder json = new StringBuilder("{\"ret\":0,\"msg\":\"\"");
			for (String field : PROFILE_FIELDS) {
				json.append(",\"").append(field).append("\":\"").append(users.getProperty(openid + "." + field, "").replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			// These figure URLs point back at this server, which has no context for them, so
			// fetching one gets a 404 rather than the image QQ serves.
			String figure = "http://127.0.0.1:" + port + "/qzapp/" + appId + "/" + openid + "/";
			String figureQQ = "http://127.0.0.1:" + port + "/qqapp/" + appId + "/" + openid + "/";
			json.append(",\"figureurl\":\"" + figure + "30\",\"figureurl_1\":\"" + figure + "50\",\"figureurl_2\":\"" + figure + "100\"");
			answer(exchange, json.append(",\"figureurl_qq_1\":\"" + figureQQ + "40\",\"figureurl_qq_2\":\"" + figureQQ + "100\"}").toString());
		});
		server.start();
		System.out.println("QQ Connect stand-in on http://127.0.0.1:" + port + "/");
	}

	/** The user (its openid) whose given field has this value, or null. */
	private static String find(String field, String value) {
		for (String key : users.stringPropertyNames()) {
			if (key.endsWith("." + field) && users.getProperty(key).equals(value)) {
				return key.substring(0, key.length() - field.length() - 1);
			}
		}
		return null;
	}

	/** Form or query parameters; a repeated one keeps its first value. */
	private static Map<String, String> params(String text) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			String[] nameValue = pair.split("=", 2);
			params.putIfAbsent(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		return params;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
