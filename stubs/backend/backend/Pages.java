// Replacement for the app's backend server: the web pages on FOUND_HOST_URL (/mkt-web): sign-in, red packets, tasks, promotion, new-user gift.
package backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static backend.Backend.*;

class Pages {
	static String page(String path, JsonObject q) {
		String tk = str(q, "token");
		User u = tokens.get(tk);
		String t = "?token=" + URLEncoder.encode(tk, StandardCharsets.UTF_8);
		if (u == null) return html("请登录", "<p>登录后才能参与活动</p><button onclick='window.bridge.loginEvent()'>立即登录</button>");
		String msg = "";
		switch (path) {
		case "/signIn/doSign.do":
			if (today().equals(u.lastSign)) msg = "今日已签到";
			else {
				String y = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
				u.signDays = y.equals(u.lastSign) ? u.signDays + 1 : 1;
				u.lastSign = today();
				int g = seed.get("signGold").getAsInt();
				u.gold += g; u.exp += seed.get("signExp").getAsInt();
				record(u, true, g, "每日签到", "签到");
				msg = "签到成功，获得" + g + "金币";
			}
		case "/signIn/toSignTask.do":
			return html("签到奖励", "<p>" + msg + "</p><p>已连续签到" + u.signDays + "天，金币" + u.gold + "</p>"
					+ (today().equals(u.lastSign) ? "<p>今日已签到</p>" : "<a id='sign' href='/mkt-web/signIn/doSign.do" + t + "'>立即签到</a>"));
		case "/grabRedPckt/grab.do":
			if (Account.chancesLeft(u) <= 0) msg = today().equals(u.lastSign) ? "今日机会已用完" : "签到后可获得抢红包机会";
			else {
				int g = 1 + RND.nextInt(20);
				u.chanceUsed++; u.gold += g;
				record(u, true, g, "抢红包", "红包");
				msg = "抢到" + g + "金币";
			}
		case "/grabRedPckt/toRedPcktHome.do":
			return html("寻金夺宝", "<p>" + msg + "</p><p>剩余机会" + Account.chancesLeft(u) + "次</p><a id='grab' href='/mkt-web/grabRedPckt/grab.do" + t + "'>抢红包</a>"
					+ "<a onclick='window.bridge.toGoldList()'>我的金币</a>");
		case "/taskBasic/base.do":
		case "/tDetail/taskSelect.do":
			return html(path.startsWith("/task") ? "任务大厅" : "我的任务", "<ul>" + task("每日签到", today().equals(u.lastSign)) + task("设置支付密码", !u.payKey.isEmpty())
					+ task("上传头像", !u.head.isEmpty()) + task("添加收货地址", !u.addrs.isEmpty()) + "</ul>"
					+ (u.payKey.isEmpty() ? "<a onclick='window.bridge.findPwd()'>去设置支付密码</a>" : ""));
		case "/prom/take.do":
			if (u.giftTaken) msg = "礼包已领取";
			else {
				u.giftTaken = true; u.gold += 100;
				record(u, true, 100, "新手大礼包", "礼包");
				msg = "领取成功，获得100金币";
			}
		case "/prom/promData.do":
			return html("新手大礼包", "<p>" + msg + "</p>" + (u.giftTaken ? "<p>已领取</p>" : "<a id='take' href='/mkt-web/prom/take.do" + t + "'>领取100金币</a>"));
		case "/userProm/userPromIndex.do":
			String share = o("title", "智惠生活", "image", img("/img/share.png"), "content", "我的推荐码" + u.id, "url", img("/mkt-web/reg.do?p=" + u.id)).toString();
			return html("推广奖励", "<p>我的推荐码：" + u.id + "</p><button onclick='window.bridge.shareEvent(" + G.toJson(share) + ")'>分享给好友</button>");
		default:
			return html("页面不存在", "<p>" + path + "</p>");
		}
	}

	static String task(String name, boolean done) { return "<li>" + name + (done ? " 已完成" : " 未完成") + "</li>"; }

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset='UTF-8'><title>" + title + "</title></head><body onload=\"window.bridge&&window.bridge.setNavTitle('"
				+ title + "')\"><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
