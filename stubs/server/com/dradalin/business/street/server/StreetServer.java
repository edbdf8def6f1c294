/*
 * Stand-in for the merchant app's HTTP server, for runs and tests on this machine: a small server
 * on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, that keeps one store's data in memory
 * (loaded from street_seed.json beside it) and answers each endpoint that the app form-posts to,
 * with the keys that the app reads. It also serves the placeholder pictures under /img/.
 */
package com.dradalin.business.street.server;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StreetServer {

	/** The port of the manifest's server_url. */
	public static final int PORT = 18080;

	private final HttpServer server;
	private final String base;
	private final JsonObject data;
	private final JsonObject account;
	private final Map<String, Integer> tokens = new HashMap<>();

	private StreetServer(int port) throws IOException {
		try (InputStream in = StreetServer.class.getResourceAsStream("/street_seed.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		account = data.getAsJsonObject("account");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + port;
		server.createContext("/", this::handle);
		server.start();
	}

	public static StreetServer start() throws IOException {
		return new StreetServer(PORT);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/img/")) {
			try (InputStream in = StreetServer.class.getResourceAsStream(path)) {
				if (in == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, "image/png", in.readAllBytes());
				}
			}
			return;
		}
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JsonObject reply;
		synchronized (this) {
			reply = answer(path, form);
		}
		send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject answer(String path, Map<String, String> form) {
		if (path.equals("/api/user/login.action")) {
			if (!account.get("account").getAsString().equals(form.get("account"))
					|| !account.get("password").getAsString().equals(form.get("password"))) {
				return error(-1, "账号或密码错误");
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, account.get("userId").getAsInt());
			JsonObject reply = ok();
			reply.add("userId", account.get("userId"));
			reply.addProperty("authToken", token);
			reply.add("storeId", account.get("storeId"));
			reply.add("oper_id", account.get("oper_id"));
			return reply;
		}
		Integer user = tokens.get(form.get("authToken"));
		if (user == null || !String.valueOf(user).equals(form.get("userId"))) {
			return error(-2, "登录已失效，请重新登录");
		}
		int store = account.get("storeId").getAsInt();
		switch (path) {
		case "/api/order/lineOrderMonthlyBilling.action":
			return page(form, "lineOrder", monthly(bills("lineOrder", store)));
		case "/api/order/teamBuyOrderMonthlyBilling.action":
			return page(form, "teamorder", monthly(bills("teamOrder", store)));
		case "/api/order/shopOrderMonthlyBilling.action":
			return page(form, "shoporder", monthly(bills("shopOrder", store)));
		case "/api/order/lineOrder.action":
			return page(form, "list", bills("lineOrder", store));
		case "/api/order/shopOrder.action":
			return page(form, "list", bills("shopOrder", store));
		case "/api/teambuy/teambuyoder.action":
			return page(form, "list", teamOrders(store, Integer.parseInt(form.getOrDefault("Order_state", "0"))));
		case "/api/teambuy/teambuyoderinfo.action":
			return teamOrderInfo(store, form.get("order_teambuy_id"));
		case "/api/teambuy/teamBuyList.action":
			return page(form, "list", pictures(of("goods", store), "teambuy_icon"));
		case "/api/teambuy/teamBuyAdded.action":
			return changeGoods(store, form.get("teambuyId"), "teambuy_state",
					"1".equals(form.get("teamBuyAdded")) ? 1 : 3);
		case "/api/teambuy/teamBuyExtension.action":
			return extend(store, form, "teambuy_end_date");
		case "/api/teambuy/teamBuyTicketExtension.action":
			return extend(store, form, "teambuy_ticket_end_date");
		case "/api/vip/vipList.action":
			return page(form, "list", of("vip", store));
		case "/api/coupon/couponList.action":
			return page(form, "list", pictures(of("coupon", store), "card_qry"));
		default:
			return error(-3, "接口不存在: " + path);
		}
	}

	/** The records of one kind that belong to the store, as copies. */
	private List<JsonObject> of(String kind, int store) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(kind)) {
			if (e.getAsJsonObject().get("store_id").getAsInt() == store) {
				list.add(e.getAsJsonObject().deepCopy());
			}
		}
		return list;
	}

	private JsonObject find(String kind, int store, String key, String value) {
		for (JsonElement e : data.getAsJsonArray(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("store_id").getAsInt() == store && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private List<JsonObject> pictures(List<JsonObject> list, String key) {
		for (JsonObject o : list) {
			o.addProperty(key, base + "/img/" + o.get(key).getAsString());
		}
		return list;
	}

	/** A store's orders of one kind as bills, newest first. */
	private List<JsonObject> bills(String kind, int store) {
		List<JsonObject> list = of(kind, store);
		for (JsonObject o : list) {
			if (o.has("order_create_date")) {
				o.add("order_creat_date", o.remove("order_create_date"));
				o.add("total_price", o.get("order_price"));
			}
		}
		list.sort(Comparator.comparing((JsonObject o) -> o.get("order_creat_date").getAsString()).reversed());
		return list;
	}

	/** Gives each bill its month and the month's total. */
	private List<JsonObject> monthly(List<JsonObject> bills) {
		Map<String, Double> totals = new HashMap<>();
		for (JsonObject o : bills) {
			String month = o.get("order_creat_date").getAsString().substring(0, 7);
			o.addProperty("month", month);
			totals.merge(month, o.get("order_price").getAsDouble(), Double::sum);
		}
		for (JsonObject o : bills) {
			o.addProperty("monthCountMoney", Math.round(totals.get(o.get("month").getAsString()) * 100) / 100.0);
		}
		return bills;
	}

	/** Order_state 0 all, 1 paid, 2 unpaid, 3 refunded; an order's order_state is 1 paid, 2 failed, 3 unpaid, 4 refunded. */
	private List<JsonObject> teamOrders(int store, int filter) {
		int[] wanted = { 0, 1, 3, 4 };
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : pictures(of("teamOrder", store), "order_icon")) {
			if (filter == 0 || o.get("order_state").getAsInt() == wanted[filter]) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { "order_id", "order_icon", "order_price", "order_num", "order_state" }) {
					row.add(key, o.get(key));
				}
				list.add(row);
			}
		}
		return list;
	}

	private JsonObject teamOrderInfo(int store, String orderId) {
		JsonObject order = find("teamOrder", store, "order_id", String.valueOf(orderId));
		if (order == null) {
			return error(-4, "订单不存在");
		}
		JsonObject reply = ok();
		for (String key : new String[] { "order_create_date", "order_end_date", "order_phone", "order_pay_type" }) {
			reply.add(key, order.get(key));
		}
		reply.add("ticket_list", order.get("tickets"));
		return reply;
	}

	private JsonObject changeGoods(int store, String id, String key, Object value) {
		JsonObject goods = find("goods", store, "teamBuyId", String.valueOf(id));
		if (goods == null) {
			return error(-4, "团购不存在");
		}
		goods.add(key, new Gson().toJsonTree(value));
		return ok();
	}

	/** The app sends the date as y-M-d; it is kept as yyyy-MM-dd 23:59:59. */
	private JsonObject extend(int store, Map<String, String> form, String key) {
		try {
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("y-M-d").parse(form.get("teamBuyEndDate")));
			return changeGoods(store, form.get("teambuyId"), key, date + " 23:59:59");
		} catch (ParseException | NullPointerException e) {
			return error(-5, "日期格式错误");
		}
	}

	private JsonObject page(Map<String, String> form, String key, List<JsonObject> list) {
		int size = Integer.parseInt(form.getOrDefault("pager.pageSize", String.valueOf(Math.max(1, list.size()))));
		int number = Integer.parseInt(form.getOrDefault("pager.pageNumber", "1"));
		JsonArray array = new JsonArray();
		for (int i = (number - 1) * size; i < Math.min(list.size(), number * size); i++) {
			array.add(list.get(i));
		}
		JsonObject reply = ok();
		reply.add(key, array);
		return reply;
	}

	private static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("stauts", 0);
		reply.addProperty("msg", "");
		return reply;
	}

	private static JsonObject error(int stauts, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("stauts", stauts);
		reply.addProperty("msg", msg);
		return reply;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
