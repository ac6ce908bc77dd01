/*
 * Shows the user's withdrawal records in a vertical list, filtered by one of three status tabs.
 * initdata attaches an adapter to an empty list and fetches once. Each tab click restyles the
 * three tabs, stores that tab's status code and fetches again. The response comes back through
 * httpReturnSucceed, matched on the same URL string that getdata passed to requestData, and its
 * DataList array replaces the adapter's rows. Myadapter turns each record into a row and maps its
 * verify-status code to a label.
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
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.ContactInfor;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutmoneyList extends BaseActivity {
    /**
     * Page number sent with each request. Nothing in this class changes it, so only page 1 is
     * requested, holding up to page_size = 100 records.
     */
    private int page_index = 1;
    private int page_size = 100;
    /**
     * Status filter sent as a string. Tabs tv1, tv2 and tv3 set it to "1", "2" and "3", and it
     * starts as "1", the code tv1 uses.
     */
    private String status = "1";
    private Myadapter myadapter;
    /**
     * Row data. Each successful response replaces it with a freshly parsed list, so records are
     * never appended across requests.
     */
    private List<ContactInfor> contactInfors;
    private RecyclerView recycler;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * Indicator images for tabs tv1, tv2 and tv3 (iv3 is declared further down). After any tab
     * click, only the clicked tab's indicator is visible.
     */
    private ImageView iv1;
    private ImageView iv2;

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
    }

    private ImageView iv3;

    @Override
    protected void initdata() {
        setTitleText("提现明细");
        contactInfors = new ArrayList<>();
        AtyUtils.InitRecyclerView(mContext, recycler, RecyclerView.VERTICAL);
        // The adapter starts with no rows; rows appear only after the response to getdata arrives.
        myadapter = new Myadapter(R.layout.item_out_monty, contactInfors);
        recycler.setAdapter(myadapter);
        getdata();

    }

    /**
     * Builds the query from the current status and paging fields. The result is not returned here
     * but delivered later to httpReturnSucceed, so status must already hold the wanted filter when
     * this is called.
     */
    public void getdata() {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page_index", "" + page_index);
        params.put("page_size", "" + page_size);
        requestData("https://api.example/api/user/get_withdraw_record", params);
    }

    @Override
    protected void setListener() {
        tv3.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case sets status first. It then makes the clicked tab 16sp, bold and white with its
        // indicator shown, and sets the other two to 14sp, normal and white50 with their
        // indicators gone. For example, tapping tv2 sets status "2" and shows only iv2.
        switch (v.getId()) {
            case R.id.tv1:
                status = "1";
                tv1.setTextSize(16);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv2.setTextSize(14);
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tv3.setTextSize(14);
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);

                tv1.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tv2.setTextColor(ContextCompat.getColor(mContext,R.color.white50));
                tv3.setTextColor(ContextCompat.getColor(mContext,R.color.white50));
                break;
            case R.id.tv2:
                status = "2";
                tv2.setTextSize(16);
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv1.setTextSize(14);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tv3.setTextSize(14);
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);

                tv2.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tv1.setTextColor(ContextCompat.getColor(mContext,R.color.white50));
                tv3.setTextColor(ContextCompat.getColor(mContext,R.color.white50));
                break;
            case R.id.tv3:
                status = "3";
                tv3.setTextSize(16);
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv1.setTextSize(14);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tv2.setTextSize(14);
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                iv3.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);

                tv3.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tv1.setTextColor(ContextCompat.getColor(mContext,R.color.white50));
                tv2.setTextColor(ContextCompat.getColor(mContext,R.color.white50));
                break;
        }
        // Runs after the switch, so each click that reaches this method fetches again with the
        // status just set.
        getdata();

    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        switch (url) {
            case "https://api.example/api/user/get_withdraw_record":
                // This case must equal the string in getdata exactly; otherwise the response falls
                // to default and the list is not updated. The parsed list replaces both the field
                // and the adapter data, so an empty DataList clears the rows and triggers the
                // toast below.
                contactInfors = JSON.parseArray(jsonObject.getJSONArray("DataList").toJSONString(), ContactInfor.class);
                myadapter.setNewData(contactInfors);
                if (contactInfors.size()==0){
                    ToastUtils.showShort("暂无提现记录");
                }
                break;

            default:
                break;
        }
        // The base handler runs only after the list has been updated.
        super.httpReturnSucceed(jsonObject, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_outmoneylist;
    }

    /**
     * Binds one ContactInfor to each item_out_monty row.
     */
    public class Myadapter extends BaseQuickAdapter<ContactInfor, BaseViewHolder> {

        public Myadapter(int layoutResId, List<ContactInfor> data) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactInfor item) {
            // The amount is shown with a leading minus, so an Amount of 50 reads "-50".
            holder.setText(R.id.tv_money,"-"+item.Amount);
            holder.setText(R.id.tv_time,item.BaseCreateTime);
            TextView tv_status = holder.getView(R.id.tv_status);

            // The remark is set on every bind, to "" when empty, so a recycled row never keeps the
            // previous record's remark.
            if (AtyUtils.isNotEmpty(item.Remark)){
                holder.setText(R.id.tv_remark, item.Remark);
            } else {
                holder.setText(R.id.tv_remark, "");
            }
            // Codes "1", "2" and "3" map to the in-review, completed and failed labels, and any
            // other code sets no text. EnumVerifyStatus must be non-null, because a switch on a
            // null String throws NullPointerException.
            switch (item.EnumVerifyStatus){
                case "1":
                    tv_status.setText("审核中");
                    break;
                case "2":
                    tv_status.setText("交易完成");
                    break;
                case  "3":
                    tv_status.setText("交易失败");
                    break;
            }
        }
    }

}
