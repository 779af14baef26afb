/*
 * Shows either a web page or an HTML string in a WebView, and lets the page's script drive native
 * screens through a "bridge" object. The intent extras choose the source: a non-null url is loaded
 * directly; otherwise htmlData is percent-encoded by fmtString and loaded as data. Bridge methods
 * are called off the main thread. So setNavTitle, shareEvent and loginEvent only store data and
 * post codes 1, 0 and 2 to messageHandler, which does the UI work, while findPwd and toGoldList
 * open their pages directly. The title field is shared between the bridge and initTopBar.
 */
package com.torronia.lovelife.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.find.model.ShareModel;
import com.ry.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@ContentView(R.layout.activity_lovefound_html)
public class AllHtmlActivity extends BaseActivity {
    @ViewInject(R.id.found_header)
    private TopBar topBar;//top头部

    @ViewInject(R.id.wv_h5)
    private WebView webView;// 显示html内容的webview

    private WebSettings webSettings;// webview的基本属性
    /**
     * Read by initTopBar and replaced by setNavTitle from page script.
     */
    private String title = "";
    private String url = "";
    private String htmlData = "";

    @Override
    protected void setupViews() {
        super.setupViews();

        // A missing key gives null from getString. With no extras at all, url keeps its empty
        // initial value, which is not null, so the loadUrl branch still runs.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            url = getIntent().getExtras().getString("url");
            htmlData = getIntent().getExtras().getString("htmlData");
            LogUtils.d("URL:"+url);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes JavaScriptObject to page script as window.bridge. Only its @JavascriptInterface
        // methods can be called, and only because JavaScript is enabled above.
        webView.addJavascriptInterface(new JavaScriptObject(this), "bridge");
        if(url==null){
            // The markup is percent-encoded because loadData treats its text as a URL body, where
            // a raw '#' or '%' would cut or corrupt the content.
            webView.loadData(fmtString(htmlData), "text/html", "utf-8");
        }else{
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every followed link inside this
                // WebView, so canGoBack has history to walk.
                view.loadUrl(url);
                return true;
            }

        });
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
                AllHtmlActivity.this.finish();
            }

            @Override
            public void leftClick() {
                // The left button walks back through web history first and closes the screen only
                // when there is none; the right button always closes it.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    AllHtmlActivity.this.finish();
                }
            }
        });
        initTopBar();
    }



    /**
     * 初始化topBar
     */
    private void  initTopBar(){
        topBar.getTitle().setText(title);
    }


    /**
     * Created on the main thread, so handleMessage runs there. Code 1 refreshes the title, 0 opens
     * the share page from the JSON string in obj, and 2 opens login.
     */
    Handler messageHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initTopBar();
            }else if (msg.what == 0){
                String shareJson = (String) msg.obj;
                Gson gson = new Gson();
                ShareModel shareModel = gson.fromJson(shareJson, ShareModel.class);
                // A null model shows the "no share content" toast instead of opening the share
                // page.
                if(shareModel != null) {
                    Map<String, Object> shareParam = new HashMap<String, Object>();
                    shareParam.put("title", shareModel.getTitle());
                    shareParam.put("image", shareModel.getImage());
                    shareParam.put("content", shareModel.getContent());
                    shareParam.put("url", shareModel.getUrl());
                    UIHelper.switchPage(AllHtmlActivity.this, AppContants.APP_FIND_HTML_SHARE, shareParam);
                }else{
                    ToastUtils.showLong(AllHtmlActivity.this, "未获取分享内容");
                }
            }else if (msg.what == 2){
                Map<String, Object> param = new HashMap<String, Object>();
                // Index 1 is passed to the login page, which opens with FLAG_ACTIVITY_CLEAR_TOP;
                // this screen then finishes so it is not left under login.
                param.put("index", 1);
                UIHelper.switchPage(AllHtmlActivity.this,AppContants.APP_LOGIN,param,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AllHtmlActivity.this.finish();
            }
        }
    };

    class JavaScriptObject {
        public JavaScriptObject(Context mcontext) {
        }

        //设置头部
        @JavascriptInterface
        public void setNavTitle(String str) {
            // Written on the bridge thread; the message makes initTopBar read it on the main
            // thread.
            title = str;
            messageHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void shareEvent(String shareJson){
            LogUtils.d("share json: "+shareJson);
            // The JSON string travels in obj and is parsed with Gson only on the main thread.
            Message shareMsg = Message.obtain();
            shareMsg.what = 0;
            shareMsg.obj = shareJson;
            messageHandler.sendMessage(shareMsg);
        }

        @JavascriptInterface
        public void loginEvent(){
            TreeMap<String, Object> loginMap = new TreeMap<>();
            messageHandler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void findPwd(){
            Map<String, Object> param = new HashMap<String, Object>();
            UIHelper.switchPage(AllHtmlActivity.this,AppContants.APP_USER_HOME_SETPAYPASSWORD,param);

        }

        @JavascriptInterface
        public void toGoldList(){
            Map<String, Object> param = new HashMap<String, Object>();
            UIHelper.switchPage(AllHtmlActivity.this, AppContants.APP_USER_HOME_MYWALLET,param,Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }
    }


    private String fmtString(String str) {
        String notice = "";
        try {
            // URLEncoder turns spaces into '+', which loadData would show literally, so each '+'
            // becomes %20: "a b" encodes to "a+b" and ends as "a%20b". A literal '+' in the input
            // was already encoded as %2B, so it is not touched.
            notice = URLEncoder.encode(str, "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
        }
        return notice;
    }

    // 返回键的控制
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through web history while there is any; otherwise the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();  //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
