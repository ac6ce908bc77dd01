/*
 * Changes the account's phone number using an SMS code for both the old and the new number. Each
 * send view requests a code and raises isolde or isnew; the success callback reads these flags to
 * start a countdown on the pressed view, then clears them, and an error clears them too. Submit
 * needs both codes and sends old phone, old code, new phone and new code in one PutrequestData
 * call, closing the screen once that URL succeeds.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

public class ChangePhone extends BaseActivity {
    /**
     * Raised after an SMS request is issued for the new number (isnew) or the old one (isolde);
     * they only mark which send view should start its countdown when a send succeeds.
     */
    public boolean isnew;
    public boolean isolde;

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_title_serch)
    ImageView tvTitleSerch;
    @BindView(R.id.ev_phone)
    EditText evPhone;
    @BindView(R.id.ev_code)
    EditText evCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.con_pwd)
    ConstraintLayout conPwd;
    @BindView(R.id.ev_newphone)
    EditText evNewphone;
    @BindView(R.id.ev_newcode)
    EditText evNewcode;
    @BindView(R.id.tv_send_newcode)
    TextView tvSendNewcode;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        setTitleText("修改手机号");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_changephone;
    }


    @OnClick({R.id.tv_send_code, R.id.tv_send_newcode, R.id.bt_comite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Only emptiness is checked, not the number's format, before the code is
                // requested.
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evPhone))) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                Map<String, String> oldSmsParams = new HashMap<String, String>();
                // The old-number request uses sms_type 4 and the new-number one sms_type 3. Both
                // go to the same send URL, which is why the flags are needed to tell which view to
                // count down.
                oldSmsParams.put("sms_type", "4");
                oldSmsParams.put("phone", AtyUtils.getText(evPhone));
                requestData("https://api.videoapp.example/api/account/sms/send", oldSmsParams);
                this.isolde = true;
                break;
            case R.id.tv_send_newcode:
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evNewphone))) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                Map<String, String> newSmsParams = new HashMap<String, String>();
                newSmsParams.put("sms_type", "3");
                newSmsParams.put("phone", AtyUtils.getText(evNewphone));
                requestData("https://api.videoapp.example/api/account/sms/send", newSmsParams);
                this.isnew = true;
                break;
            case R.id.bt_comite:
                // Submit checks only the two code fields; the phone fields are sent as they are,
                // and both checks show the same toast.
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evCode))) {
                    ToastUtils.showShort("验证码错误");
                    return;
                }
                if (!AtyUtils.isNotEmpty(AtyUtils.getText(evNewcode))) {
                    ToastUtils.showShort("验证码错误");
                    return;
                }

                Map<String, String> modifyParams = new HashMap<String, String>();
                modifyParams.put("old_phone", AtyUtils.getText(evPhone));
                modifyParams.put("old_verify_code", AtyUtils.getText(evCode));
                modifyParams.put("phone", AtyUtils.getText(evNewphone));
                modifyParams.put("verify_code", AtyUtils.getText(evNewcode));
                PutrequestData("https://api.videoapp.example/api/account/phone/modify", modifyParams);
                break;
        }
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        switch (url) {
            case "https://api.videoapp.example/api/account/sms/send":
                // Each raised flag starts a CountDownTimerUtils on its own send view with
                // arguments 60000 and 1000. Both flags are then reset, so the next success starts
                // only what the next click raises.
                if (isolde) {
                    new CountDownTimerUtils(mContext, tvSendCode, 60000L, 1000L).start();
                }
                if(isnew){
                    new CountDownTimerUtils(mContext, tvSendNewcode, 60000L, 1000L).start();
                }
                isolde = isnew = false;
                break;
            case "https://api.videoapp.example/api/account/phone/modify":
                finish();
                break;
        }
        super.httpReturnSucceed(jsonObject, url);
    }

    @Override
    protected void httpReturnError(String msg) {
        // Clearing both flags on any error keeps a stale flag from starting a countdown when a
        // later send succeeds.
        isolde = isnew = false;
        super.httpReturnError(msg);
    }
}
