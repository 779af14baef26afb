// Replacement for the app's backend server: accounts, SMS codes, profile, level, pay password, addresses, wallet.
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.Backend.*;

class Account {
	static void routes() {
		R.put("/app/user/getcode.action", q -> {
			String p = phone(q, "mobilePhone"), a = need(q, "actionCd", "缺少业务类型");
			boolean known = users.containsKey(p);
			if (a.equals("A001") && known && !users.get(p).pwd.isEmpty()) throw new Fail(103, "该手机号已注册");
			if ((a.equals("A109") || a.equals("A110")) && !known) throw new Fail(104, "该手机号未注册");
			String c = String.format("%06d", RND.nextInt(1000000));
			codes.put(p + "|" + a, c);
			return c;
		});
		R.put("/app/user/checkcode.action", q -> {
			checkCode(phone(q, "mobilePhone"), str(q, "actionCd"), str(q, "code"));
			return null;
		});
		R.put("/app/user/setregpwd.action", q -> {
			String p = phone(q, "mobilePhone");
			checkCode(p, "A001", str(q, "code"));
			User u = users.get(p);
			if (u != null && !u.pwd.isEmpty()) throw new Fail(103, "该手机号已注册");
			String pw = pwd(q, "password");
			if (u == null) u = newUser(p);
			u.pwd = pw;
			codes.remove(p + "|A001");
			return null;
		});
		R.put("/app/user/searchpwd.action", q -> {
			String p = phone(q, "mobilePhone");
			checkCode(p, "A109", str(q, "code"));
			User u = users.get(p);
			if (u == null) throw new Fail(104, "该手机号未注册");
			String pw = pwd(q, "password");
			if (q.has("repassword") && !pw.equals(str(q, "repassword"))) throw fail("两次密码不一致");
			u.pwd = pw;
			codes.remove(p + "|A109");
			return null;
		});
		R.put("/app/user/userlogin.action", q -> {
			String p = phone(q, "mobilePhone");
			User u = users.get(p);
			if (u == null) throw new Fail(104, "该手机号未注册");
			if (u.pwd.isEmpty() || !u.pwd.equals(str(q, "password"))) throw new Fail(105, "密码错误");
			return login(u);
		});
		R.put("/app/user/loginbycode.action", q -> {
			String p = phone(q, "mobilePhone");
			checkCode(p, "A108", str(q, "code"));
			codes.remove(p + "|A108");
			User u = users.get(p);
			return login(u == null ? newUser(p) : u);
		});
		R.put("/app/user/push.action", q -> {
			user(q).pushNum = str(q, "num");
			return null;
		});
		R.put("/app/customer/getDetail.action", q -> {
			User u = user(q);
			long coupons = orders.values().stream().filter(x -> str(x, "_user").equals(u.id) && str(x, "status").equals("06") && str(x, "backStatus").isEmpty()).count();
			return o("userId", u.id, "account", u.phone, "couponsNum", "" + coupons, "birthday", u.birthday, "sex", u.sex,
					"goldDeposit", "" + u.gold, "nickname", u.nickname, "headImage", u.head);
		});
		R.put("/app/customer/updataInfo.action", q -> {
			User u = user(q);
			String sex = str(q, "sex"), birth = str(q, "birth");
			if (!sex.matches("[01]?")) throw fail("性别错误");
			if (!birth.isEmpty() && !birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw fail("生日格式错误");
			if (str(q, "nickName").length() > 20) throw fail("昵称过长");
			u.nickname = str(q, "nickName"); u.sex = sex; u.birthday = birth;
			return null;
		});
		R.put("/app/upload/uploadIMG.action", q -> {
			byte[] b = Base64.getDecoder().decode(str(q, "_file"));
			if (b.length == 0) throw fail("请选择图片");
			String path = "/upload/" + (++seq) + ".png";
			files.put(path, b);
			return o("imgPath", path, "fullPath", img(path));
		});
		R.put("/app/customer/updataIcon.action", q -> {
			User u = user(q);
			String p = str(q, "imgPath");
			String rel = p.startsWith("http") ? p.replaceFirst("^https?://[^/]+", "") : p;
			if (!files.containsKey(rel)) throw fail("图片不存在，请重新上传");
			u.head = img(rel);
			return o("headImage", u.head);
		});
		R.put("/app/member/gradeExpRel.action", q -> {
			User u = user(q);
			int n = level(u.exp);
			JsonArray g = seed.getAsJsonArray("grades");
			int begin = g.get(n - 1).getAsInt(), end = n < g.size() ? g.get(n).getAsInt() : begin;
			return o("expNm", "" + n, "exp", "" + u.exp, "beginExp", "" + begin, "endExp", "" + end, "usableGold", "" + u.gold,
					"signDays", "" + u.signDays, "chance", "" + chancesLeft(u), "expDesc", "M" + n);
		});
		R.put("/app/account/hasPayKey.action", q -> {
			if (user(q).payKey.isEmpty()) throw new Fail(110, "未设置支付密码");
			return null;
		});
		R.put("/app/account/updatePayKey.action", q -> {
			User u = user(q);
			String m = str(q, "mobile");
			if (!m.equals(u.phone)) throw fail("手机号与账号不符");
			String a = str(q, "actionCd").isEmpty() ? "A110" : str(q, "actionCd");
			checkCode(m, a, str(q, "authcode"));
			String k = need(q, "inputKey", "请输入支付密码");
			if (k.length() < 6 || k.length() > 12) throw fail("支付密码为6-12位");
			u.payKey = k;
			codes.remove(m + "|" + a);
			return null;
		});
		R.put("/app/sign/tomorrowsign.action", q -> {
			User u = user(q);
			return o("isSign", today().equals(u.lastSign) ? "1" : "0", "chance", "" + seed.get("signChances").getAsInt(),
					"gold", "" + u.gold, "nowChance", "" + chancesLeft(u));
		});
		// addresses
		R.put("/app/customerInfo/getAddress.action", q -> o("mapList", arr(user(q).addrs)));
		R.put("/app/customerInfo/addAddress.action", q -> {
			User u = user(q);
			String name = need(q, "name", "请填写收货人"), tel = need(q, "tel", "请填写手机号"), det = need(q, "address_detail", "请填写详细地址");
			if (!tel.matches("[\\d-]{7,13}")) throw fail("请输入正确的手机号");
			if (!str(q, "addressId").isEmpty()) { // an edit: the new values take the place of the chosen address
				JsonObject e = addr(u, str(q, "addressId"));
				e.addProperty("userName", name); e.addProperty("mobile", tel); e.addProperty("homeAddress", det); e.addProperty("zipCode", str(q, "zipCode"));
				return e;
			}
			JsonObject a = o("addressId", "A" + (++seq), "userName", name, "mobile", tel, "homeAddress", det, "zipCode", str(q, "zipCode"),
					"userArea", String.join("", str(q, "provinceId"), str(q, "cityId"), str(q, "countryId")), "isDefault", u.addrs.isEmpty());
			a.addProperty("default", u.addrs.isEmpty());
			u.addrs.add(a);
			return a;
		});
		R.put("/app/customerInfo/delAddress.action", q -> {
			User u = user(q);
			JsonObject a = addr(u, str(q, "uuId"));
			u.addrs.remove(a);
			if (a.get("isDefault").getAsBoolean() && !u.addrs.isEmpty()) setDef(u, u.addrs.get(0));
			return null;
		});
		R.put("/app/customerInfo/setDefult.action", q -> {
			User u = user(q);
			setDef(u, addr(u, str(q, "userInfoId")));
			return null;
		});
		// wallet
		R.put("/app/gold/goldIncomeQuery.action", q -> wallet(q, true));
		R.put("/app/gold/goldExpenseQuery.action", q -> wallet(q, false));
	}

	static String pwd(JsonObject q, String k) {
		String p = need(q, k, "请输入密码");
		if (p.length() < 6 || p.length() > 12) throw fail("密码为6-12位");
		return p;
	}

	static JsonObject login(User u) {
		String flag = u.logins++ == 0 ? "0" : "1";
		return o("token", newToken(u), "newFlag", flag, "userId", u.id);
	}

	static int chancesLeft(User u) {
		if (!today().equals(u.chanceDay)) { u.chanceDay = today(); u.chanceUsed = 0; }
		return today().equals(u.lastSign) ? Math.max(0, seed.get("signChances").getAsInt() - u.chanceUsed) : 0;
	}

	static JsonObject addr(User u, String id) {
		for (JsonObject a : u.addrs) if (str(a, "addressId").equals(id)) return a;
		throw fail("地址不存在");
	}

	static void setDef(User u, JsonObject d) {
		for (JsonObject a : u.addrs) { a.addProperty("isDefault", a == d); a.addProperty("default", a == d); }
	}

	static Object wallet(JsonObject q, boolean in) {
		User u = user(q);
		List<JsonObject> l = in ? u.income : u.expense;
		int size = num(q, "showCount", 10), p = num(q, "currentPage", 1);
		JsonObject his = o("data", arr(page(l, p, size)), "iTotalDisplayRecords", "" + l.size(), "iTotalRecords", "" + l.size(),
				"iDisplayLength", "" + size, "iDisplayStart", "" + (Math.max(p, 1) - 1) * size, "param", o("start", (Math.max(p, 1) - 1) * size, "limit", size));
		return o("userGold", "" + u.gold, "hisList", his);
	}
}
