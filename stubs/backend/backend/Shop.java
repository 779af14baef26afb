// Replacement for the app's backend server: goods, stores, favourites, reviews and virtual-goods orders.
package backend;

import com.google.gson.*;

import java.util.*;
import java.util.stream.*;

import static backend.Backend.*;

class Shop {
	static void routes() {
		R.put("/app/product/getProductList.action", q -> {
			String name = str(q, "pName"), cate = str(q, "cateId"), store = str(q, "storeId");
			List<String> ids = list(str(q, "pIds")), cates = list(cate);
			List<JsonObject> l = products.values().stream().filter(p -> (name.isEmpty() || str(p, "name").contains(name) || str(p, "note").contains(name))
					&& (ids.isEmpty() || ids.contains(str(p, "id"))) && (cates.isEmpty() || cates.contains(str(p, "cate")))
					&& (store.isEmpty() || str(p, "store").equals(store))).collect(Collectors.toList());
			int sort = num(q, "sort", 0);
			String key = new String[] { "sales", "price", "score", "reviews", "id" }[Math.min(Math.max(sort, 0), 8) / 2];
			Comparator<JsonObject> c = key.equals("id") ? Comparator.comparing(p -> str(p, "id"))
					: Comparator.comparingDouble(p -> key.equals("reviews") ? reviewsOf(str(p, "id")).size() : p.get(key).getAsDouble());
			l.sort(sort % 2 == 1 || sort == 8 ? c.reversed() : c);
			return o("productList", arr(page(l, num(q, "cPage", 1), num(q, "pNum", 10)).stream().map(Shop::goods).collect(Collectors.toList())));
		});
		R.put("/app/store/getStoreList.action", q -> {
			String name = str(q, "sName");
			List<String> ids = list(str(q, "sIds"));
			List<JsonObject> l = stores.values().stream().filter(s -> (name.isEmpty() || str(s, "name").contains(name)) && (ids.isEmpty() || ids.contains(str(s, "id"))))
					.map(Shop::store).collect(Collectors.toList());
			int sort = num(q, "sort", 0);
			Comparator<JsonObject> c = Comparator.comparingDouble(s -> s.get(sort / 2 == 2 ? "sGrade" : sort / 2 == 1 ? "pCount" : "sales").getAsDouble());
			l.sort(sort % 2 == 1 ? c.reversed() : c);
			return o("storeList", arr(page(l, num(q, "cPage", 1), num(q, "pNum", 10))));
		});
		R.put("/app/product/detailInfo.action", q -> {
			JsonObject p = prod(str(q, "productId")), g = goods(p), s = stores.get(str(p, "store"));
			g.addProperty("storeId", str(s, "id")); g.addProperty("storeName", str(s, "name")); g.addProperty("addRess", str(s, "address"));
			g.addProperty("businessMobile", str(s, "mobile")); g.addProperty("cate", str(p, "cate")); g.addProperty("pSIcon", img("/img/" + str(p, "id") + "_s.png"));
			g.addProperty("appraiseCount", reviewsOf(str(p, "id")).size());
			JsonArray pics = new JsonArray();
			for (int i = 1; i <= 3; i++) pics.add(img("/img/" + str(p, "id") + "_" + i + ".png"));
			g.add("pics", pics);
			g.addProperty("productId", str(p, "id")); g.addProperty("productName", str(p, "name")); g.addProperty("productPrice", str(p, "price"));
			g.addProperty("extDate", str(p, "ext")); g.addProperty("bigPicture", img("/img/" + str(p, "id") + "_1.png"));
			g.addProperty("productTotalCount", str(g, "score")); g.addProperty("productUserCount", "" + reviewsOf(str(p, "id")).size());
			return g;
		});
		R.put("/app/product/isFavorite.action", q -> {
			User u = user(q);
			prod(str(q, "productId"));
			return u.favG.contains(str(q, "productId")) ? "1" : "0";
		});
		R.put("/app/merchant/selShop.action", q -> {
			JsonObject s = stores.get(str(q, "storeId"));
			if (s == null) throw fail("店铺不存在");
			User u = tokens.get(str(q, "token"));
			long n = products.values().stream().filter(p -> str(p, "store").equals(str(s, "id"))).mapToLong(p -> reviewsOf(str(p, "id")).size()).sum();
			return o("storeName", str(s, "name"), "shopLogo", img("/img/" + str(s, "id") + ".png"), "companyLogo", img("/img/" + str(s, "id") + "_c.png"),
					"appraiseCount", "" + n, "storeGrade", str(s, "grade"), "addRess", str(s, "address"), "businessMobile", str(s, "mobile"),
					"results", u != null && u.favS.contains(str(s, "id")) ? 1 : 0);
		});
		R.put("/app/customer/addCollection.action", q -> {
			User u = user(q);
			String id = str(q, "prAndShopId");
			boolean goods = !str(q, "type").equals("2");
			if (goods) prod(id); else if (!stores.containsKey(id)) throw fail("店铺不存在");
			if (!(goods ? u.favG : u.favS).add(id)) throw fail("已收藏");
			return null;
		});
		R.put("/app/collection/delShop.action", q -> {
			User u = user(q);
			Set<String> set = str(q, "type").equals("2") ? u.favS : u.favG;
			List<String> ids = list(str(q, "prAndShopId"));
			if (ids.isEmpty() || !set.containsAll(ids)) throw fail("收藏不存在");
			set.removeAll(ids);
			return null;
		});
		R.put("/app/collection/selCommodity.action", q -> {
			List<JsonObject> l = new ArrayList<>();
			for (String id : user(q).favG) {
				JsonObject p = products.get(id), g = goods(p);
				g.addProperty("pSIcon", img("/img/" + id + "_s.png")); g.addProperty("cate", cateName(str(p, "cate"))); g.addProperty("area", str(stores.get(str(p, "store")), "city"));
				l.add(g);
			}
			Collections.reverse(l);
			return o("productList", arr(page(l, num(q, "cPage", 1), num(q, "pNum", 5))));
		});
		R.put("/app/collection/selShop.action", q -> {
			List<JsonObject> l = new ArrayList<>();
			for (String id : user(q).favS) {
				JsonObject s = stores.get(id);
				l.add(o("sId", id, "sName", str(s, "name"), "sIcon", img("/img/" + id + ".png"), "city", str(s, "city"),
						"cate", products.values().stream().filter(p -> str(p, "store").equals(id)).map(p -> cateName(str(p, "cate"))).findFirst().orElse("")));
			}
			Collections.reverse(l);
			return o("storeList", arr(page(l, num(q, "cPage", 1), num(q, "pNum", 5))));
		});
		R.put("/app/customer/eva.action", q -> {
			JsonObject p = prod(str(q, "productId"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject r : reviewsOf(str(p, "id")))
				l.add(o("headImage", str(r, "head"), "appUser", str(r, "user"), "description", str(r, "text"), "appTime", str(r, "time"), "appLevel", str(r, "level")));
			return o("bigPicture", img("/img/" + str(p, "id") + "_1.png"), "listEvBean", arr(page(l, num(q, "cPage", 1), num(q, "pNum", 10))));
		});
		R.put("/app/cus/appraise.action", q -> {
			User u = user(q);
			JsonObject ord = order(u, str(q, "orderId"));
			if (!str(ord, "status").matches("06|07")) throw fail("订单未支付，不能评价");
			if (str(ord, "userApp").equals("1")) throw fail("订单已评价");
			String lv = str(q, "appLevel").isEmpty() ? str(q, "productGrade") : str(q, "appLevel");
			if (!lv.matches("[1-5](\\.0)?")) throw fail("请选择评分");
			String pid = str(q, "productId").isEmpty() ? str(detail(ord), "productId") : str(q, "productId");
			JsonObject r = o("product", pid, "user", u.nickname, "head", u.head, "text", str(q, "note"), "level", lv.substring(0, 1), "time", now());
			reviews.add(0, r);
			ord.addProperty("userApp", "1");
			return null;
		});
		// orders
		R.put("/app/order/saveVirtualOrder.action", q -> {
			User u = user(q);
			JsonObject p = prod(str(q, "productId"));
			int n = num(q, "quantity", 0);
			if (n < 1 || n > 99) throw fail("购买数量错误");
			String tel = str(q, "mobileTelephone");
			if (!tel.matches("1\\d{10}")) throw fail("请输入正确的手机号");
			double unit = p.get("price").getAsDouble(), total = unit * n;
			String id = id("O");
			JsonObject d = o("productId", str(p, "id"), "productName", str(p, "name"), "unitPrice", p.get("price"), "quantity", n, "totalPrice", total,
					"product", o("smallPicture", img("/img/" + str(p, "id") + "_s.png"), "name", str(p, "name"), "extDate", str(p, "ext")), "cardInfo", new JsonArray());
			JsonArray dl = new JsonArray();
			dl.add(d);
			JsonObject ord = o("orderId", id, "orderDate", now(), "status", "01", "backStatus", "", "payType", "", "goldAmount", 0, "gathering", total,
					"paid", 0, "totalCost", total, "userApp", "0", "note", str(p, "note"), "storeId", str(p, "store"), "applyRefundTime", "", "dealTime", "",
					"backTime", "", "orderConsigneeAddress", o("mobileTelephone", tel), "orderDetailList", dl, "_user", u.id);
			orders.put(id, ord);
			return o("orderId", id);
		});
		R.put("/app/order/goldPay.action", q -> {
			User u = user(q);
			JsonObject ord = order(u, str(q, "orderId"));
			if (!str(ord, "status").equals("01")) throw fail("订单已支付或已取消");
			int gold = num(q, "goldAmount", -1);
			double cash = str(q, "payAmount").isEmpty() ? 0 : dbl(q, "payAmount"), total = ord.get("totalCost").getAsDouble();
			if (gold < 0 || cash < 0) throw fail("支付金额错误");
			if (gold / (double) rate() + cash + 0.005 < total) throw fail("支付金额不足");
			repay(u, ord.get("goldAmount").getAsInt(), () -> pay(u, q, "payPassWD", gold, "购买" + str(detail(ord), "productName")));
			ord.addProperty("goldAmount", gold); ord.addProperty("payType", str(q, "payType").isEmpty() ? (cash == 0 ? "03" : "01") : str(q, "payType"));
			ord.addProperty("gathering", cash);
			if (cash == 0) paid(ord, 0);
			return o("orderId", str(ord, "orderId"), "status", str(ord, "status"));
		});
		R.put("/app/order/alipay/notify.action", q -> {
			JsonObject ord = orders.get(str(q, "out_trade_no"));
			if (ord == null || !str(ord, "status").equals("01")) throw fail("订单不存在或已支付");
			paid(ord, str(q, "total_fee").isEmpty() ? ord.get("gathering").getAsDouble() : dbl(q, "total_fee"));
			return null;
		});
		// The prepay id is made up here from the order id and a counter, so no WeChat Pay order
		// exists, unlike WeChat Pay, where the prepay id comes from its unified-order call.
		R.put("/app/order/wxpay/topay.action", q -> {
			User u = user(q);
			JsonObject ord = order(u, str(q, "orderNo"));
			if (!str(ord, "status").equals("01")) throw fail("订单已支付或已取消");
			return o("prepayid", "wx" + str(ord, "orderId") + (++seq), "orderNo", str(ord, "orderId"), "money", str(q, "money"));
		});
		R.put("/app/order/list.action", q -> {
			User u = user(q);
			String st = str(q, "orderStatus");
			List<JsonObject> l = orders.values().stream().filter(x -> str(x, "_user").equals(u.id) && (st.isEmpty() || st.equals("00")
					|| (st.equals("08") ? !str(x, "backStatus").isEmpty() || str(x, "status").equals("08")
							: str(x, "status").equals(st) && (!st.equals("06") || str(x, "backStatus").isEmpty())))).collect(Collectors.toList());
			Collections.reverse(l);
			int size = num(q, "rowsPerPage", 10);
			return o("totalPage", pages(l.size(), size), "orderList", arr(page(l, num(q, "currentPage", 1), size)));
		});
		R.put("/app/order/detail.action", q -> order(user(q), str(q, "orderId")));
		R.put("/app/order/applyForRefund.action", q -> {
			User u = user(q);
			JsonObject ord = order(u, str(q, "orderId"));
			if (!str(ord, "status").equals("06")) throw fail("该订单不能退款");
			if (!str(ord, "backStatus").isEmpty()) throw fail("已申请退款");
			for (JsonElement c : detail(ord).getAsJsonArray("cardInfo"))
				if (str(c.getAsJsonObject(), "use").equals("1")) throw fail("券码已使用，不能退款");
			ord.addProperty("backStatus", "01"); ord.addProperty("applyRefundTime", now());
			return null;
		});
	}

	static void paid(JsonObject ord, double cash) {
		ord.addProperty("status", "06"); ord.addProperty("paid", cash); ord.addProperty("dealTime", now());
		JsonObject d = detail(ord);
		JsonArray cards = new JsonArray();
		for (int i = 0; i < d.get("quantity").getAsInt(); i++) cards.add(o("cardNo", String.format("%012d", (long) (RND.nextDouble() * 1e12)), "use", "0"));
		d.add("cardInfo", cards);
	}

	static JsonObject detail(JsonObject ord) { return ord.getAsJsonArray("orderDetailList").get(0).getAsJsonObject(); }

	static JsonObject order(User u, String id) {
		JsonObject ord = orders.get(id);
		if (ord == null || !str(ord, "_user").equals(u.id)) throw fail("订单不存在");
		return ord;
	}

	static List<String> list(String s) {
		return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
	}

	static JsonObject prod(String id) {
		JsonObject p = products.get(id);
		if (p == null) throw fail("商品不存在");
		return p;
	}

	static List<JsonObject> reviewsOf(String id) {
		return reviews.stream().filter(r -> str(r, "product").equals(id)).collect(Collectors.toList());
	}

	static JsonObject goods(JsonObject p) {
		String id = str(p, "id");
		List<JsonObject> rv = reviewsOf(id);
		double score = rv.isEmpty() ? p.get("score").getAsDouble() : rv.stream().mapToInt(r -> Integer.parseInt(str(r, "level"))).average().orElse(0);
		return o("pId", id, "pName", str(p, "name"), "note", str(p, "note"), "price", str(p, "price"), "goldPrice", goldPrice(p),
				"sales", p.get("sales"), "score", String.format("%.1f", score), "pLIcon", img("/img/" + id + "_l.png"), "pMIcon", img("/img/" + id + ".png"));
	}

	/** A category's name, as the life tab's quick entries name it. */
	static String cateName(String cd) {
		for (Map.Entry<String, JsonElement> r : seed.getAsJsonObject("regions").entrySet())
			for (JsonElement c : r.getValue().getAsJsonArray())
				for (JsonElement e : c.getAsJsonObject().getAsJsonArray("data"))
					if (str(e.getAsJsonObject(), "bandType").equals("C") && e.getAsJsonObject().getAsJsonArray("prodCds").contains(new JsonPrimitive(cd)))
						return str(e.getAsJsonObject(), "columnName");
		return cd;
	}

	static JsonObject store(JsonObject s) {
		String id = str(s, "id");
		List<JsonObject> ps = products.values().stream().filter(p -> str(p, "store").equals(id)).collect(Collectors.toList());
		return o("sId", id, "sName", str(s, "name"), "sIcon", img("/img/" + id + ".png"), "sGrade", str(s, "grade"), "city", str(s, "city"),
				"sales", ps.stream().mapToInt(p -> p.get("sales").getAsInt()).sum(), "pCount", ps.size());
	}
}
