/*
 * Signs a user in with phone number and password. The submit button checks that both fields are
 * non-empty, shows the loading dialog and posts both values to Constant.loginaccount through
 * BaseActivity.requestData. BaseActivity hands the parsed reply back to httpReturnSucceed along
 * with that same url. There the SessionToken is stored under key_token and the screen closes.
 * requestData reads key_token for the headers of every later request, so the key name here must
 * match the one it reads.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/*****
 * 登录：手机号 + 密码，成功后保存 SessionToken 为 key_token 并关闭
 */
public class LoginActivity extends BaseActivity {

    private EditText ev_phone;
    private EditText ev_pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ev_phone = findViewById(R.id.ev_phone);
        ev_pwd = findViewById(R.id.ev_pwd);
    }

    @Override
    protected void initdata() {
        setTitleText("登录");
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        findViewById(R.id.bt_comite).setOnClickListener(this);
        findViewById(R.id.tv_rigest).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The super call finishes the screen when the back button is tapped, because
        // BaseActivity.onClick handles that id; the switch below ignores it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_comite:
                // An empty phone or password returns before ShowLoading, so no loading dialog is
                // opened for a request that is never sent.
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(ev_phone))) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(ev_pwd))) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                ShowLoading();
                Map<String, String> params = new HashMap<>();
                params.put("phone", AtyUtils.getText(ev_phone));
                params.put("password", AtyUtils.getText(ev_pwd));
                // The loading dialog is closed by BaseActivity on success, on error, or on a 405
                // reply.
                requestData(Constant.loginaccount, params);
                break;
            case R.id.tv_rigest:
                ActivityUtils.startActivity(RigestActvity.class);
                break;
            case R.id.tv_forget:
                ActivityUtils.startActivity(UserFindPwd.class);
                break;
        }
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        // The super call closes the loading dialog before the reply is handled.
        super.httpReturnSucceed(jsonObject, url);
        switch (url) {
            case Constant.loginaccount:
                // Any other url leaves the switch without effect, so a reply for another request
                // never stores a token or finishes the screen.
                String token = jsonObject.getString("SessionToken");
                SPUtils.getInstance().put("key_token", token);
                showToast("登录成功");
                finish();
                break;
        }
    }
}
