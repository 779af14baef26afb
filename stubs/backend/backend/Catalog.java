// Replacement for the app's backend server: life columns, nearby shops, hot words, financial products and applications.
package backend;

import com.google.gson.*;

import java.util.*;
import java.util.stream.*;

import static backend.Backend.*;

class Catalog {
	static void routes() {
		R.put("/app/life/listCfg.action", q -> {
			JsonElement r = seed.getAsJsonObject("regions").get(need(q, "regionCd", "缺少地区"));
			if (r == null) throw fail("该地区暂未开通服务");
			JsonArray cols = r.deepCopy().getAsJsonArray();
			for (JsonElement c : cols)
				for (JsonElement e : c.getAsJsonObject().getAsJsonArray("data"))
					e.getAsJsonObject().addProperty("imagePath", img(str(e.getAsJsonObject(), "imagePath")));
			return cols;
		});
		R.put("/app/life/listProduct.action", q -> {
			String col = need(q, "columnCd", "缺少栏目");
			List<JsonObject> l = products.values().stream().filter(p -> p.getAsJsonArray("columns").contains(new JsonPrimitive(col))).collect(Collectors.toList());
			int size = num(q, "pageSize", 10), p = num(q, "currentPage", 1);
			return o("productList", arr(page(l, p, size).stream().map(Catalog::lifeProd).collect(Collectors.toList())),
					"totalPage", pages(l.size(), size), "currentPage", p);
		});
		R.put("/app/order/exchageRate.action", q -> o("exchageRate", rate()));
		R.put("/app/hotWord/list.action", q -> {
			JsonArray a = new JsonArray();
			for (JsonElement w : seed.getAsJsonArray("hotWords")) a.add(o("name", w.getAsString()));
			return a;
		});
		// nearby
		R.put("/app/near/column.action", q -> o("listTypeBean", seed.getAsJsonArray("nearTypes").deepCopy()));
		R.put("/app/near/list.action", q -> {
			String t = str(q, "shopType");
			Double lon = dOrNull(str(q, "longitude")), lat = dOrNull(str(q, "latitude"));
			List<JsonObject> l = nearShops.values().stream().filter(s -> t.isEmpty() || str(s, "shopType").equals(t))
					.map(s -> near(s, lon, lat)).collect(Collectors.toList());
			if (lon != null && lat != null) l.sort(Comparator.comparingDouble(s -> Double.parseDouble(str(s, "length"))));
			int size = num(q, "pNum", 10);
			return o("totalPage", "" + pages(l.size(), size), "listShopBean", arr(page(l, num(q, "cPage", 1), size)));
		});
		R.put("/app/near/details.action", q -> {
			JsonObject s = nearShops.get(str(q, "shopCd"));
			if (s == null) throw fail("商户不存在");
			JsonObject d = near(s, null, null);
			d.addProperty("phone", str(s, "phone")); d.addProperty("status", "1"); d.addProperty("shopPic", img("/img/" + str(s, "shopCd") + "_pic.png"));
			d.addProperty("shopIntrdc", str(s, "intro")); d.addProperty("provCd", str(s, "areaCd").substring(0, 2) + "0000");
			d.addProperty("businessTime", str(s, "time"));
			return d;
		});
		// financial
		R.put("/app/finprod/getProdType.action", q -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("finTypes")) {
				JsonObject t = e.getAsJsonObject().deepCopy();
				t.addProperty("prodTypeIco", img("/img/" + str(t, "prodType") + ".png"));
				t.addProperty("noSelectIco", img("/img/" + str(t, "prodType") + "_off.png"));
				a.add(t);
			}
			return a;
		});
		R.put("/app/finprod/getFinProd.action", q -> {
			String t = need(q, "prodType", "缺少产品类型");
			List<JsonObject> l = finProds.values().stream().filter(p -> str(p, "prodType").equals(t)).map(Catalog::finProd).collect(Collectors.toList());
			int size = num(q, "showNum", 15), p = num(q, "page", 1);
			return o("nowPage", p, "totalCount", l.size(), "totalPage", pages(l.size(), size), "prodList", arr(page(l, p, size)));
		});
		R.put("/app/finprod/queryProdDetailByProdCode.action", q -> {
			JsonObject p = finProds.get(str(q, "prodCd"));
			if (p == null) throw new Fail(-1, "参数错误");
			JsonArray det = new JsonArray();
			for (JsonElement e : p.getAsJsonArray("detail"))
				det.add(o("name", e.getAsJsonArray().get(0).getAsString(), "content", e.getAsJsonArray().get(1).getAsString(), "prodCd", str(p, "prodCd")));
			JsonArray pics = new JsonArray();
			pics.add(img("/img/" + str(p, "prodCd") + "_1.png")); pics.add(img("/img/" + str(p, "prodCd") + "_2.png"));
			return o("prodDetail", det, "prodPic", pics);
		});
		R.put("/app/finorder/queryOrderCfgByProdCode.action", q -> {
			JsonObject p = finProds.get(str(q, "prodCd"));
			if (p == null) throw new Fail(-1, "参数错误");
			return form(p);
		});
		R.put("/app/finorder/addFinOrder.action", q -> {
			User u = user(q);
			JsonObject p = finProds.get(str(q, "prodCd"));
			if (p == null) throw new Fail(-1, "产品不存在");
			Set<String> cds = new HashSet<>();
			for (JsonElement e : form(p)) cds.add(str(e.getAsJsonObject(), "detailCd"));
			need(q, "name", "请填写姓名");
			if (!str(q, "phone").matches("[\\d-]{7,13}")) throw fail("请输入正确的联系方式");
			if (!str(q, "idntyCd").matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("请输入正确的身份证号");
			for (String[] k : new String[][] { { "BRANCH_CD", "branchCd", "请选择营业网点" }, { "LOAN_VALUE", "loanValue", "请选择贷款金额" },
					{ "LOAN_LIMIT", "loanLimit", "请选择贷款期限" }, { "LOAN_PURPOSE", "loanPurpose", "请填写贷款用途" } })
				if (cds.contains(k[0])) need(q, k[1], k[2]);
			JsonObject f = new JsonObject();
			for (String k : new String[] { "name", "sex", "prodCd", "prodType", "idntyCd", "cmpnyName", "homeAddress", "phone", "isProm", "promName",
					"promPhone", "branchCd", "loanValue", "loanLimit", "loanPurpose", "creditLimit" })
				f.addProperty(k, str(q, k));
			f.addProperty("prodType", str(p, "prodType"));
			String no = id("F");
			f.addProperty("orderNo", no); f.addProperty("createTime", now()); f.addProperty("createUser", u.phone);
			f.addProperty("userId", u.id); f.addProperty("auditStatus", "40A"); f.addProperty("auditTime", "");
			f.addProperty("consumerh", str(p, "phone")); f.addProperty("_user", u.id);
			finOrders.put(no, f);
			return o("orderNo", no, "createTime", str(f, "createTime"));
		});
		R.put("/app/finorder/getFinOrder.action", q -> {
			JsonObject f = finOrders.get(str(q, "orderNo"));
			if (f == null) throw fail("订单不存在");
			return f;
		});
		R.put("/app/finorder/getFinOrderList.action", q -> {
			User u = user(q);
			String st = str(q, "auditStatus");
			List<JsonObject> l = finOrders.values().stream().filter(f -> str(f, "_user").equals(u.id) && (st.isEmpty() || str(f, "auditStatus").equals(st)))
					.collect(Collectors.toList());
			Collections.reverse(l);
			JsonArray a = new JsonArray();
			for (JsonObject f : page(l, num(q, "pagex", 1), num(q, "showNum", 10))) {
				JsonObject p = finProds.get(str(f, "prodCd"));
				a.add(o("prodname", str(p, "prodName"), "orderNo", str(f, "orderNo"), "totalnum", l.size(), "img", img("/img/" + str(p, "prodCd") + ".png"),
						"auditStatus", str(f, "auditStatus"), "createTime", str(f, "createTime")));
			}
			return a;
		});
	}

	static Double dOrNull(String s) {
		try { return s.isEmpty() ? null : Double.valueOf(s); } catch (NumberFormatException e) { return null; }
	}

	static JsonObject near(JsonObject s, Double lon, Double lat) {
		String len = "";
		if (lon != null && lat != null) {
			double r = Math.PI / 180, la1 = lat * r, la2 = s.get("lat").getAsDouble() * r, dl = (s.get("lon").getAsDouble() - lon) * r;
			double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
			len = "" + Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
		}
		return o("addRess", str(s, "addRess"), "areaCd", str(s, "areaCd"), "creaeTime", "2026-01-01 00:00:00", "length", len, "shopCd", str(s, "shopCd"),
				"shopIco", img("/img/" + str(s, "shopCd") + ".png"), "shopName", str(s, "shopName"), "shopType", str(s, "shopType"));
	}

	static JsonObject lifeProd(JsonObject p) {
		return o("prodCd", str(p, "id"), "prodName", str(p, "name"), "prodNote", str(p, "note"), "prodImg", img("/img/" + str(p, "id") + ".png"),
				"goldPrice", goldPrice(p), "prodPrice", p.get("price"));
	}

	static JsonObject finProd(JsonObject p) {
		return o("prodCd", str(p, "prodCd"), "prodName", str(p, "prodName"), "prodIntrdc", str(p, "prodIntrdc"), "phone", str(p, "phone"),
				"firstImg", img("/img/" + str(p, "prodCd") + ".png"), "prodOpeation", "1");
	}

	/** The seed users' earlier financial applications, already reviewed. */
	static void seedFinOrders() {
		for (JsonElement e : seed.getAsJsonArray("finOrders")) {
			JsonObject s = e.getAsJsonObject(), p = finProds.get(str(s, "prodCd"));
			User u = users.get(str(s, "phone"));
			String no = id("F");
			finOrders.put(no, o("name", u.nickname, "sex", "MAN", "prodCd", str(p, "prodCd"), "prodType", str(p, "prodType"), "phone", u.phone,
					"branchCd", str(s, "branchCd"), "isProm", "0", "orderNo", no, "createTime", str(s, "createTime"), "createUser", u.phone,
					"userId", u.id, "auditStatus", str(s, "status"), "auditTime", str(s, "createTime"), "consumerh", str(p, "phone"), "_user", u.id));
		}
	}

	/** The application form of a product: common items plus branch (cards) or loan items by product type. */
	static JsonArray form(JsonObject p) {
		String t = str(p, "prodType");
		List<String[]> items = new ArrayList<>(Arrays.asList(new String[][] { { "NAME", "姓名" }, { "SEX", "性别" }, { "IDNTY_CD", "身份证号" },
				{ "PHONE", "手机号码" }, { "CMPNY_NAME", "单位名称" }, { "HOME_ADDRESS", "家庭住址" }, { "IS_PROM", "是否有推荐人" } }));
		if (t.equals("F01") || t.equals("F02") || t.equals("F03")) items.add(new String[] { "BRANCH_CD", "营业网点" });
		if (t.equals("F01")) {
			items.add(new String[] { "LOAN_VALUE", "贷款金额" }); items.add(new String[] { "LOAN_LIMIT", "贷款期限" }); items.add(new String[] { "LOAN_PURPOSE", "贷款用途" });
		}
		JsonArray a = new JsonArray();
		for (String[] it : items) {
			JsonArray dims = new JsonArray();
			String src = it[0].equals("BRANCH_CD") ? "branches" : it[0].equals("LOAN_VALUE") ? "loanValues" : it[0].equals("LOAN_LIMIT") ? "loanLimits" : null;
			if (src != null) {
				int i = 0;
				for (JsonElement e : seed.getAsJsonArray(src)) dims.add(o("dimName", e.getAsString(), "dimValue", it[0].equals("BRANCH_CD") ? "B0" + (++i) : e.getAsString()));
			}
			a.add(o("prodCd", str(p, "prodCd"), "prodName", str(p, "prodName"), "orderDetailName", it[1], "orderIntrdc", str(p, "prodIntrdc"),
					"inputType", src != null ? "2" : "1", "detailCd", it[0], "dimList", dims));
		}
		return a;
	}
}
