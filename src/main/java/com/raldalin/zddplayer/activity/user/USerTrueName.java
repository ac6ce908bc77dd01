/*
 * Collects a name and an identity number for real-name certification and submits them, or shows
 * the stored details read-only when started with the "IsCertification" extra set to true. initView
 * reads that flag and finds the views, and initdata uses the flag to decide whether to fetch the
 * stored info at once. httpReturnSucceed picks its branch by the request URL string: the info
 * reply fills the fields, disables them and hides the submit button, and the certification reply
 * shows a toast and closes the screen.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class USerTrueName extends BaseActivity {

    private EditText ev_account, ev_truth_name;
    private Button bt_outmony;
    /**
     * Read from the launching intent and false when the extra is absent; when true, initdata loads
     * the stored details instead of waiting for input.
     */
    private boolean IsCertification;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_usertruename;
    }

    @Override
    protected void initView() {
        IsCertification = getIntent().getBooleanExtra("IsCertification", false);
        ev_account = findViewById(R.id.ev_account);
        ev_truth_name = findViewById(R.id.ev_truth_name);
        bt_outmony = findViewById(R.id.bt_outmony);

    }

    @Override
    protected void initdata() {
        setTitleText("实名认证");
        if (IsCertification) {
            get_realname();
        }

    }

    @Override
    protected void setListener() {
        bt_outmony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before anything is sent; ev_account is sent as
                // "name" and ev_truth_name as "identity_no".
                if (AtyUtils.isNotEmpty(AtyUtils.getText(ev_account)) && AtyUtils.isNotEmpty(AtyUtils.getText(ev_truth_name))) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", AtyUtils.getText(ev_account));
                    map.put("identity_no", AtyUtils.getText(ev_truth_name));
                    requestData("https://api.player.example/api/user/certification", map);

                } else {
                    ToastUtils.showShort("请补全身份信息");
                }
            }
        });
    }


    public void get_realname() {
        requestData("https://api.player.example/api/user/get_realname_info", null);
    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String url) {
        // The base handler runs first here, before this screen's own branch.
        super.httpReturnSucceed(object, url);
        // Each case must match the exact URL string passed to requestData, so a URL changed in one
        // place must be changed in both.
        switch (url) {
            case "https://api.player.example/api/user/get_realname_info":
                // Disabling the fields and hiding the button turns the screen into a read-only
                // display once stored details are known.
                ev_account.setEnabled(false);
                ev_truth_name.setEnabled(false);
                String TruthName = object.getString("TruthName");
                String IdentityNo = object.getString("IdentityNo");
                ev_account.setText(TruthName);
                ev_truth_name.setText(IdentityNo);
                bt_outmony.setVisibility(View.GONE);
                break;
            case "https://api.player.example/api/user/certification":
                ToastUtils.showShort("认证成功");
                finish();
                break;
        }

    }
}
