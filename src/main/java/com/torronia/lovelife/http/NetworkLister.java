package com.torronia.lovelife.http;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface NetworkLister {

    /**
     * 失败的回调
     *
     * @param errorCode
     * @param errorMsg
     */
    public void handleError(int errorCode, String errorMsg);

    /**
     * 失败的回调
     *
     * @param error
     */
    public void handleError(VolleyError error);

    /**
     * 成功的回调
     *
     * @param response
     */
    public void handleSuccess(JSONObject response);
}
