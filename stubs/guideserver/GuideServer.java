/*
 * Stand-in for the app's own guide server, which can't be had: a small HTTP server on this
 * machine that answers the app's calls from the data file guide-data.json beside it, keeps the
 * replies and view records posted to it, and serves its pages and placeholder pictures.
 */
package guideserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideServer {
	private static final int PAGE = 10;
	private static final Gson GSON = new Gson();
	private static HttpServer s_Server;
	private static JsonObject s_Data;
	/** Replies per contentId, newest first. */
	private static final Map<String, List<JsonObject>> s_Replies = new HashMap<String, List<JsonObject>>();
	/** Every view recorded through social/operation/add, with the fields sent. */
	public static final List<Map<String, String>> OPERATIONS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Every path asked for, in order. */
	public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

	public static synchronized void start(int port) throws IOException {
		if (s_Server != null) {
			return;
		}
		if (s_Data == null) {
			s_Data = JsonParser.parseReader(new InputStreamReader(GuideServer.class.getResourceAsStream("guide-data.json"),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : s_Data.getAsJsonObject("replies").entrySet()) {
				s_Replies.put(entry.getKey(), objects(entry.getValue().getAsJsonArray()));
			}
		}
		s_Server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		s_Server.createContext("/", GuideServer::handle);
		s_Server.start();
	}

	public static synchronized void stop() {
		if (s_Server != null) {
			s_Server.stop(0);
			s_Server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		REQUESTS.add(path);
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/img/")) {
			InputStream image = GuideServer.class.getResourceAsStream("img/" + path.substring(5));
			body = image == null ? null : image.readAllBytes();
			type = "image/png";
		} else if (path.startsWith("/pages/")) {
			JsonElement page = s_Data.getAsJsonObject("pages").get(path.substring(7));
			body = page == null ? null : page.getAsString().getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> params = params(form + "&" + (query != null ? query : ""));
			JsonObject answer = answer(path.substring(1), params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
			body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private static synchronized JsonObject answer(String call, Map<String, String> params, String base) {
		switch (call) {
			case "share/url": {
				JsonElement link = s_Data.getAsJsonObject("shares").get(value(params, "code"));
				if (link == null) {
					return fail("未知的分享代码");
				}
				JsonObject result = new JsonObject();
				result.addProperty("value", base + link.getAsString());
				return ok("result", result);
			}
			case "food/list":
				return ok("products", page(foods(params), value(params, "iDisplayStart")));
			case "column/list": {
				JsonElement columns = s_Data.getAsJsonObject("columns").get(value(params, "code"));
				if (columns == null) {
					return fail("未知的栏目");
				}
				JsonArray list = new JsonArray();
				for (JsonObject column : objects(columns.getAsJsonArray())) {
					column.addProperty("htmlUrl", base + "pages/" + column.get("page").getAsString());
					list.add(column);
				}
				return ok("columns", list);
			}
			case "social/mark/list": {
				List<JsonObject> replies = s_Replies.get(value(params, "contentId"));
				return ok("socialCommentList", page(replies != null ? replies : new ArrayList<JsonObject>(),
						value(params, "start")));
			}
			case "social/mark/add":
				return addReply(params);
			case "social/operation/add":
				OPERATIONS.add(params);
				return ok("result", new JsonObject());
			default:
				return null;
		}
	}

	private static JsonObject addReply(Map<String, String> params) {
		if (value(params, "token").isEmpty()) {
			return fail("请先登录");
		}
		String content = URLDecoder.decode(value(params, "content"), StandardCharsets.UTF_8).trim();
		if (content.isEmpty()) {
			return fail("内容不能为空");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("userName", "游客");
		reply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		reply.addProperty("content", content);
		for (String key : new String[] { "address", "longitude", "latitude" }) {
			reply.addProperty(key, value(params, key));
		}
		s_Replies.computeIfAbsent(value(params, "contentId"), id -> new ArrayList<JsonObject>()).add(0, reply);
		return ok("result", GSON.toJsonTree("评论成功"));
	}

	/** Foods of the typeCode, in the order asked: price (cheapest first), sales (most first), distance (nearest first). */
	private static List<JsonObject> foods(Map<String, String> params) {
		List<JsonObject> foods = new ArrayList<JsonObject>();
		for (JsonObject food : objects(s_Data.getAsJsonArray("foods"))) {
			if (food.get("typeCode").getAsString().equals(value(params, "typeCode"))) {
				foods.add(food);
			}
		}
		switch (value(params, "orderby")) {
			case "price":
				foods.sort(Comparator.comparingDouble(food -> number(food, "price")));
				break;
			case "sales":
				foods.sort(Comparator.comparingDouble(food -> -number(food, "sales")));
				break;
			case "distance":
				try {
					double lon = Double.parseDouble(value(params, "longitude"));
					double lat = Double.parseDouble(value(params, "latitude"));
					double scale = Math.cos(Math.toRadians(lat));
					foods.sort(Comparator.comparingDouble(food -> Math.pow((number(food, "longitude") - lon) * scale, 2)
							+ Math.pow(number(food, "latitude") - lat, 2)));
				} catch (NumberFormatException e) {
					// no location sent: the file's order
				}
				break;
		}
		return foods;
	}

	private static JsonArray page(List<JsonObject> items, String start) {
		int from = start.isEmpty() ? 0 : Math.min(Integer.parseInt(start), items.size());
		JsonArray page = new JsonArray();
		for (JsonObject item : items.subList(from, Math.min(from + PAGE, items.size()))) {
			page.add(item);
		}
		return page;
	}

	private static JsonObject ok(String key, JsonElement data) {
		JsonObject answer = status(1, "ok");
		answer.add(key, data);
		return answer;
	}

	private static JsonObject fail(String msg) {
		return status(0, msg);
	}

	private static JsonObject status(int ret, String msg) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", ret);
		answer.addProperty("msg", msg);
		return answer;
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : array) {
			list.add(element.getAsJsonObject().deepCopy());
		}
		return list;
	}

	private static double number(JsonObject object, String key) {
		return object.get(key).getAsDouble();
	}

	private static String value(Map<String, String> params, String key) {
		return params.containsKey(key) ? params.get(key) : "";
	}

	private static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
