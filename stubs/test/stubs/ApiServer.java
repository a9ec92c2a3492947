/*
 * Small working replacement for the API server, on the JDK's com.sun.net.httpserver, on 127.0.0.1:
 * it keeps the tokens it issued, each uid's bound band MAC and the rows uploaded for each uid.
 * Its sign-in part (authorize, token) is a plain stand-in for the sign-in service: the account
 * in `user` signs in on its authorize page.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

	/** uid to the bound band's MAC, 12 hex digits; the SDK has no call for binding */
	public final Map<String, String> macs = new ConcurrentHashMap<>();
	/** uid to the rows uploaded for it */
	public final Map<String, List<String>> rows = new ConcurrentHashMap<>();
	/** the row count of each upload post accepted */
	public final List<Integer> uploads = new CopyOnWriteArrayList<>();
	public String user = "10001";
	public final String host;
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final HttpServer server;

	public ApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Issues a token for uid and gives the token path's answer. */
	public String issue(String uid) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, uid);
		return "{\"access_token\":\"" + token + "\",\"uid\":\"" + uid + "\"}";
	}

	/** Plays the browser: opens url and gives the redirect it answers. */
	public static String open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.getResponseCode();
		return conn.getHeaderField("Location");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		String uid = tokens.get(String.valueOf(query.get("access_token")));
		String answer = "{\"code\":1,\"message\":\"refused\"}";
		if (path.equals("/oauth/authorize")) {
			String code = UUID.randomUUID().toString();
			String redirect = query.get("redirect_uri") + "?error=invalid_client";
			if (!query.getOrDefault("client_id", "").isEmpty()) {
				codes.put(code, user);
				redirect = query.get("redirect_uri") + "?code=" + code + "&state=" + query.get("state");
			}
			exchange.getResponseHeaders().add("Location", redirect);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
			return;
		} else if (path.equals("/oauth/token")) {
			String who = codes.remove(String.valueOf(parse(body).get("code")));
			answer = who == null ? "{\"error\":\"invalid_grant\"}" : issue(who);
		} else if (path.equals("/v1/bong/mac") && macs.containsKey(String.valueOf(uid))) {
			answer = "{\"code\":0,\"message\":\"ok\",\"value\":{\"mac\":\"" + macs.get(uid) + "\"}}";
		} else if (path.equals("/v1/data/upload/" + uid)) {
			List<String> posted = Arrays.asList(body.split(","));
			rows.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).addAll(posted);
			uploads.add(posted.size());
			answer = "{\"code\":0}";
		}
		byte[] bytes = answer.getBytes(UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
		return map;
	}
}
