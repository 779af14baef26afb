/*
 * Reports whether a token is stored in shared preferences. The overload that takes an Activity
 * also sends the user to a given page when no token is stored.
 */
package com.torronia.lovelife.common;

import android.app.Activity;

import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;

import java.util.Map;

public class CheckToken
{

    /**
     * 校验Token
     * 
     * @return 是否已有token
     */
    public static boolean checkToken()
    {
        String token = ShareprefectUtils.getString("token");
        boolean flag = true;
        if (StringUtil.empty(token))
        {
            flag = false;
        }
        return flag;
    }

    /**
     * 校验Token，没有token时跳转到指定页面
     * 
     * @param activity 当前页面
     * @param param 跳转参数
     * @param ActivityCode 跳转页面标识
     * @return 是否已有token
     */
    public static boolean checkToken(Activity activity,
            Map<String, Object> param, int ActivityCode)
    {
        String token = ShareprefectUtils.getString("token");
        boolean flag = true;
        if (StringUtil.empty(token))
        {
            // Navigation runs before false is returned, so a caller that sees false is already
            // leaving for the page that ActivityCode names.
            UIHelper.switchPage(activity, ActivityCode, param);
            flag = false;
        }
        return flag;
    }

}
