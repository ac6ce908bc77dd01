/*
 * Shows the user's wallet. initdata requests the wallet endpoint, and httpReturnSucceed stores the
 * returned balance, contribution and gold-coin count in fields and writes them to the screen. Taps
 * open MyMoneyOutBag, OutmoneyList, MoneyBaglist or OutmoneyArumnet. The gold-coin exchange tap is
 * gated on the stored coin count, and a successful exchange triggers a second wallet request so
 * the displayed numbers refresh.
 */
package com.raldalin.zddplayer.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.OutmoneyArumnet;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

/**
 * 我的账户界面
 */
public class MyMoneyBag extends BaseActivity {
    private Button bt_outmony;
    private TextView tv_allmoney;
    private TextView tv_goldicon;
    private TextView tv_zhuanhuan;

    private TextView tv_contribution;
    private TextView titel_right;
    private LinearLayout bannerContainer;
    private FrameLayout bannerContainery;

    /**
     * Wallet values copied from the latest wallet response; they keep their defaults (false, 0)
     * until the first response arrives.
     */
    private boolean IsCertification;
    private double Balance;
    private double Contribution;
    /**
     * Read by the exchange click as the coin balance; because it starts at 0, tapping exchange
     * before the wallet loads always shows the "not enough" toast.
     */
    private int GoldCoin;
    private double CanWithdraw;


    @Override
    protected void initView() {


        bt_outmony = findViewById(R.id.bt_outmony);
        titel_right = findViewById(R.id.titel_right);
        tv_allmoney = findViewById(R.id.tv_allmoney);
        tv_contribution = findViewById(R.id.tv_contribution);
        bannerContainer = findViewById(R.id.bannerContainer);
        bannerContainery = findViewById(R.id.bannerContainery);
        tv_goldicon = findViewById(R.id.tv_goldicon);
        tv_zhuanhuan = findViewById(R.id.tv_zhuanhuan);

    }


    @Override
    protected void initdata() {


        setTitleText("我的账户");
        titel_right.setVisibility(View.VISIBLE);

        // The response comes back in httpReturnSucceed under this same URL string, which is why
        // the switch there matches on the full address.
        requestData("https://api.videoservice.example/api/user/wallet", null);
        titel_right.setText("账户明细");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mymoneybag;
    }

    @Override
    protected void setListener() {
        bt_outmony.setOnClickListener(this);
        titel_right.setOnClickListener(this);
        // The three cus_ views share one handler below, as do the two rule views, so each group
        // opens the same screen.
        findViewById(R.id.cus_1).setOnClickListener(this);
        findViewById(R.id.cus_2).setOnClickListener(this);
        findViewById(R.id.cus_3).setOnClickListener(this);
        findViewById(R.id.tv_guize).setOnClickListener(this);
        findViewById(R.id.iv_guize).setOnClickListener(this);

        tv_zhuanhuan.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_outmony:
                ActivityUtils.startActivity(MyMoneyOutBag.class);
                break;

            case R.id.cus_1:
            case R.id.cus_2:
            case R.id.cus_3:

                ActivityUtils.startActivity(OutmoneyList.class);

                break;
            case R.id.titel_right:
                ActivityUtils.startActivity(MoneyBaglist.class);
                break;
            case R.id.tv_guize:
            case R.id.iv_guize:
                ActivityUtils.startActivity(OutmoneyArumnet.class);
                break;


            case R.id.tv_zhuanhuan:
                // The exchange needs at least 100 coins; for example 99 shows the toast and sends
                // nothing, while 100 proceeds to the request.
                if (GoldCoin < 100) {
                    ToastUtils.showShort("金币不足100无法转换！");
                    return;
                }
                ShowLoading();

                // No local change is made to GoldCoin here; the new values arrive only through the
                // wallet request sent after the exchange succeeds.
                requestData("https://api.videoservice.example/api/user/exchange", null);

                break;
        }

    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String apiUrl) {
        switch (apiUrl) {
            case "https://api.videoservice.example/api/user/wallet":

                // All four numeric values and the certification flag are overwritten together, so
                // every field reflects the same response.
                Balance = object.getDouble("Balance");
                Contribution = object.getDouble("Contribution");
                CanWithdraw = object.getDouble("CanWithdraw");
                GoldCoin = object.getInteger("GoldCoin");
                IsCertification = object.getBoolean("IsCertification");

                // Concatenation uses Java's double formatting, so 10 shows as "10.0" and 12.5 as
                // "12.5".
                tv_allmoney.setText("" + Balance);
                tv_goldicon.setText(String.valueOf(GoldCoin));

                // For a contribution of 3.5 the label reads "贡献值：3.5%".
                tv_contribution.setText("贡献值：" + Contribution + "%");


                break;

            case "https://api.videoservice.example/api/user/exchange":
                // Re-fetching the wallet after an exchange is what updates the balance and coin
                // count on screen.
                requestData("https://api.videoservice.example/api/user/wallet", null);


                break;
        }

        // The base handler runs after the screen-specific handling for every URL.
        super.httpReturnSucceed(object, apiUrl);

    }


}
