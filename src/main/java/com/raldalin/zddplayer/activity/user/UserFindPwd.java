/*
 * Resets a forgotten password using a phone number, an SMS code and a new password entered twice.
 * The views are injected by ButterKnife, and one click handler covers both the send-code label and
 * the submit button. Sending a code posts the phone number with sms_type "2", and submitting sends
 * all four values through PutrequestData. httpReturnSucceed picks its branch by URL: when the SMS
 * send succeeds it starts a 60-second countdown on the label, and when the reset succeeds it
 * closes the loader, shows a toast and finishes.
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

public class UserFindPwd extends BaseActivity {

    @BindView(R.id.ev_phone)
    EditText evPhone;
    @BindView(R.id.ev_pwd)
    EditText evPwd;
    @BindView(R.id.ev_newcode)
    EditText evNewcode;
    /**
     * Holds the repeated new password, which is sent as "confirm_pwd".
     */
    @BindView(R.id.ev_yaoqing)
    EditText ev_yaoqing;
    @BindView(R.id.tv_send_newcode)
    TextView tv_send_newcode;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_findpwdtactvity;
    }

    @Override
    protected void initView() {
        setTitleText("");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.tv_send_newcode, R.id.bt_comite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_newcode:
                // A code is requested only when the phone field is non-empty.
                if (AtyUtils.isNotEmpty(AtyUtils.getText(evPhone))) {
                    Map<String, String> map = new HashMap<>();
                    map.put("sms_type", "2");
                    map.put("phone", AtyUtils.getText(evPhone));
                    requestData("https://api.player.example/api/account/sms/send", map);
                } else {
                    ToastUtils.showShort("请输入手机号");
                }
                break;
            case R.id.bt_comite:
                // Only the code and the password are checked as non-empty; the phone number and
                // the confirmation are sent exactly as entered.
                if (AtyUtils.isNotEmpty(AtyUtils.getText(evNewcode))) {
                    if (AtyUtils.isNotEmpty(AtyUtils.getText(evPwd))) {
                        // The success branch of httpReturnSucceed closes this loader once the
                        // reset reply arrives.
                        ShowLoading();
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", AtyUtils.getText(evPhone));
                        map.put("verify_code", AtyUtils.getText(evNewcode));
                        map.put("password", AtyUtils.getText(evPwd));
                        map.put("confirm_pwd",AtyUtils.getText(ev_yaoqing));
                        PutrequestData("https://api.player.example/api/account/pwd/forget", map);
                    } else {
                        ToastUtils.showShort("请输入密码");
                    }

                } else {
                    ToastUtils.showShort("验证码错误");
                }


                break;
        }
    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String url) {
        switch (url) {
            case "https://api.player.example/api/account/pwd/forget":
                closeLoading();
                showToast("修改成功！");
                finish();
                break;
            case "https://api.player.example/api/account/sms/send":
                // The countdown runs for 60000 ms in 1000 ms ticks, which is 60 ticks. It starts
                // only after the server accepts the send, not when the label is tapped.
                new CountDownTimerUtils(mContext, tv_send_newcode, 60000, 1000).start();
                break;
        }
        // The base handler runs after this screen's own branch, the reverse of USerTrueName.
        super.httpReturnSucceed(object, url);
    }
}
