// Replacement for the app's backend server: phone top-ups and points cards (bind, balance, import into coins).
package backend;

import com.google.gson.*;

import java.util.*;
import java.util.stream.*;

import static backend.Backend.*;

class Money {
	static void routes() {
		R.put("/app/charge/listCfg.action", q -> seed.getAsJsonArray("charges").deepCopy());
		R.put("/app/charge/phoneInfo.action", q -> info(phone(q, "phone")));
		R.put("/app/charge/addOrder.action", q -> {
			User u = user(q);
			String ph = phone(q, "phone"), ch = str(q, "charge");
			JsonObject cfg = null;
			for (JsonElement e : seed.getAsJsonArray("charges")) if (str(e.getAsJsonObject(), "charge").equals(ch)) cfg = e.getAsJsonObject();
			if (cfg == null) throw fail("充值面额不存在");
			JsonObject inf = info(ph);
			String id = id("C");
			charges.put(id, o("orderId", id, "phone", ph, "charge", ch, "price", cfg.get("payCharge").getAsDouble(), "goldCharge", 0, "payCharge", 0,
					"result", "51D", "resultTime", "", "relInfo", "手机充值" + ch + "元", "mobileAttribution", str(inf, "mobileAttribution"),
					"mobileOperator", str(inf, "mobileOperator"), "userId", u.id, "paid", false, "createTime", now()));
			return o("orderId", id, "usableGold", u.gold);
		});
		R.put("/app/charge/goldPay.action", q -> {
			User u = user(q);
			JsonObject c = charges.get(str(q, "orderId"));
			if (c == null || !str(c, "userId").equals(u.id)) throw fail("订单不存在");
			if (c.get("paid").getAsBoolean()) throw fail("订单已支付");
			int gold = num(q, "goldCharge", -1);
			double cash = str(q, "payCharge").isEmpty() ? 0 : dbl(q, "payCharge");
			if (gold < 0 || cash < 0) throw fail("支付金额错误");
			if (gold / (double) rate() + cash + 0.05 < c.get("price").getAsDouble()) throw fail("支付金额不足");
			repay(u, c.get("goldCharge").getAsInt(), () -> pay(u, q, "paySecret", gold, "话费充值" + str(c, "charge") + "元"));
			c.addProperty("goldCharge", gold); c.addProperty("payCharge", cash);
			if (cash == 0) topUp(c);
			return null;
		});
		R.put("/app/charge/callBack.action", q -> {
			JsonObject c = charges.get(str(q, "out_trade_no"));
			if (c == null || c.get("paid").getAsBoolean()) throw fail("订单不存在或已支付");
			topUp(c);
			return null;
		});
		R.put("/app/charge/listOrder.action", q -> {
			User u = user(q);
			List<JsonObject> l = charges.values().stream().filter(c -> str(c, "userId").equals(u.id)).collect(Collectors.toList());
			Collections.reverse(l);
			return arr(page(l, num(q, "currentPage", 1), num(q, "pageSize", 4)));
		});
		R.put("/app/charge/loadOrder.action", q -> {
			JsonObject c = charges.get(str(q, "orderId"));
			if (c == null) throw fail("订单不存在");
			JsonObject d = c.deepCopy();
			d.addProperty("goldCharge", c.get("goldCharge").getAsInt() / (double) rate());
			return d;
		});
		// points cards
		R.put("/app/exchangeChnl/userCardList.action", q -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("channels"))
				a.add(o("chnlId", str(e.getAsJsonObject(), "chnlId"), "chnlNm", str(e.getAsJsonObject(), "chnlNm"), "imagePath", img("/img/" + str(e.getAsJsonObject(), "chnlId") + ".png")));
			return o("data", a);
		});
		R.put("/app/userPntCard/memberCardList.action", q -> o("data", arr(user(q).cards)));
		R.put("/app/userPntCard/sendSMS.action", q -> {
			User u = user(q);
			String t = str(q, "checkType"), no = str(q, "cardNo"), ch = str(q, "chnlId");
			chnl(ch);
			if (!no.matches("\\d{8,19}")) throw fail("请输入正确的卡号");
			if (t.equals("ct2")) card(u, no, ch);
			else if (!t.equals("ct1")) throw fail("验证类型错误");
			String c = String.format("%06d", RND.nextInt(1000000));
			codes.put(u.id + "|" + ch + "|" + no + "|" + t, c);
			return c;
		});
		R.put("/app/userPntCard/bindPointCard.action", q -> {
			User u = user(q);
			String no = str(q, "cardNo"), ch = str(q, "chnlId");
			JsonObject cn = chnl(ch);
			code(u, ch, no, "ct1", str(q, "authCode"));
			for (JsonObject c : u.cards) if (str(c, "cardNo").equals(no) && str(c, "chnlId").equals(ch)) throw fail("该卡已绑定");
			u.cards.add(o("cardNo", no, "chnlId", ch, "chnlNm", str(cn, "chnlNm"), "pnt", "0", "userNm", u.nickname, "imagePath", img("/img/" + ch + ".png"),
					"balance", 500 + RND.nextInt(4501), "record", new JsonArray()));
			return null;
		});
		R.put("/app/userPntCard/channelBalance.action", q -> o("data", o("balance", str(card(user(q), str(q, "cardNo"), str(q, "chnlId")), "balance"))));
		R.put("/app/exchangeList/channelImport.action", q -> {
			User u = user(q);
			JsonObject c = card(u, str(q, "cardNo"), str(q, "chnlId"));
			code(u, str(c, "chnlId"), str(c, "cardNo"), "ct2", str(q, "authCode"));
			int p = num(q, "pnt", 0), bal = c.get("balance").getAsInt();
			if (p <= 0) throw fail("请输入导入积分");
			if (p > bal) throw fail("积分余额不足");
			int gold = p * chnl(str(c, "chnlId")).get("ratio").getAsInt();
			c.addProperty("balance", bal - p); c.addProperty("pnt", "" + (num(c, "pnt", 0) + p));
			c.getAsJsonArray("record").add(o("rqstTime", now(), "pnt", "" + p));
			u.gold += gold;
			record(u, true, gold, str(c, "chnlNm") + "积分导入", "导入");
			return o("gold", gold, "usableGold", u.gold);
		});
		R.put("/app/exchangeList/channelImportHistory.action", q -> {
			JsonObject c = card(user(q), str(q, "cardNo"), str(q, "chnlId"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : c.getAsJsonArray("record")) l.add(0, e.getAsJsonObject());
			JsonArray a = new JsonArray();
			a.add(o("record", arr(page(l, num(q, "currentPage", 1), num(q, "showCount", 10)))));
			return a;
		});
		R.put("/app/userPntCard/unbindPointCard.action", q -> {
			User u = user(q);
			u.cards.remove(card(u, str(q, "cardNo"), str(q, "chnlId")));
			return null;
		});
	}

	static JsonObject info(String ph) {
		String op = "";
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("operators").entrySet()) if (ph.startsWith(e.getKey())) op = e.getValue().getAsString();
		JsonArray areas = seed.getAsJsonArray("areas");
		return o("mobileAttribution", areas.get(Integer.parseInt(ph.substring(3, 7)) % areas.size()).getAsString(), "mobileOperator", op.isEmpty() ? "未知运营商" : op);
	}

	/** Marks a top-up paid and performs it: numbers of no known operator fail and get their coins back. */
	static void topUp(JsonObject c) {
		c.addProperty("paid", true);
		boolean ok = !str(c, "mobileOperator").equals("未知运营商");
		c.addProperty("result", ok ? "51A" : "51C");
		c.addProperty("resultTime", now());
		int gold = c.get("goldCharge").getAsInt();
		User u = users.values().stream().filter(x -> x.id.equals(str(c, "userId"))).findFirst().orElse(null);
		if (!ok && gold > 0 && u != null) { u.gold += gold; record(u, true, gold, "话费充值失败退款", "退款"); }
	}

	static JsonObject chnl(String id) {
		for (JsonElement e : seed.getAsJsonArray("channels")) if (str(e.getAsJsonObject(), "chnlId").equals(id)) return e.getAsJsonObject();
		throw fail("兑换通道不存在");
	}

	static JsonObject card(User u, String no, String ch) {
		for (JsonObject c : u.cards) if (str(c, "cardNo").equals(no) && (ch.isEmpty() || str(c, "chnlId").equals(ch))) return c;
		throw fail("会员卡未绑定");
	}

	static void code(User u, String ch, String no, String t, String code) {
		String c = codes.remove(u.id + "|" + ch + "|" + no + "|" + t);
		if (c == null || !c.equals(code)) {
			if (c != null) codes.put(u.id + "|" + ch + "|" + no + "|" + t, c);
			throw new Fail(102, "验证码错误");
		}
	}
}
