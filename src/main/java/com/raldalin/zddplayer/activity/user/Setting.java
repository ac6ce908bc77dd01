/*
 * Settings screen that shows the app version and the current cache size, and routes taps to
 * actions. The two agreement entries open UseerArgument, ctm_yewu opens ChangePed and cus_phone
 * opens ChangePhone. cus_cash clears the cache. tv_login_out asks for confirmation before clearing
 * SPUtils storage and closing the screen.
 */
package com.raldalin.zddplayer.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.UseerArgument;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.DialogUtils;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.view.CustomMenu;

public class Setting extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_title_back)
    ImageView tvTitleBack;
    @BindView(R.id.tv_title_serch)
    ImageView tvTitleSerch;
    @BindView(R.id.ctm_yewu)
    CustomMenu ctmYewu;
    @BindView(R.id.cus_adress)
    CustomMenu cusAdress;
    @BindView(R.id.cust_vison)
    CustomMenu cust_vison;
    @BindView(R.id.cus_phone)
    CustomMenu cus_phone;
    @BindView(R.id.cus_cash)
    CustomMenu cus_cash;


    @Override
    protected void initView() {
        setTitleText("设置");


    }

    @Override
    protected void initdata() {
        cust_vison.setS_secondaryTxt(AtyUtils.getVersionName(mContext));
        // If reading the cache size throws, the error is only printed, and the entry keeps
        // whatever text it already had.
        try {
            cus_cash.setS_secondaryTxt(AtyUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.tv_argument, R.id.tv_arguments, R.id.cus_cash, R.id.cus_pay,R.id.tv_login_out,R.id.ctm_yewu,R.id.cus_phone,R.id.cus_adress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_argument:
                Intent intent = new Intent(mContext, UseerArgument.class);
                // Both agreement entries open the same activity and differ only in the type extra:
                // 1 here and 2 for tv_arguments.
                intent.putExtra("type", 1);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.tv_arguments:
                Intent intent1 = new Intent(mContext, UseerArgument.class);
                intent1.putExtra("type", 2);
                ActivityUtils.startActivity(intent1);
                break;
            case R.id.ctm_yewu:
                ActivityUtils.startActivity(ChangePed.class);
                break;
            case R.id.cus_phone:
                ActivityUtils.startActivity(ChangePhone.class);
                break;
            case R.id.cus_cash:
                // After clearing, the shown size is set to a fixed "0kB" rather than measured
                // again.
                AtyUtils.clearAllCache(mContext);
                cus_cash.setS_secondaryTxt("0kB");
                break;
            case R.id.tv_login_out:
                // Nothing changes until the user confirms; no() is empty, so cancelling leaves the
                // account as it was.
                DialogUtils.dialogNormaokblacke(mContext, "", "是否退出当前账号？", new DialogUtils.ICallBack() {
                    @Override
                    public void ok() {
                        // Clears every entry in the SPUtils instance, then finishes only this
                        // screen.
                        SPUtils.getInstance().clear();
                        finish();
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting;
    }


}
