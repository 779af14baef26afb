/*
 * Builds and sends the app's account, wallet, points-card, shop, order and financial-product HTTP
 * calls through one shared Volley RequestQueue. A caller gets the single instance from
 * getInstance, then calls one method per endpoint, passing the endpoint URL and a NetworkLister
 * that receives the outcome. Every method except uploadIMG fills a fresh parameter map, hands it
 * with a short label to RequestBuilder.newJsonParamRequest, turns caching off and enqueues the
 * request. uploadIMG instead builds its own Volley request whose body is the bytes of a file.
 * Methods return at once, and results arrive later through the lister.
 */
package com.torronia.lovelife.userhome.manager;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torronia.lovelife.Application.LoveLifeApplication;
import com.torronia.lovelife.financial.model.OrderForSubmit;
import com.torronia.lovelife.http.NetworkLister;
import com.torronia.lovelife.http.RequestBuilder;
import com.torronia.lovelife.life.model.GetProductModel;
import com.torronia.lovelife.userhome.model.AppraiseModel;
import com.ry.common.utils.ShareprefectUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps no per-call state: each method builds its own map and request, so the only shared members
 * are the queue and the context, both set once in the constructor.
 */
public class UserManager{
	/**
	 * Created lazily by getInstance and never reset by this class, so it is null only until the
	 * first call.
	 */
	private static UserManager instance = null;
	/**
	 * Read from LoveLifeApplication when the instance is built, so every request from every method
	 * below goes into the queue the application owns.
	 */
	private RequestQueue requestQueue;
	/**
	 * The context from the first getInstance call; it is passed to RequestBuilder for every
	 * request and is never replaced, even when later callers pass a different context.
	 */
	private Context mContext;
	/**
	 * Private so that instances come only from getInstance; LoveLifeApplication.getInstance() must
	 * already return the application object, because its queue is read here.
	 */
	private UserManager(Context context) {
		mContext = context;
		requestQueue = LoveLifeApplication.getInstance().getRequestQueue();
	}
   //单例  
   public static synchronized UserManager getInstance(Context context) {  
        // The method is synchronized, so the null check and the creation happen as one step and
        // two threads calling at once still get one instance; after the first call the context
        // argument is ignored.
        if (instance == null) {  
            instance = new UserManager(context);  
        }  
        return instance;  
    }  
   //登陆接口 
   public void login(String mobilePhone,String password,String url,NetworkLister lister){
	   // Sends the phone and password exactly as given and adds no token, unlike most calls below.
	   Map<String,Object> params = new HashMap<String,Object>();
		params.put("mobilePhone", mobilePhone);
		params.put("password", password);
		// The second argument is a label string handed to RequestBuilder alongside the URL; the
		// endpoint itself comes only from url, so the caller decides where the request goes.
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "登录接口",url, params, lister);
		// With caching off, Volley neither stores nor serves a cached response for this request,
		// so repeating the same call with the same parameters always reaches the server.
		request.setShouldCache(false);
		// Adding to the queue returns immediately; the lister is invoked later, so the caller must
		// not expect a result when this method returns.
		requestQueue.add(request);
   }
   public void userCardList(String url, NetworkLister lister){
	   // The map stays empty, so no token or paging is sent and only url tells the server what is
	   // asked.
	   Map<String,Object> params = new HashMap<String,Object>();
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "积分卡列表",url, params, lister);
		request.setShouldCache(false);
		requestQueue.add(request);
  }
   
   /**
    * Sends the same four keys as unbindPointCard with the same label; the two calls differ only in
    * the url the caller supplies.
    */
   public void bindPointCard(String token,String cardNo,String chnlId,String authCode,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("cardNo", cardNo);
	   params.put("chnlId", chnlId);
	   params.put("authCode", authCode);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "积分卡列表",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
   }
  /**
   * Adds pnt to the keys used for binding; it is passed through as the caller's String unchanged,
   * so any formatting is the caller's job.
   */
  public void channelImport(String token,String cardNo,String chnlId,String pnt,String authCode,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("cardNo", cardNo);
	   params.put("chnlId", chnlId);
	   params.put("pnt", pnt);
	   params.put("authCode", authCode);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "积分卡列表",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
  }

  /**
   * Needs no authCode, unlike bind, unbind and import. With caching off, each query gets a fresh
   * answer from the server.
   */
  public void channelBalance(String token,String cardNo,String chnlId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("cardNo", cardNo);
	   params.put("chnlId", chnlId);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "渠道积分实时查询接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
  }
  
  public void unbindPointCard(String token,String cardNo,String chnlId,String authCode,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("cardNo", cardNo);
	   params.put("chnlId", chnlId);
	   params.put("authCode", authCode);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "积分卡列表",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
  }
  
  /**
   * flag is forwarded as the caller's String; no default is applied when it is null.
   */
  public void memberCardList(String token,String flag,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("flag", flag);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "积分卡列表",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
  } 
  
  //钱包收入
  public void getWalletIncome(int showCount,int currentPage,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // The token is read from ShareprefectUtils rather than passed in, so it must already be
	   // stored under the key "token" before this is called.
	   params.put("token",ShareprefectUtils.getString("token"));
	   // The paging ints are sent as text: showCount 10 and currentPage 1 become "10" and "1".
	   params.put("showCount",showCount+"");
	   params.put("currentPage",currentPage+"");
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "钱包收入",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
  }
  
  //钱包支出
  public void goldExpenseQuery(int showCount,int currentPage,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Uses the same stored token and the same paging keys as getWalletIncome; only the label
	   // and the caller's url differ.
	   params.put("token",ShareprefectUtils.getString("token"));
	   params.put("showCount",showCount+"");
	   params.put("currentPage",currentPage+"");
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "钱包支出",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
  }
  
  //获取验证码
  public void getcode(String phone,String actionCd,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("mobilePhone",phone);
	   params.put("actionCd",actionCd);
	   // appName is always this fixed string, whichever screen asks for a code; the caller chooses
	   // only the phone and actionCd.
	   params.put("appName","智惠生活");
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "验证码接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
 }
  
 //快速登陆
 public void quicklogin(String phone,String code,String actionCd,String url,NetworkLister lister){
	   // Sends the same three keys as checkcode, so which action the server takes depends only on
	   // url.
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("mobilePhone",phone);
	   params.put("code",code);
	   params.put("actionCd",actionCd);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "快速登陆接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
 }

 //判断验证码
public void checkcode(String phone,String code,String actionCd,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("mobilePhone",phone);
	   params.put("code",code);
	   params.put("actionCd",actionCd);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "判断验证码接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void findbackpassword(String phone,String password,String repassword,String code,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("mobilePhone",phone);
	   params.put("password",password);
	   // No check that password equals repassword is made here; both values go to the server as
	   // given.
	   params.put("repassword",repassword);
	   params.put("code",code);
	   // actionCd is fixed in this method, so callers cannot send another value; setregpwd fixes a
	   // different one.
	   params.put("actionCd","A109");
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "找回密码接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void setregpwd(String phone,String code,String password,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("mobilePhone",phone);
	   params.put("password",password);
	   params.put("code",code);
	   // actionCd is fixed here as well, and the caller supplies only the phone, code and
	   // password.
	   params.put("actionCd","A001");
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "判断验证码接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getProductList(GetProductModel getproductModel,String url, NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Optional text fields are replaced by an empty string when null, so the key is always
	   // present: a null name sends pName as "", while "tea" sends "tea".
	   params.put("pName",getproductModel.getpName()==null?"":getproductModel.getpName()+"");
	   // sort, cPage and pNum have no null guard and are turned straight into text by
	   // concatenation.
	   params.put("sort",getproductModel.getSort()+"");
	   params.put("cPage",getproductModel.getcPage()+"");
	   params.put("pNum",getproductModel.getpNum()+"");
	   params.put("pIds",getproductModel.getpIds()==null?"":getproductModel.getpIds()+"");
	   params.put("cateId",getproductModel.getCateId()==null?"":getproductModel.getCateId()+"");
	   params.put("storeId",getproductModel.getStoreId()==null?"":getproductModel.getStoreId()+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "商品列表接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void selCommodity(String token,int cPage,int pNum,String url, NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // The token and both paging ints are sent as text; with cPage 2 and pNum 20 the map holds
	   // "2" and "20".
	   params.put("token", token+"");
	   params.put("cPage", cPage+"");
	   params.put("pNum", pNum+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "商品收藏接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void selShop(String token,int cPage,int pNum,String url, NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Sends the same keys and paging as selCommodity; only the label and url differ.
	   params.put("token", token+"");
	   params.put("cPage", cPage+"");
	   params.put("pNum", pNum+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "店铺收藏接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getDetail(String token,String url, NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // The token is the only parameter, and it is taken from the caller rather than from stored
	   // preferences.
	   params.put("token", token);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "我的窝获取个人相关信息",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

/**
 * Skips RequestBuilder and builds a Volley JsonObjectRequest by hand, so raw file bytes form the
 * POST body while the reply is still parsed as JSON. files and lister are final because the
 * anonymous classes below capture them.
 */
public void uploadIMG(final File files,String url,final NetworkLister lister){
	   // The null JSONObject gives the request no body of its own; the getBody override below
	   // supplies the body instead.
	   Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, (JSONObject) null, new Response.Listener<JSONObject>() {
		   @Override
		   public void onResponse(JSONObject response) {
			   // Success and failure go to the caller's NetworkLister through handleSuccess and
			   // handleError.
			   lister.handleSuccess(response);
		   }
	   }, new Response.ErrorListener() {
		   @Override
		   public void onErrorResponse(VolleyError error) {
			   lister.handleError(error);
		   }
	   }) {
		   @Override
		   public String getBodyContentType() {
			   // Declares every upload body as JPEG without inspecting the file, so callers are
			   // expected to pass JPEG files.
			   return "image/jpeg";
		   }

		   @Override
		   public byte[] getBody() {
			   // The buffer is sized to the file's length when Volley asks for the body. readFully
			   // must then fill it exactly, so a file that has shrunk meanwhile raises
			   // EOFException, which the catch wraps.
			   byte[] b = new byte[(int) files.length()];
			   DataInputStream in = null;
			   try {
				   in = new DataInputStream(new FileInputStream(files));
				   in.readFully(b);
			   } catch (IOException e) {
				   // A missing or unreadable file surfaces as an unchecked exception, since
				   // getBody cannot declare IOException.
				   throw new RuntimeException(e);
			   } finally {
				   // in stays null when the FileInputStream constructor fails, so close is skipped
				   // in that case. A failure while closing is ignored because the bytes are
				   // already read or an exception is already on its way.
				   if (in != null) {
					   try {
						   in.close();
					   } catch (IOException ignored) {
					   }
				   }
			   }
			   return b;
		   }
	   };
	   // Gives the upload a 10000 ms initial timeout, longer than Volley's 2500 ms default, while
	   // keeping Volley's default retry count and backoff multiplier.
	   request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void updataIcon(String imgPath,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Takes the token from stored preferences like the wallet calls do, and passes imgPath
	   // through unchanged.
	   params.put("token", ShareprefectUtils.getString("token"));
	   params.put("imgPath", imgPath);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "修改用户头像",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void updataInfo(String nickname,String sex,String birth,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", ShareprefectUtils.getString("token"));
	   // The nickname argument is stored under the key "nickName", so the key's spelling differs
	   // from the parameter's.
	   params.put("nickName", nickname);
	   params.put("sex", sex);
	   params.put("birth", birth);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "修改用户基本资料",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getAddress(String token,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "获取收货地址列表",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

/**
 * The parameter order differs from the map order: addressId is the ninth argument, after tel,
 * although it is put first. All values go in exactly as passed, with no empty-string defaults.
 */
public void addAddress(String token,String provinceId,String cityId,String countryId,String name,String address_detail,String zipCode,String tel,String addressId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("addressId", addressId);
	   params.put("provinceId", provinceId);
	   params.put("cityId", cityId);
	   params.put("countryId", countryId);
	   params.put("name", name);
	   params.put("address_detail", address_detail);
	   params.put("zipCode", zipCode);
	   params.put("tel", tel);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "新增收货地址",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void delAddress(String token,String uuId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   // The address to remove is identified under the key uuId, while setDefult uses userInfoId.
	   params.put("uuId", uuId);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "删除收货地址",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void setDefult(String token,String userInfoId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   params.put("userInfoId", userInfoId);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "设置默认地址",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void gradeExpRel(String token,String url, NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token", token);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "获取会员等级列表",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getStoreList(GetProductModel getproductModel,String url, NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Uses the same null-to-empty guard as getProductList, but with sName and sIds and without
	   // cateId or storeId.
	   params.put("sName",getproductModel.getsName()==null?"":getproductModel.getsName()+"");
	   params.put("sort",getproductModel.getSort()+"");
	   params.put("cPage",getproductModel.getcPage()+"");
	   params.put("pNum",getproductModel.getpNum()+"");
	   params.put("sIds",getproductModel.getsIds()==null?"":getproductModel.getsIds()+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "店铺列表接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

/**
 * url comes before Token in this signature, unlike the other methods, so callers must keep that
 * argument order.
 */
public void ShopDetail(String storeId,String url,String Token,NetworkLister lister) {
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Concatenation turns storeId into text before it is stored, matching the other
	   // string-valued keys.
	   params.put("storeId",storeId + "");
	   params.put("token", Token);
	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "店铺首页接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void addCollection(String token,String prAndShopId,String type,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Sends the same three keys as delShop, so url alone decides whether the item is added or
	   // removed.
	   params.put("token",token + "");
	   params.put("prAndShopId",prAndShopId+ "");
	   params.put("type",type+ "");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "收藏接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void delShop(String token,String prAndShopId,String type,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token",token + "");
	   params.put("prAndShopId",prAndShopId+ "");
	   params.put("type",type+ "");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "删除收藏接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void hotSearch(String url,NetworkLister lister){
	// The map is empty, so the request carries nothing beyond what url selects.
	Map<String,Object> params = new HashMap<String,Object>();

	Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "热门搜索接口",url, params, lister);
	request.setShouldCache(false);
	requestQueue.add(request);
}

public void orderList(String token,String orderStatus,int currentPage,int rowsPerPage,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token",token);
	   // orderType is always "1"; callers choose only the status and the paging, and the paging
	   // ints are sent as text.
	   params.put("orderType","1");
	   params.put("orderStatus",orderStatus);
	   params.put("currentPage",currentPage+"");
	   params.put("rowsPerPage",rowsPerPage+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "订单列表接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void orderdetail(String token,String orderId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token",token);
	   // Needs the token and orderId, while loadOrder and queryOrderDetail send only an order key.
	   params.put("orderId",orderId);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "订单详情接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getFinancialDetail(String prodCd,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("prodCd",prodCd);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "经融街产品详情借口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getFinancialProdByType(String prodType,int page,int showNum,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("prodType",prodType);
	   // page and showNum are put in as Integer objects rather than text, unlike the other paging
	   // methods, so page 1 is stored as the number 1 instead of "1".
	   params.put("page",page);
	   params.put("showNum",showNum);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "经融街产品获取借口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void applyForRefund(String token,String orderId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token",token);
	   // Sends the same token and orderId keys as orderdetail; only the label and url differ.
	   params.put("orderId",orderId);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "虚拟订单申请退款接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void appraise(AppraiseModel appraiseModel,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Every value comes straight from the model's getters, with no null defaults, so unset
	   // fields are put in as null.
	   params.put("token",appraiseModel.getToken());
	   params.put("orderId",appraiseModel.getOrderId());
	   params.put("note",appraiseModel.getNote());
	   params.put("productGrade",appraiseModel.getProductGrade());
	   params.put("appLevel",appraiseModel.getAppLevel());
	   params.put("storeId",appraiseModel.getStoreId());
	   params.put("productId",appraiseModel.getProductId());

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "虚拟订单评价接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void submitTerminal(String token,String num,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token",token);
	   // terminalType is fixed as "1" here and in checkVersion, so both calls report the same
	   // terminal type.
	   params.put("terminalType", "1");
	   params.put("num",num);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "上报设备接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void checkVersion(String version,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("terminalType","1");
	   // The caller's version string is sent unchanged as nowVersion; no parsing or comparison
	   // happens here.
	   params.put("nowVersion",version);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "检查版本接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getHostUrl(String param,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // The single argument is sent under the key appModel.
	   params.put("appModel",param);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "获取地址接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void getFinancialOrderCfg(String prodCd,String url,NetworkLister lister){
	Map<String,Object> params = new HashMap<String,Object>();
	   // Sends only the product code, the same key that getFinancialDetail uses.
	   params.put("prodCd",prodCd);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "经融街申请表单数据配置接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void submitApplyOrder(OrderForSubmit orderForSubmit,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("name",orderForSubmit.getName());
	   params.put("sex",orderForSubmit.getSex());
	   // Every field comes from orderForSubmit except the token, which is read from stored
	   // preferences; getters that return null put null values into the map.
	   params.put("token",ShareprefectUtils.getString("token"));
	   params.put("prodCd",orderForSubmit.getProdCd());
	   params.put("prodType",orderForSubmit.getProdType());
	   params.put("idntyCd",orderForSubmit.getIdntyCd());
	   params.put("cmpnyName",orderForSubmit.getCmpnyName());
	   params.put("homeAddress",orderForSubmit.getHomeAddress());
	   params.put("phone",orderForSubmit.getPhone());
	   params.put("isProm",orderForSubmit.getIsProm());
	   params.put("promName",orderForSubmit.getPromName());
	   params.put("promPhone",orderForSubmit.getPromPhone());
	   params.put("branchCd",orderForSubmit.getBranchCd());
	   params.put("loanValue",orderForSubmit.getLoanValue());
	   params.put("loanLimit",orderForSubmit.getLoanLimit());
	   params.put("loanPurpose",orderForSubmit.getLoanPurpose());
	   params.put("creditLimit",orderForSubmit.getCreditLimit());


	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "经融街提交申请表单接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void listOrder(String token,int currentPage,int pageSize,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   params.put("token",token);
	   params.put("currentPage",currentPage+"");
	   // Paging here uses the key pageSize, while orderList uses rowsPerPage, so the two cannot
	   // share a parameter map.
	   params.put("pageSize",pageSize+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "话费充值订单列表查询接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void loadOrder(String orderId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Sends no token, only the order identifier given by the caller.
	   params.put("orderId",orderId);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, " 话费订单详情查询接口接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void channellmportHistory(String token,String cardNo,String chnlId,int currentPage,int showCount,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Combines the card keys used by channelBalance with paging, sending currentPage and
	   // showCount as text.
	   params.put("token",token);
	   params.put("cardNo",cardNo);
	   params.put("chnlId",chnlId);
	   params.put("currentPage",currentPage+"");
	   params.put("showCount",showCount+"");

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, " 话费订单详情查询接口接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void queryOrderDetail(String orderNo,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // The order is identified under the key orderNo, not orderId as in loadOrder.
	   params.put("orderNo",orderNo);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, " 查询订单详情接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

public void isFavorite(String token,String productId,String url,NetworkLister lister){
	   Map<String,Object> params = new HashMap<String,Object>();
	   // Sends the token and productId unchanged; the caller reads the answer from the lister.
	   params.put("token",token);
	   params.put("productId",productId);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, " 商品是否收藏接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}
//积分获取验证码
public void IntegralGetcode(String token,String chnlId,String cardNo,String checkType,String url,NetworkLister lister){
	Map<String,Object> params = new HashMap<String,Object>();
	   // Unlike getcode, this call identifies the user by token and card rather than by phone, and
	   // sends checkType instead of actionCd, while sharing getcode's label.
	   params.put("token",token);
	   params.put("chnlId",chnlId);
	   params.put("cardNo",cardNo);
	   params.put("checkType",checkType);

	   Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, "验证码接口",url, params, lister);
	   request.setShouldCache(false);
	   requestQueue.add(request);
}

}
