/*
 * Shows the account's coin records or balance records in one list, chosen by two tabs. The url
 * field holds the endpoint of the selected tab. Each tab click rewrites url, restyles the tabs
 * through select and calls getdata, which posts a request for the first page to that url. Replies
 * reach httpReturnSucceed with the url they were sent to. Only a reply matching the current url
 * replaces the adapter's data, so a late reply for a tab the user has already left is dropped. The
 * inner adapter renders each ContactInfor as a signed amount, a remark and a time.
 */
package com.raldalin.zddplayer.activity.user;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.ContactInfor;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****
 * 账户明细：金币记录 / 余额记录
 */
public class MoneyBaglist extends BaseActivity {
    /**
     * Starts as coin records; the getdata call in initdata uses this value, and each tab click
     * replaces it.
     */
    private String url = Constant.COIN_RECORD;
    private Myadapter myadapter;
    private List<ContactInfor> contactInfors;
    private RecyclerView recycler;
    private TextView tv1;
    private TextView tv2;
    private ImageView iv1;
    private ImageView iv2;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_moneybaglist;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
    }

    @Override
    protected void initdata() {
        setTitleText("账户明细");
        contactInfors = new ArrayList<>();
        AtyUtils.InitRecyclerView(mContext, recycler, RecyclerView.VERTICAL);
        // The adapter starts on the empty list; setNewData later swaps in each parsed list.
        myadapter = new Myadapter(R.layout.item_money_record, contactInfors);
        recycler.setAdapter(myadapter);
        getdata();
    }

    public void getdata() {
        Map<String, String> params = new HashMap<>();
        // Always asks for page 1 with a page size of 100; no later page is ever requested.
        params.put("page_index", "1");
        params.put("page_size", "100");
        requestData(url, params);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv1:
                // Setting url before getdata both picks the endpoint and marks which reply will be
                // accepted.
                url = Constant.COIN_RECORD;
                select(tv1, iv1, tv2, iv2);
                getdata();
                break;
            case R.id.tv2:
                url = Constant.BALANCE_RECORD;
                select(tv2, iv2, tv1, iv1);
                getdata();
                break;
        }
    }

    /**
     * The chosen tab gets 16sp bold white text and shows its indicator. The other tab gets 14sp
     * normal text in white50, and its indicator is set to GONE.
     */
    private void select(TextView tvOn, ImageView ivOn, TextView tvOff, ImageView ivOff) {
        tvOn.setTextSize(16);
        tvOn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvOn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        ivOn.setVisibility(View.VISIBLE);

        tvOff.setTextSize(14);
        tvOff.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvOff.setTextColor(ContextCompat.getColor(mContext, R.color.white50));
        ivOff.setVisibility(View.GONE);
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        super.httpReturnSucceed(jsonObject, request);
        switch (request) {
            case Constant.COIN_RECORD:
            case Constant.BALANCE_RECORD:
                // 只显示当前所选标签的记录
                if (!request.equals(url)) {
                    // Example: the user taps the balance tab and then the coin tab, and the
                    // balance reply comes back late. Its request is BALANCE_RECORD while url is
                    // COIN_RECORD, so it breaks here and the list is left unchanged.
                    break;
                }
                // DataList is parsed into ContactInfor rows. The field is reassigned so it refers
                // to the list the adapter now shows.
                contactInfors = JSON.parseArray(jsonObject.getJSONArray("DataList").toJSONString(), ContactInfor.class);
                myadapter.setNewData(contactInfors);
                // An empty result still clears the list, then shows the no-records toast.
                if (contactInfors.size() == 0) {
                    ToastUtils.showShort("暂无记录");
                }
                break;
        }
    }

    public class Myadapter extends BaseQuickAdapter<ContactInfor, BaseViewHolder> {

        public Myadapter(int layoutResId, List<ContactInfor> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactInfor item) {
            // Only an EnumInOut of exactly "1" gets a plus sign; any other value, null included,
            // gets a minus sign. For example, Amount 5 with EnumInOut "2" shows as -5.
            holder.setText(R.id.tv_money, ("1".equals(item.EnumInOut) ? "+" : "-") + item.Amount);
            holder.setText(R.id.tv_remark, item.Remark);
            holder.setText(R.id.tv_time, item.BaseCreateTime);
        }
    }
}
