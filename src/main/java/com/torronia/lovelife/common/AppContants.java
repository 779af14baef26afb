/*
 * Holds the app-wide constants: database name and version, action strings, result codes, numeric
 * page identifiers, storage paths and the full server endpoint addresses. Nearly every endpoint is
 * a static final String built by joining a base host to a path, and that joining runs once, when
 * the class is first initialized. The two base hosts, HOST_URL and FOUND_HOST_URL, are read from
 * shared preferences at that same moment. Whatever is stored then is built into every derived
 * address for the rest of the process. The page identifiers are plain ints handed to navigation
 * code, as CheckToken does with UIHelper.switchPage.
 */
package com.torronia.lovelife.common;

import android.os.Environment;

import com.ry.common.utils.ShareprefectUtils;

/**
 * All members are static and callers reach them as AppContants.NAME, so nothing here depends on an
 * instance.
 */
public class AppContants
{
    /** 数据库名称 */
    public static final String DB_NAME = "love_life";

    /**
     * A compile-time int constant. Classes that read it get the value copied in when they are
     * compiled, so changing it means rebuilding those classes too. The same holds for every final
     * literal in this class.
     */
    public static final int DB_VERSION = 1;

    /**
     * The two action names use different prefixes. Any code that matches on them compares the
     * whole string, so producers and consumers should both use these constants instead of their
     * own copies of the text.
     */
    public static final String UPDATE_ACTION = "com.flowapp.update";

    public static final String UPDATE_USER_VATATAR_ACTION = "com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION";

    /** 成功 */
    public static final int SUCCESS_CODE = 4096;

    /** 失败 */
    public static final int ERROR_CODE = 8193;

    public static final int SOCKET_TIMEOUT = 10000;

    // ------------------------------------- 页面标识-----------------------------------//

    public static final int APP_WELCOME = 268435456;
    /**
     * Page identifiers for navigation. Every value in the list is distinct, and a new page needs a
     * number not used anywhere in it. The ids do not form one consecutive run: this block jumps
     * from 268435465 to 268435472, so the next free number can't be found by adding one to the
     * last entry.
     */
    public static final int APP_LOGIN = 268435457;
    public static final int APP_MAIN = 268435458;
    public static final int APP_PASSWORD = 268435459;
    public static final int APP_REGISTER = 268435460;
    public static final int APP_QUICK_LOGIN = 268435461;
    public static final int APP_PHONEVERIFY = 268435462;
    public static final int APP_SETNEWPASSWORD = 268435463;
    public static final int APP_LOVE_LIFE_ORDER_PAY = 268435464;
    public static final int APP_LOVE_LIFE_PHONEBILLORDER = 268435465;
    public static final int APP_LOVE_LIFE_SEARCH = 268435472;
    public static final int APP_LOVE_LIFE_SHOPMAIN = 268435473;
    public static final int APP_PRODUCT_DETAIL = 268435474;
    public static final int APP_GUIDE = 268435475;
    public static final int APP_ORDEREVALUATE = 268435481;
    /**
     * APP_ORDER_CONFIRM is far smaller than its neighbours. Its place in the list says nothing
     * about its value, so check the number itself when looking for clashes.
     */
    public static final int APP_ORDER_CONFIRM = 17039361;
    public static final int APP_LIFE_CHARGE = 268500993;
    public static final int PHONE_CHARGE = 268566529;
    public static final int MAIN_SEARCH = 268632065;
    /**
     * Also outside the run above. Constants are grouped here by feature, not by numeric range.
     */
    public static final int APP_LOVE_LIFE_ORDER_PAY_SUCCESS = 1342177283;

    /**
     * Financial pages form a consecutive run except for 805306375, which no constant in this list
     * uses.
     */
    public static final int APP_FINANCIAL_MAIN = 805306369;
    public static final int APP_FINANCIAL_DETAIL = 805306370;
    public static final int APP_FINANCIAL_APPLY_FORM = 805306371;
    public static final int APP_FINANCIAL_APPLY_DROP = 805306372;
    public static final int APP_FINANCIAL_APPLY_FORM_FINISH = 805306373;
    public static final int APP_FINANCIAL_APPLY_FORM_SEARCH = 805306374;
    public static final int APP_FINANCIAL_SEARCH = 805306376;

    /**
     * Find pages run from 536870913 to 536870917 without gaps.
     */
    public static final int APP_FIND_MAIN = 536870913;
    public static final int APP_FIND_MYSURROUNDING = 536870914;
    public static final int APP_FIND_TODETAILSHOP = 536870915;
    public static final int APP_FIND_HTML = 536870916;
    public static final int APP_FIND_HTML_SHARE = 536870917;

    /**
     * Although it carries the user-home prefix, this value lies outside the user-home run that
     * starts at 1073741825 on the next line.
     */
    public static final int APP_USER_HOME_INTEGRAL = 67108871;
    /**
     * User-home ids are not contiguous. For example, 1073741831 and 1073741862 are skipped, and
     * the run jumps from 1073741833 to 1073741840 and from 1073741849 to 1073741856.
     */
    public static final int APP_USER_HOME = 1073741825;
    public static final int APP_USER_HOME_COUPONS_OBTAIN = 1073741826;
    public static final int APP_USER_HOME_COUPONS_OBTAIN_ITEM = 1073741827;
    public static final int APP_USER_HOME_COUPONS_LIST = 1073741828;
    public static final int APP_USER_HOME_HELP_CENTER = 1073741829;
    public static final int APP_USER_HOME_SETTING = 1073741830;
    public static final int APP_USER_HOME_SHOPPINGCART = 1073741832;
    public static final int APP_USER_HOME_MYORDER = 1073741833;
    public static final int APP_USER_HOME_MYCOLLECTION = 1073741840;
    public static final int APP_USER_HOME_MYMESSAGE = 1073741841;
    public static final int APP_USER_HOME_USERDETIALS = 1073741842;
    public static final int APP_USER_HOME_KIMORDER = 1073741843;
    public static final int APP_USER_HOME_REALORDER = 1073741844;
    public static final int APP_USER_HOME_MYWALLET = 1073741845;
    public static final int APP_USER_HOME_PHONEVERIFY1 = 1073741846;
    public static final int APP_USER_HOME_PHONEVERIFY2 = 1073741847;
    public static final int APP_USER_HOME_PHONEVERIFY3 = 1073741848;
    public static final int APP_USER_HOME_LOGINPASSWORD = 1073741849;
    public static final int APP_USER_HOME_CHANGEREGISTER = 1073741856;
    public static final int APP_USER_HOME_SETPAYPASSWORD = 1073741857;
    /**
     * SET_GOLD_PAY_CODE drops the APP_USER_HOME_ prefix, but its value falls inside the user-home
     * run, between APP_USER_HOME_SETPAYPASSWORD and APP_USER_HOME_UPDATENICKNAME.
     */
    public static final int SET_GOLD_PAY_CODE = 1073741858;
    public static final int APP_USER_HOME_UPDATENICKNAME = 1073741859;
    public static final int APP_USER_HOME_GETADDRESS = 1073741860;
    public static final int APP_USER_HOME_ADDADDRESS = 1073741861;
    public static final int APP_USER_HOME_MYORDER_DEATIL_NOPAY = 1073741863;
    public static final int APP_USER_HOME_MYORDER_DEATIL_NOSPEND = 1073741864;
    public static final int APP_USER_HOME_MYORDER_DEATIL_ALREADYPAY = 1073741865;
    public static final int APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND = 1073741872;
    public static final int APP_USER_HOME_MYORDER_APPLY_FOR_REFUND = 1073741873;
    public static final int APP_USER_HOME_MYORDER_REFUND_DETAIL = 1073741874;
    public static final int APP_USER_HOME_MYORDER_EVALUATION = 1073741875;
    public static final int APP_USER_HOME_ACCOUNTSECURITY = 1073741876;
    public static final int APP_USER_HOME_REVISEADDRESS = 1073741877;
    public static final int APP_USER_HOME_REVISESEX = 1073741878;

    /**
     * A complete address, not HOST_URL plus a path, so it does not follow the host read from
     * preferences.
     */
    public static final String PRIVACE_AGGREMENT = "http://203.0.113.10:8080/eshop/privacy.jsp";

    /**
     * sd卡
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();

    /**
     * 项目文件夹
     */
    public static final String APPNAME = "LoveLife";

    /**
     * 项目文件根路径
     */
    public static final String BASE_PATH = SD_PATH + "/" + APPNAME;

    /**
     * 图片缓存路径
     */
    public static final String BASE_IMAGE_CACHE = APPNAME + "/images/cache";

    /**
     * The storage paths above are also fixed at class load. BASE_PATH is SD_PATH + "/LoveLife",
     * while BASE_IMAGE_CACHE is "LoveLife/images/cache" with no SD_PATH prefix. This host value is
     * a literal rather than a stored one, and because it is not final, code may reassign it at run
     * time.
     */
    public static String HOST_URL_LOCAL = "http://192.168.1.217:19085";
    /**
     * Read once from shared preferences under the key HOST_URL, during class initialization. Each
     * final endpoint below copies the value it has at that instant. Assigning a new value to
     * HOST_URL later does not change LOGIN or the others, because each was already joined into its
     * own String. If the read gives null, Java string joining produces addresses that begin with
     * the text null, for example null/app/user/userlogin.action.
     */
    public static String HOST_URL = ShareprefectUtils.getString("HOST_URL");
    /**
     * The same one-time read, under the key FOUND_HOST_URL. Only the six addresses from FOUND_SIGN
     * through NEW_USER_GIFT are built from it.
     */
    public static String FOUND_HOST_URL = ShareprefectUtils
            .getString("FOUND_HOST_URL");
    /**
     * A final literal, so unlike FOUND_HOST_URL it is copied into callers when they are compiled.
     */
    public static final String FOUND_HOST_URL_LOCAL = "http://192.168.1.217:19087/mkt-web";
    /**
     * Held as text, so compare it with equals, not as a number.
     */
    public static final String APP_MODEL = "2";

    /**
     * A full fixed address, independent of HOST_URL.
     */
    public static final String APP_MODEL_URL = "http://access.app.example/getUrl";

    /** 阿里支付成功返回码 */
    public static final String ALIPAY_SUCCESS_CODE = "9000";

    /** 请求返回 结果码 */
    public static final String RESULT_CODE = "resultCode";

    /** 请求返回 结果说明 */
    public static final String RESULT_MSG = "resultMsg";

    /** 签名Key */
    public static final String APPKEY = "APP_SIGN_KEY_PLACEHOLDER";

    /**
     * Static initializers run from top to bottom, so HOST_URL must stay declared above this line.
     * If it were moved below, it would still be null here and every endpoint would start with
     * null. HOST_URL is not a constant expression, so LOGIN and the endpoints after it are not
     * copied into callers at compile time. Callers read them from this class at run time and see
     * the host fixed at load.
     */
    public static final String LOGIN = HOST_URL + "/app/user/userlogin.action";

    /**
     * Built the same way as LOGIN. The FOUND_* and MY_TASK addresses further down follow the same
     * pattern from FOUND_HOST_URL, but they end in ?token=, so callers append the token. For
     * example, FOUND_SIGN + "abc" gives FOUND_HOST_URL + "/signIn/toSignTask.do?token=abc".
     */
    public static final String ALIPAY_NOTIFY_URL = HOST_URL
            + "/app/order/alipay/notify.action";

    /** 生活缴费列表 */
    public static final String LIFE_LIST = HOST_URL + "/app/life/listCfg.action";

    /** 缴费商品 */
    public static final String PRODUCT_ACTION = HOST_URL
            + "/app/life/listProduct.action";

    /** 获取验证码去登录 */
    public static final String GET_CODE = HOST_URL + "/app/user/getcode.action";

    /** 快速登录 */
    public static final String QUICK_LOGIN = HOST_URL
            + "/app/user/loginbycode.action";

    /** 校验验证码 */
    public static final String CHECK_CODE = HOST_URL
            + "/app/user/checkcode.action";

    /** 注册接口 */
    public static final String SET_REGPWD = HOST_URL
            + "/app/user/setregpwd.action";

    /** 找回密码 */
    public static final String FINDBACK_PASSWORD = HOST_URL
            + "/app/user/searchpwd.action";

    /** 获取个人信息 */
    public static final String GETDETAIL = HOST_URL
            + "/app/customer/getDetail.action";

    /** 获取token */
    public static final String GETTOKEN = HOST_URL
            + "/app/user/searchpwd.action";

    /** 我的钱包-收入列表 */
    public static final String WALLET_INCOME_URL = HOST_URL
            + "/app/gold/goldIncomeQuery.action";

    /** 我的钱包-支出列表 */
    public static final String WALLET_PAY_URL = HOST_URL
            + "/app/gold/goldExpenseQuery.action";

    /**
     * 查询商品列表
     */
    public static final String PRODUCT_LIST = HOST_URL
            + "/app/product/getProductList.action";

    /**
     * 查询店铺列表
     */
    public static final String STORE_LIST = HOST_URL
            + "/app/store/getStoreList.action";

    /**
     * 查询商品详情
     */
    public static final String GOODS_DETAIL = HOST_URL
            + "/app/product/detailInfo.action";

    /**
     * 查询是否收藏
     */
    public static final String ISFAVORATE = HOST_URL
            + "/app/product/isFavorite.action";

    /**
     * 店铺详情接口
     */
    public static final String SHOP_DETAIL = HOST_URL
            + "/app/merchant/selShop.action";

    /**
     * 添加产品收藏
     */
    public static final String ADDCOLLECTION = HOST_URL
            + "/app/customer/addCollection.action";

    /**
     * 取消收藏的店铺
     */
    public static final String DELSHOP = HOST_URL
            + "/app/collection/delShop.action";

    /**
     * 我的收藏 -商品
     */
    public static final String COLLECTGOODS = HOST_URL
            + "/app/collection/selCommodity.action";

    /**
     * 我的收藏 -店铺
     */
    public static final String COLLECTSTROES = HOST_URL
            + "/app/collection/selShop.action";

    /**
     * 图片上传
     */
    public static final String UPLOADIMG = HOST_URL
            + "/app/upload/uploadIMG.action";

    /**
     * 上传头像
     */
    public static final String UPDATAICON = HOST_URL
            + "/app/customer/updataIcon.action";

    /**
     * 上传资料接口
     */
    public static final String UPDATAINFO = HOST_URL
            + "/app/customer/updataInfo.action";

    /**
     * 获取收货地址
     */
    public static final String GETADDRESS = HOST_URL
            + "/app/customerInfo/getAddress.action";

    /**
     * 添加修改收货地址接口
     */
    public static final String ADDADDRESS = HOST_URL
            + "/app/customerInfo/addAddress.action";

    /**
     * 删除收货地址接口
     */
    public static final String DELADDRESS = HOST_URL
            + "/app/customerInfo/delAddress.action";

    /**
     * 设置默认地址
     */
    public static final String SETDEFULT = HOST_URL
            + "/app/customerInfo/setDefult.action";

    // -------------------------------------理财配置接口-----------------------------

    /**
     * 理财专栏接口
     */
    public static final String GETFINANCIALCOLUMN = HOST_URL
            + "/app/finprod/getProdType.action";

    // ---------------------------------------发现找店接口-----------------------------------//

    /**
     * 查询发现找店类别
     */
    public static final String GETFINDCOLUMN = HOST_URL
            + "/app/near/column.action";

    /**
     * 查询店铺列表
     */
    public static final String IFINDSHOPLIST = HOST_URL
            + "/app/near/list.action";

    /**
     * 获取更多的详情
     */
    public static final String GETSHOPDETAIL = HOST_URL
            + "/app/near/details.action";

    // ------------------------------------- 热点搜索接口-----------------------------------//

    /**
     * 首页热点搜索接口
     */
    public static final String HOTSEARCH = HOST_URL + "/app/hotWord/list.action";

    // ------------------------------------- 生活购订单接口-----------------------------------//

    /**
     * 生活购订单接口
     */
    public static final String OEDER_LIST = HOST_URL + "/app/order/list.action";
    /**
     * 订单详情接口
     */
    public static final String ORDER_DETAIL = HOST_URL
            + "/app/order/detail.action";

    /**
     * 立即结算添加订单
     */
    public static final String CONFIRM_ORDER = HOST_URL
            + "/app/order/saveVirtualOrder.action";

    /**
     * 汇率
     */
    public static final String EXCHANGE_RATE = HOST_URL
            + "/app/order/exchageRate.action";

    /**
     * 是否设置支付密码
     */
    public static final String IS_PAY_CODE = HOST_URL
            + "/app/account/hasPayKey.action";

    /**
     * 理财详情
     */
    public static final String FINANCIAL_DETAIL = HOST_URL
            + "/app/finprod/queryProdDetailByProdCode.action";

    /**
     * 理财产品接口
     */
    public static final String FINANCIAL_PROD = HOST_URL
            + "/app/finprod/getFinProd.action";

    /**
     * 设置交易密码接口
     */
    public static final String SET_PAY_CODE = HOST_URL
            + "/app/account/updatePayKey.action";

    /**
     * 终端标识提交接口
     */
    public static final String SUBMIT_TERMINAL = HOST_URL
            + "/app/user/push.action";

    /**
     * 版本更新接口
     */
    public static final String VESION_CHECK = HOST_URL
            + "/app/version/update.action";

    /**
     * 提单 支付
     */
    public static final String GOLD_PAY = HOST_URL
            + "/app/order/goldPay.action";

    /**
     * 申请退款
     */
    public static final String APPLY_FOR_REFUND = HOST_URL
            + "/app/order/applyForRefund.action";

    /**
     * 商品评价接口
     */
    public static final String APPRAISE = HOST_URL + "/app/cus/appraise.action";

    /**
     * 为你充话费详情页面接口
     */
    public static final String CHARGE_LIST = HOST_URL
            + "/app/charge/listCfg.action";

    /**
     * 获取充值话费的归属地
     */
    public static final String PHONE_INFO = HOST_URL
            + "/app/charge/phoneInfo.action";

    /**
     * 话费充值金币支付接口
     */
    public static final String CHARGE_PAY = HOST_URL
            + "/app/charge/goldPay.action";

    /**
     * 话费充值添加订单接口
     */
    public static final String ADD_CHARGE_ORDER = HOST_URL
            + "/app/charge/addOrder.action";

    /**
     * 话费充值支付宝回调
     */
    public static final String ALIPAY_CHARGE_URL = HOST_URL
            + "/app/charge/callBack.action";

    /**
     * 理财申购配置接口
     */
    public static final String FINANCIAL_ORDER_CONFIG = HOST_URL
            + "/app/finorder/queryOrderCfgByProdCode.action";

    // ------------------------------------- 发现赚钱-----------------------------------//

    /**
     * 签到
     */
    public static final String FOUND_SIGN = FOUND_HOST_URL
            + "/signIn/toSignTask.do?token=";

    /**
     * 抢红包
     */
    public static final String FOUND_RED_PACK = FOUND_HOST_URL
            + "/grabRedPckt/toRedPcktHome.do?token=";

    /**
     * 任务列表
     */
    public static final String FOUND_TASK = FOUND_HOST_URL
            + "/taskBasic/base.do?token=";
    /**
     * 推荐好友
     */
    public static final String FOUND_RECOMM = FOUND_HOST_URL
            + "/userProm/userPromIndex.do?token=";
    /**
     * 我的任务
     */
    public static final String MY_TASK = FOUND_HOST_URL
            + "/tDetail/taskSelect.do?token=";

    /** 新手礼包 */
    public static final String NEW_USER_GIFT = FOUND_HOST_URL
            + "/prom/promData.do?token=";

    /**
     * 理财申购订单接口
     */
    public static final String FINANCIAL_ORDER_SUBMIT = HOST_URL
            + "/app/finorder/addFinOrder.action";

    /**
     * 理财申购订单详情接口
     */
    public static final String FINANCIAL_ORDER_DETAIL = HOST_URL
            + "/app/finorder/getFinOrder.action";

    /**
     * 订单列表
     */
    public static final String PHONEBILLORDER = HOST_URL
            + "/app/charge/listOrder.action";

    /**
     * 订单评论
     */
    public static final String PRODUCTREMARKLIST = HOST_URL
            + "/app/customer/eva.action";

    /**
     * 购买话费详情接口
     */
    public static final String PHONE_BILLORDER_DETAIL = HOST_URL
            + "/app/charge/loadOrder.action";

    /**
     * 理财申购订单列表接口
     */
    public static final String APPLYSTEP = HOST_URL
            + "/app/finorder/getFinOrderList.action";

    /**
     * 签到接口
     */
    public static final String SIGN_INFO = HOST_URL
            + "/app/sign/tomorrowsign.action";

    /**
     * 上传头像
     */
    public static final String UPLOAD_AVATAR = HOST_URL
            + "/app/upload/uploadIMG.action";

    /** 等级积分关系接口 */
    public static final String GRADEEXPREL = HOST_URL
            + "/app/member/gradeExpRel.action";

    /** 兑换通道列表 */
    public static final String USERCARDLIST = HOST_URL
            + "/app/exchangeChnl/userCardList.action";

    /** 会员卡列表 */
    public static final String MEMBERCARDLIST = HOST_URL
            + "/app/userPntCard/memberCardList.action";

    /** 绑定积分卡 */
    public static final String BINDPOINTCARD = HOST_URL
            + "/app/userPntCard/bindPointCard.action";

    /** 导入余额 */
    public static final String CHANNELIMPORT = HOST_URL
            + "/app/exchangeList/channelImport.action";

    /** 查询积分 */
    public static final String CHANNEL_BALANCE = HOST_URL
            + "/app/userPntCard/channelBalance.action";

    /** 解除会员卡绑定 */
    public static final String UNBINDPOINTCARD = HOST_URL
            + "/app/userPntCard/unbindPointCard.action";

    /** 兑换记录 */
    public static final String CARDDETAIL = HOST_URL
            + "/app/exchangeList/channelImportHistory.action";
    /** 积分获取短信验证码 */
    public static final String INTEGRAL_GET_CODE = HOST_URL
            + "/app/userPntCard/sendSMS.action";

    /**
     * 微信确认支付 获取prePayId
     */
    public static final String PRE_PAY_ID_URL = HOST_URL
            + "/app/order/wxpay/topay.action";
}
