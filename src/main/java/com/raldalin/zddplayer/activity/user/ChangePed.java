/*
 * Lets the user change their login password. A click on bt_comite reads three fields and sends
 * them to the password-modify endpoint through the base class's PutrequestData. A success callback
 * for that same URL then shows a toast and closes the screen. The input fields are filled in by
 * ChangePed_ViewBinding.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePed extends BaseActivity {

    @BindView(R.id.tv_title_back)
    ImageView tvTitleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_title_serch)
    ImageView tvTitleSerch;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.ev_oldpwd)
    EditText evOldpwd;
    @BindView(R.id.tv_pwd)
    EditText tvPwd;
    @BindView(R.id.tv_newpwd)
    EditText tvNewpwd;
    @BindView(R.id.contop)
    ConstraintLayout contop;

    @Override
    protected void setListener() {
        findViewById(R.id.bt_comite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each empty field ends the click with no message and no request, so the old, new
                // and confirmation boxes must all be filled before anything is sent.
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evOldpwd))){
                    return;
                }
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(tvNewpwd))){
                    return;
                }
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(tvPwd))){
                    return;
                }
                // evOldpwd is sent as password, tvPwd as new_password and tvNewpwd as
                // cfm_password.
                Map<String, String> map = new HashMap<String, String>();
                map.put("password", AtyUtils.getText(evOldpwd));
                map.put("new_password", AtyUtils.getText(tvPwd));
                map.put("cfm_password", AtyUtils.getText(tvNewpwd));
                PutrequestData("https://api.videoapp.example/api/account/pwd/modify", map);
            }
        });
    }

    @Override
    protected void initView() {
        setTitleText("修改登录密码");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_changeped;
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        // Dispatch is by exact string match, so this label must stay identical to the URL passed
        // to PutrequestData, or the toast and finish() never run.
        switch (url) {
            case "https://api.videoapp.example/api/account/pwd/modify":
                ToastUtils.showShort("更改成功");
                finish();
                break;
        }
        // The base handler runs after the local case for every URL, including after finish() has
        // been called.
        super.httpReturnSucceed(jsonObject, url);
    }

}
