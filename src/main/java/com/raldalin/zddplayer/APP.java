/*
 * An Application subclass that installs MultiDex before anything else runs, then on creation
 * publishes itself and its application context through static fields, sets up Utils and registers
 * with the WeChat SDK. no_login checks for a stored token and opens the login screen when none is
 * found.
 */
package com.raldalin.zddplayer;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.raldalin.zddplayer.activity.user.LoginActivity;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.utils.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class APP extends Application {
    public boolean Inmoney = false;

    public static APP instance;
    public static Context mContext;

    public static String WXAPP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    public static IWXAPI mWxApi;

    public static String phone;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install belongs in attachBaseContext so that classes in secondary dex files can
        // be loaded before onCreate and any other component start.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext stay null until this line and the next assignment run, so static
        // callers must not read them before the Application is created.
        instance = this;
        Utils.init(this);
        mContext = getApplicationContext();


        // The same WXAPP_ID is passed to createWXAPI and registerApp, and mWxApi stays null until
        // onCreate has run.
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), WXAPP_ID, false);
        mWxApi.registerApp(WXAPP_ID);
    }

    /**
     * Reads "key_token" with "" as the default, so a missing key counts as not logged in. It
     * returns false when the token is non-empty; otherwise it starts LoginActivity and returns
     * true, so callers treat true as "stop here, login was opened".
     */
    public Boolean no_login() {
        String Token = SPUtils.getInstance().getString("key_token", "");
        if (AtyUtils.isNotEmpty(Token)) {
            return false;//表示已经登陆了
        } else {
            ActivityUtils.startActivity(LoginActivity.class);//没登陆过跳转到登陆页面
            return true;//表示没登陆过
        }
    }

}
