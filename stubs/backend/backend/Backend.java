// Replacement for the app's backend server: one in-memory HTTP server answering the app's endpoints from state and seed.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class Backend {
	static final Gson G = new Gson();
	static HttpServer server;
	static int port;
	static JsonObject seed;
	static final Map<String, Function<JsonObject, Object>> R = new HashMap<>();
	static final Random RND = new Random();

	static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg); this.code = code; }
	}

	static class Reply {
		final int code; final String msg; final Object data;
		Reply(int code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }
	}

	static class User {
		String id, phone, pwd = "", payKey = "", nickname = "", sex = "", birthday = "", head = "", pushNum = "", lastSign = "", chanceDay = "";
		int gold, exp, logins, signDays, chanceUsed;
		boolean giftTaken;
		final List<JsonObject> addrs = new ArrayList<>(), income = new ArrayList<>(), expense = new ArrayList<>(), cards = new ArrayList<>();
		final LinkedHashSet<String> favG = new LinkedHashSet<>(), favS = new LinkedHashSet<>();
	}

	// state
	static Map<String, User> users, tokens;
	static Map<String, String> codes;
	static Map<String, byte[]> files;
	static Map<String, JsonObject> orders, charges, finOrders, products, stores, finProds, nearShops;
	static List<JsonObject> reviews;
	static int seq;

	public static synchronized int start(int p) {
		if (server != null) return port;
		reset();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
		server.createContext("/", Backend::serve);
		routes();
		server.start();
		port = server.getAddress().getPort();
		return port;
	}

	public static void main(String[] args) throws Exception {
		int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend on 127.0.0.1:" + p);
		Thread.currentThread().join();
	}

	public static synchronized void reset() {
		seed = loadSeed();
		users = new HashMap<>(); tokens = new HashMap<>(); codes = new HashMap<>(); files = new HashMap<>();
		orders = new LinkedHashMap<>(); charges = new LinkedHashMap<>(); finOrders = new LinkedHashMap<>();
		products = index("products", "id"); stores = index("stores", "id"); finProds = index("finProds", "prodCd");
		nearShops = index("nearShops", "shopCd");
		reviews = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("reviews")) reviews.add(e.getAsJsonObject().deepCopy());
		seq = 1000;
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject j = e.getAsJsonObject();
			User u = newUser(str(j, "phone"));
			u.pwd = str(j, "password"); u.payKey = str(j, "payKey"); u.nickname = str(j, "nickname");
			u.sex = str(j, "sex"); u.birthday = str(j, "birthday"); u.gold = j.get("gold").getAsInt(); u.exp = j.get("exp").getAsInt();
			u.logins = 1; u.giftTaken = true;
		}
		Catalog.seedFinOrders();
	}

	/** The bank's review of a financial application: moves it to a status ("40A" under review, "40B" passed, "40C" refused). */
	public static synchronized void setApplicationStatus(String orderNo, String status) {
		JsonObject f = finOrders.get(orderNo);
		if (f == null) throw new IllegalArgumentException("no application " + orderNo);
		f.addProperty("auditStatus", status);
		f.addProperty("auditTime", now());
	}

	/** The pay password the backend holds for a phone ("" when none). */
	public static synchronized String payKey(String phone) {
		return users.get(phone).payKey;
	}

	/** The shop's staff moving an order on: unpaid 01 → cancelled 04; unspent 06 → consumed 07; refund 01 → 05 (status 08) → 06 (paid coins back). */
	public static synchronized void moveOrderOn(String orderId) {
		JsonObject ord = orders.get(orderId);
		if (ord == null) throw new IllegalArgumentException("no order " + orderId);
		String st = str(ord, "status"), back = str(ord, "backStatus");
		if (back.equals("01")) {
			ord.addProperty("status", "08"); ord.addProperty("backStatus", "05"); ord.addProperty("dealTime", now());
		} else if (back.equals("05")) {
			ord.addProperty("backStatus", "06"); ord.addProperty("backTime", now());
			int gold = ord.get("goldAmount").getAsInt();
			User u = users.values().stream().filter(x -> x.id.equals(str(ord, "_user"))).findFirst().get();
			u.gold += gold;
			if (gold > 0) record(u, true, gold, "订单" + orderId + "退款", "退款");
		} else if (st.equals("01")) ord.addProperty("status", "04");
		else if (st.equals("06") && back.isEmpty()) {
			ord.addProperty("status", "07");
			for (JsonElement c : ord.getAsJsonArray("orderDetailList").get(0).getAsJsonObject().getAsJsonArray("cardInfo")) c.getAsJsonObject().addProperty("use", "1");
		} else throw new IllegalStateException("order " + orderId + " cannot move on from " + st + "/" + back);
	}

	/** The push token the device reported at login for this phone's user (for tests: no screen shows it). */
	public static synchronized String pushNum(String phone) {
		return users.containsKey(phone) ? users.get(phone).pushNum : null;
	}

	/** The SMS code last sent for a points card (checkType ct1 bind, ct2 import), as the card holder's phone would show it. */
	public static synchronized String cardCode(String cardNo, String checkType) {
		for (Map.Entry<String, String> e : codes.entrySet()) if (e.getKey().endsWith("|" + cardNo + "|" + checkType)) return e.getValue();
		return null;
	}

	static JsonObject loadSeed() {
		try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
			if (in != null) return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String f : new String[] { System.getProperty("backend.seed", ""), "stubs/backend/seed.json", "seed.json" }) {
			try {
				if (!f.isEmpty() && Files.exists(Paths.get(f)))
					return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8)).getAsJsonObject();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		throw new IllegalStateException("seed.json not found");
	}

	static Map<String, JsonObject> index(String key, String id) {
		Map<String, JsonObject> m = new LinkedHashMap<>();
		for (JsonElement e : seed.getAsJsonArray(key)) m.put(str(e.getAsJsonObject(), id), e.getAsJsonObject().deepCopy());
		return m;
	}

	// ------------------------------------------------------------ transport

	static void serve(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			JsonObject q = new JsonObject();
			form(ex.getRequestURI().getRawQuery(), q);
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) q.add(e.getKey(), e.getValue());
			} else if (ct.startsWith("application/x-www-form-urlencoded")) form(text, q);
			synchronized (Backend.class) {
				if (path.startsWith("/img/")) { send(ex, 200, "image/png", png(path)); return; }
				if (path.startsWith("/files/") || path.startsWith("/upload/")) {
					byte[] b = path.startsWith("/files/") ? ("LoveLife update package " + path.substring(7)).getBytes(StandardCharsets.UTF_8) : files.get(path);
					if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					else send(ex, 200, path.startsWith("/files/") ? "application/vnd.android.package-archive" : "image/png", b);
					return;
				}
				if (path.startsWith("/mkt-web/")) { send(ex, 200, "text/html; charset=UTF-8", Pages.page(path.substring(8), q).getBytes(StandardCharsets.UTF_8)); return; }
				if (path.equals("/app/upload/uploadIMG.action")) q.addProperty("_file", Base64.getEncoder().encodeToString(fileOf(body, ct)));
				Function<JsonObject, Object> h = R.get(path);
				JsonObject out = new JsonObject();
				if (h == null) {
					send(ex, 404, "application/json; charset=UTF-8", ("{\"success\":false,\"errorCode\":404,\"errorMsg\":\"无此接口 " + path + "\"}").getBytes(StandardCharsets.UTF_8));
					return;
				}
				try {
					Object r = h.apply(q);
					Reply rp = r instanceof Reply ? (Reply) r : new Reply(0, "", r);
					out.addProperty("success", true); out.addProperty("errorCode", rp.code); out.addProperty("errorMsg", rp.msg);
					out.add("data", rp.data == null ? JsonNull.INSTANCE : rp.data instanceof JsonElement ? (JsonElement) rp.data : G.toJsonTree(rp.data));
				} catch (Fail f) {
					out.addProperty("success", false); out.addProperty("errorCode", f.code); out.addProperty("errorMsg", f.getMessage());
					out.add("data", JsonNull.INSTANCE);
				}
				send(ex, 200, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(b); }
	}

	static void form(String s, JsonObject q) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** The uploaded file: the first part with a filename of a multipart body, or a raw image body. */
	static byte[] fileOf(byte[] body, String ct) {
		if (ct.startsWith("image/")) return body;
		int bi = ct.indexOf("boundary=");
		if (!ct.startsWith("multipart/") || bi < 0) return new byte[0];
		String bound = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0];
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split(java.util.regex.Pattern.quote(bound))) {
			int h = part.indexOf("\r\n\r\n");
			if (h > 0 && part.substring(0, h).contains("filename=")) {
				String d = part.substring(h + 4);
				if (d.endsWith("\r\n")) d = d.substring(0, d.length() - 2);
				return d.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return new byte[0];
	}

	static byte[] png(String name) throws IOException {
		BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int c = name.hashCode() | 0x404040;
		for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, c);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(im, "png", o);
		return o.toByteArray();
	}

	// ------------------------------------------------------------ helpers

	static String str(JsonObject q, String k) {
		JsonElement e = q.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	static int num(JsonObject q, String k, int d) {
		try { return Integer.parseInt(str(q, k)); } catch (NumberFormatException e) { return d; }
	}

	static double dbl(JsonObject q, String k) {
		try { return Double.parseDouble(str(q, k)); } catch (NumberFormatException e) { throw fail("金额格式错误"); }
	}

	static Fail fail(String msg) { return new Fail(1, msg); }

	static String need(JsonObject q, String k, String msg) {
		String v = str(q, k);
		if (v.isEmpty()) throw fail(msg);
		return v;
	}

	static User user(JsonObject q) {
		User u = tokens.get(str(q, "token"));
		if (u == null) throw new Fail(101, "登录已失效，请重新登录");
		return u;
	}

	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
		return j;
	}

	static <T> List<T> page(List<T> l, int page, int size) {
		if (size <= 0) size = 10;
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static int pages(int n, int size) { return size <= 0 ? 1 : (n + size - 1) / size; }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	static String today() { return now().substring(0, 10); }

	static String img(String rel) { return rel.isEmpty() || rel.startsWith("http") ? rel : "http://127.0.0.1:" + port + rel; }

	static String id(String prefix) { return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq); }

	static int rate() { return seed.get("rate").getAsInt(); }

	/** A product's price in coins: its price times the exchange rate. */
	static long goldPrice(JsonObject p) { return Math.round(p.get("price").getAsDouble() * rate()); }

	static JsonArray arr(Collection<? extends JsonElement> c) {
		JsonArray a = new JsonArray();
		c.forEach(a::add);
		return a;
	}

	static User newUser(String phone) {
		User u = new User();
		u.id = "U" + (++seq); u.phone = phone; u.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
		users.put(phone, u);
		return u;
	}

	static String phone(JsonObject q, String k) {
		String p = str(q, k);
		if (!p.matches("1\\d{10}")) throw fail("请输入正确的手机号");
		return p;
	}

	static void record(User u, boolean in, int gold, String desc, String action) {
		(in ? u.income : u.expense).add(0, o("updtTime", now(), "goldChnge", (in ? "" : "-") + gold, "hisDesc", desc,
				"imagePath", img(in ? "/img/gold_in.png" : "/img/gold_out.png"), "actionNm", action));
	}

	static void pay(User u, JsonObject q, String pwdKey, int gold, String desc) {
		if (u.payKey.isEmpty()) throw new Fail(110, "请先设置支付密码");
		if (!u.payKey.equals(str(q, pwdKey))) throw new Fail(111, "支付密码错误");
		if (gold < 0) throw fail("金币数量错误");
		if (gold > u.gold) throw new Fail(112, "金币余额不足");
		u.gold -= gold;
		if (gold > 0) record(u, false, gold, desc, "消费");
	}

	/** Pays again an unpaid order that holds coins from an earlier, unfinished payment: those coins come back first. */
	static void repay(User u, int prev, Runnable r) {
		u.gold += prev;
		try { r.run(); } catch (Fail f) { u.gold -= prev; throw f; }
		if (prev > 0) record(u, true, prev, "退还未完成支付的金币", "退款");
	}

	static void checkCode(String phone, String action, String code) {
		String c = codes.get(phone + "|" + action);
		if (code.isEmpty()) throw fail("请输入验证码");
		if (c == null || !c.equals(code)) throw new Fail(102, "验证码错误");
	}

	static String newToken(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u);
		return t;
	}

	static int level(int exp) {
		int n = 0;
		for (JsonElement e : seed.getAsJsonArray("grades")) if (exp >= e.getAsInt()) n++;
		return Math.max(n, 1);
	}

	// ------------------------------------------------------------ routes

	static void routes() {
		R.put("/getUrl", q -> o("eshop_url", "127.0.0.1:" + port, "mkt-url", "127.0.0.1:" + port + "/mkt-web"));
		R.put("/app/version/update.action", q -> {
			String now = str(q, "nowVersion"), top = System.getProperty("backend.version", "");
			if (top.isEmpty() || cmpVersion(top, now) <= 0) return new Reply(109, "当前已是最新版本", o("version", now, "path", ""));
			return new Reply(0, "发现新版本", o("version", top, "path", img("/files/lovelife-" + top + ".apk")));
		});
		Account.routes();
		Catalog.routes();
		Shop.routes();
		Money.routes();
	}

	static int cmpVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
			if (c != 0) return c;
		}
		return 0;
	}

	static int toInt(String s) {
		try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
	}
}
