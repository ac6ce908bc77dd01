/*
 * Registration screen. The user first asks for an SMS code for the entered phone, then submits the
 * phone, code, password and invite code to the register endpoint. Both requests go through
 * requestData and come back in httpReturnSucceed, matched on their URL. A sent code starts a
 * countdown on the send button. A successful registration closes the loading state, shows a toast
 * and finishes the screen.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.CountDownTimerUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RigestActvity extends BaseActivity {

    @BindView(R.id.ev_phone)
    EditText evPhone;
    @BindView(R.id.ev_pwd)
    EditText evPwd;
    @BindView(R.id.ev_newcode)
    EditText evNewcode;
    @BindView(R.id.ev_yaoqing)
    EditText ev_yaoqing;
    @BindView(R.id.tv_send_newcode)
    TextView tv_send_newcode;

    @Override
    protected void initView() {

    }

    @Override
    protected void initdata() {

        // Sends title-bar back clicks to this activity's onClick handler.
        mTitleBack.setOnClickListener(this);

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.tv_send_newcode, R.id.bt_comite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_newcode:
                // Sending a code needs a non-empty phone; the request always uses sms_type "1".
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evPhone))) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("sms_type", "1");
                params.put("phone", AtyUtils.getText(evPhone));
                requestData("https://api.example/api/account/sms/send", params);
                break;
            case R.id.bt_comite:
                // The checks run in order, code and then password. The first empty field stops the
                // submit and shows its own toast.
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evNewcode))) {
                    ToastUtils.showShort("验证码错误");
                    return;
                }
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evPwd))){
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                // The loading state shown here is closed only in the register success branch
                // below.
                ShowLoading();
                Map<String, String> registerParams = new HashMap<>();
                registerParams.put("phone", AtyUtils.getText(evPhone));
                registerParams.put("verify_code", AtyUtils.getText(evNewcode));
                registerParams.put("password", AtyUtils.getText(evPwd));
                // The invite code is sent even when the field is empty.
                registerParams.put("upperline_invite_code", AtyUtils.getText(ev_yaoqing));
                requestData("https://api.example/api/account/register", registerParams);
                break;
        }
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {

        switch (url) {
            case "https://api.example/api/account/sms/send":
                // The countdown starts only after the server accepts the send. It runs 60000 ms in
                // 1000 ms ticks, which is 60 steps.
                new CountDownTimerUtils(mContext, tv_send_newcode, 60000, 1000).start();
                break;
            case "https://api.example/api/account/register":
                closeLoading();
                showToast("注册成功！");
                finish();
                break;
        }
        super.httpReturnSucceed(jsonObject, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rigestactvity;
    }
}
