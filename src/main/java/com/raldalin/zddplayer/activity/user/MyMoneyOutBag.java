/*
 * Withdrawal request screen. setListener builds a three-column grid of withdrawal tiers and
 * requests the tier list, and onResume re-requests the wallet each time the screen becomes
 * visible, so balance and certification status stay current after returning from USerTrueName.
 * Tapping a tier makes it the only selected entry in qiandaoBeans; withdraw() later reads that
 * tier's Amount together with the two text fields to build the withdraw request. A successful
 * withdraw response opens MyMoneyOutBagOK and closes this screen.
 */
package com.raldalin.zddplayer.activity.user;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.OutmoneyArumnet;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.QiandaoBean;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.DialogUtils;
import com.raldalin.zddplayer.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户提现界面
 */
public class MyMoneyOutBag extends BaseActivity {

    private Button bt_outmony;
    private TextView tv_allmoney;
    private EditText ev_account;
    private EditText ev_truth_name;
    private TextView tv_contribution;
    private ImageView iv_outlist;
    private TextView tv_comite_all_money;
    private EditText ev_money;
    private TextView tv_money;

    private TextView titel_right;
    /**
     * Wallet values refreshed on every onResume; IsCertification decides whether withdraw() may
     * continue.
     */
    private double Balance;
    private double Contribution;
    private TextView tv_guize;

    private boolean IsCertification;
    private ViewGroup container;
    private double CanWithdraw;


    private RecyclerView recyclerView;
    private TextView tv_state;
    private Myadapter myadapter;
    /**
     * Tier list shared with the adapter after the range response; the ischeke flag on its entries
     * is the only record of which tier the user picked.
     */
    private List<QiandaoBean> qiandaoBeans = new ArrayList<>();


    @Override
    protected void initView() {


        bt_outmony = findViewById(R.id.bt_outmony);
        ev_account = findViewById(R.id.ev_account);
        ev_truth_name = findViewById(R.id.ev_truth_name);
        tv_contribution = findViewById(R.id.tv_contribution);
        tv_allmoney = findViewById(R.id.tv_allmoney);
        iv_outlist = findViewById(R.id.iv_outlist);
        tv_comite_all_money = findViewById(R.id.tv_comite_all_money);
        ev_money = findViewById(R.id.ev_money);
        tv_money = findViewById(R.id.tv_money);
        titel_right = findViewById(R.id.titel_right);
        tv_guize = findViewById(R.id.tv_guize);
        recyclerView = findViewById(R.id.recyclerView);
        tv_state = findViewById(R.id.tv_state);
        container = findViewById(R.id.container);

        // The title-bar right button is made visible here; its text is set in setListener.
        titel_right.setVisibility(View.VISIBLE);

    }


    @Override
    protected void initdata() {

        setTitleText("提现申请");


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mymoneyotbag;
    }

    @Override
    protected void setListener() {
        bt_outmony.setOnClickListener(this);
        titel_right.setOnClickListener(this);
        iv_outlist.setOnClickListener(this);
        tv_comite_all_money.setOnClickListener(this);
        tv_guize.setOnClickListener(this);
        tv_state.setOnClickListener(this);

        findViewById(R.id.iv_guize).setOnClickListener(this);

        titel_right.setText("实名认证");
        // Setup lives in the listener hook: a vertical staggered grid with three columns, an
        // adapter starting empty, and one tier-list request per creation.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        myadapter = new Myadapter(R.layout.item_outdangwei, new ArrayList<>());
        recyclerView.setAdapter(myadapter);
        requestData("https://api.videoservice.example/api/user/get_withdraw_range", null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on every return, for example after certification, so
        // IsCertification is not stale when withdraw() checks it.
        requestData("https://api.videoservice.example/api/user/wallet", null);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_outmony:
                withdraw();
                break;
            case R.id.titel_right://实名认证
                Intent intent = new Intent(mContext, USerTrueName.class);
                // Passes the current certification flag so the next screen receives it as an
                // extra.
                intent.putExtra("IsCertification", IsCertification);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.iv_outlist://提现进度

                ActivityUtils.startActivity(OutmoneyList.class);
                break;
            case R.id.iv_guize:
            case R.id.tv_state:
            case R.id.tv_guize:

                ActivityUtils.startActivity(OutmoneyArumnet.class);
                break;
            case R.id.tv_comite_all_money://全部金额
                // Copies the stored balance into the amount field with the same double formatting,
                // e.g. 20 becomes "20.0".
                ev_money.setText("" + Balance);
                break;
        }

    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String apiUrl) {
        switch (apiUrl) {
            case "https://api.videoservice.example/api/user/wallet":

                // Unlike MyMoneyBag, the gold-coin count is not read here.
                Balance = object.getDouble("Balance");
                Contribution = object.getDouble("Contribution");
                CanWithdraw = object.getDouble("CanWithdraw");
                IsCertification = object.getBoolean("IsCertification");

                tv_money.setText("" + Balance);
                tv_allmoney.setText("你的可提现金额为" + Balance + "元");

                tv_contribution.setText("贡献值：" + Contribution + "%");


                break;

            case "https://api.videoservice.example/api/user/withdraw"://申请提现

                // Finishing after the success screen opens keeps Back from returning to the
                // filled-in form.
                ActivityUtils.startActivity(MyMoneyOutBagOK.class);
                finish();

                break;

            case "https://api.videoservice.example/api/user/get_withdraw_range"://获取提现档位参数列表


                // The parsed list replaces the field, so selection flags from an earlier response
                // are discarded.
                qiandaoBeans = JSON.parseArray(object.getJSONArray("DataList").toJSONString(), QiandaoBean.class);
                if (qiandaoBeans != null) {

                    // The first tier is preselected only when it is both withdrawable and
                    // unlocked; otherwise nothing is selected and withdraw() will ask the user to
                    // choose.
                    if (!qiandaoBeans.isEmpty() && qiandaoBeans.get(0).CanWithdraw && qiandaoBeans.get(0).IsUnLock)
                        qiandaoBeans.get(0).ischeke = true;
                    // The adapter is given qiandaoBeans itself, which the tier click handler edits
                    // before redrawing, so both must stay the same list.
                    myadapter.setNewData(qiandaoBeans);


                }


                break;
        }

        super.httpReturnSucceed(object, apiUrl);

    }

    /**
     * 提现
     */
    public void withdraw() {

        // Certification is checked first; until the wallet response arrives the flag is false and
        // the dialog is shown.
        if (IsCertification) {


        } else {
            DialogUtils.dialogNormaokblacke(mContext, "", "请先实名认证，成功之后再申请提现！", new DialogUtils.ICallBack() {
                @Override
                public void ok() {
                    // Only the confirm button navigates; cancelling just closes the dialog and
                    // leaves the form unchanged.
                    ActivityUtils.startActivity(USerTrueName.class);
                }

                @Override
                public void no() {

                }
            });

            // Stops here so no input is validated or sent without certification.
            return;
        }

        // Both fields must be non-empty after trimming before any tier lookup or request happens.
        if (AtyUtils.isNotEmpty(ev_account.getText().toString().trim()) &&
                AtyUtils.isNotEmpty(AtyUtils.getText(ev_truth_name))) {

            ShowLoading();
            Map<String, String> map = new HashMap<>();
            String amout = "";

            // Scans every tier and keeps the Amount of the last one flagged; the adapter keeps at
            // most one flagged, so this is the selected tier.
            for (int i = 0; i < qiandaoBeans.size(); i++) {
                if (qiandaoBeans.get(i).ischeke)
                    amout = qiandaoBeans.get(i).Amount;
            }

            // With no tier selected the amount stays empty, so the loading indicator shown above
            // is closed before the toast and return.
            if (!AtyUtils.isNotEmpty(amout)) {
                closeLoading();
                ToastUtils.showShort("请选择提现金额");
                return;
            }


            map.put("amount", amout);
            map.put("name", ev_account.getText().toString().trim());
            map.put("account", AtyUtils.getText(ev_truth_name));

            // The response is handled under this URL in httpReturnSucceed, which opens the success
            // screen.
            requestData("https://api.videoservice.example/api/user/withdraw", map);
        } else {
            ToastUtils.showShort("请补全信息");
        }


    }

    /**
     * Draws each tier with a background that reflects three states (selected, selectable,
     * unavailable) and lets only selectable tiers take clicks.
     */
    public class Myadapter extends BaseQuickAdapter<QiandaoBean, BaseViewHolder> {


        public Myadapter(int layoutResId, List<QiandaoBean> qiandaoBeans) {

            super(layoutResId, qiandaoBeans);
        }

        @Override
        protected void convert(BaseViewHolder holder, QiandaoBean qiandaoBean) {

            TextView tv_money = (TextView) holder.getView(R.id.tv_money);
            TextView tv_state = (TextView) holder.getView(R.id.tv_state);
            LinearLayout ll_father = (LinearLayout) holder.getView(R.id.ll_father);
            // With an Amount of "10" the tile shows "10元"; Tips is shown unchanged below it.
            tv_money.setText(qiandaoBean.Amount + "元");
            tv_state.setText(qiandaoBean.Tips);


            // A tier is selectable only when CanWithdraw and IsUnLock are both true; the selected
            // one gets the red background.
            if (qiandaoBean.CanWithdraw && qiandaoBean.IsUnLock) {

                if (qiandaoBean.ischeke)
                    ll_father.setBackgroundResource(R.drawable.bg_red_red);
                else
                    ll_father.setBackgroundResource(R.drawable.bg_whgit_blake);

            } else {
                // Unavailable tiers get the same dimmed background whether they are locked or not
                // withdrawable.
                ll_father.setBackgroundResource(R.drawable.bg_whgit60_blake);
            }



            // The same condition gates the click handler, so unavailable tiers cannot be selected.
            if (qiandaoBean.CanWithdraw && qiandaoBean.IsUnLock) {
                ll_father.setOnClickListener(view -> {

                    if (!qiandaoBean.IsUnLock || qiandaoBean.CanWithdraw) {//可领取


                    } else {
                        return;
                    }


                    // Clearing every flag first keeps the selection single, so withdraw() finds
                    // exactly one amount.
                    for (int i = 0; i < qiandaoBeans.size(); i++) {
                        qiandaoBeans.get(i).ischeke = false;
                    }


                    // The clicked tier is found by the holder's adapter position, not by the bound
                    // bean reference.
                    qiandaoBeans.get(holder.getPosition()).ischeke = true;
                    // A full redraw is needed because the previously selected tile elsewhere in
                    // the grid must lose its red background.
                    notifyDataSetChanged();
                });
            } else {

                // Rows are recycled, so clearing the listener stops an unavailable tier from
                // keeping the handler left by a tier that used the same view earlier.
                ll_father.setOnClickListener(null);
            }


        }
    }
}
