/*
 * Paged team member list with two tabs, direct and indirect. initdata wires the adapter to
 * contactInfors, requests the first page and the reward totals, and registers a load-more callback
 * that advances page_index. A tab click changes status, resets paging and clears the list before
 * the refetch. httpReturnSucceed appends each page to contactInfors, writes the total count into
 * the active tab label, and sets LoardOver when a page comes back empty so load-more stops asking
 * for further pages.
 */
package com.raldalin.zddplayer.activity.user;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 我的团队界面
 */
public class MytuanDui extends BaseActivity {


    private TextView tv1;
    private TextView tv2;
    private RecyclerView recycler;

    /**
     * The same list object is handed to the adapter and later filled in place, which is why
     * notifyDataSetChanged is enough to show new pages.
     */
    private List<ContactInfor> contactInfors;

    /**
     * One-based page number sent with each team request; reset to 1 on every tab click.
     */
    private int page_index = 1;
    private int page_size = 50;
    /**
     * 直推 1
     * 间推 2
     */
    private String status = "1";
    private Myadapter myadapter;
    /**
     * Total member count from the latest team response, shown in the active tab label.
     */
    private int DataCount = 0;

    /**
     * Set when a page returns no entries; while true, load-more does not request a further page.
     */
    private boolean LoardOver;

    private LinearLayout bannerContainer;

    private TextView tv_arriveamount;
    private TextView tv_waitamount;

    private ImageView iv1;
    private ImageView iv2;

    @Override
    protected void initView() {
        setTitleText("我的团队");

        recycler = findViewById(R.id.recycler);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);

        tv_arriveamount = findViewById(R.id.tv_arriveamount);
        tv_waitamount = findViewById(R.id.tv_waitamount);
        bannerContainer = findViewById(R.id.bannerContainer);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mytuandui;
    }

    @Override
    protected void setListener() {
        tv2.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }


    @Override

    protected void initdata() {
        contactInfors = new ArrayList<>();
        AtyUtils.InitRecyclerView(mContext, recycler, RecyclerView.VERTICAL);
        myadapter = new Myadapter(R.layout.item_out_monty, contactInfors);
        recycler.setAdapter(myadapter);
        // The list is empty at this point, so the request below fills it only when its response
        // arrives.
        myadapter.setNewData(contactInfors);
        getdata();

        // The callback is tied to the RecyclerView; each trigger fetches the next page unless the
        // last page was already empty.
        myadapter.setOnLoadMoreListener(() -> {

            if (!LoardOver) {

                page_index++;
                getdata();
            }

        }, recycler);
        // Reward totals are requested once per creation with an empty parameter map and are not
        // refreshed on tab switches.
        requestData("https://api.videoservice.example/api/user/team_reward", new HashMap<>());
    }

    /**
     * Builds the request from the current tab and page, e.g. type "2", page_index "3", page_size
     * "50" for the third indirect page.
     */
    public void getdata() {
        Map<String, String> map = new HashMap<>();
        map.put("type", status);
        map.put("page_index", page_index + "");
        map.put("page_size", page_size + "");
        requestData("https://api.videoservice.example/api/user/team/v2", map);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv1:
                status = "1";
                tv1.setTextSize(16);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // The inactive tab goes back to 14sp, normal weight and a dimmer colour, while its
                // indicator image is hidden.
                tv2.setTextSize(14);
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white50));
                break;
            case R.id.tv2:
                status = "2";
                tv2.setTextSize(16);
                tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv1.setTextSize(14);
                tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);

                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white50));

                break;
        }
        // These three steps run after the switch for every click that reaches this method, so the
        // reload always starts again from page 1.
        page_index = 1;
        // The list is emptied without notifying the adapter; the screen updates when the new first
        // page arrives.
        contactInfors.clear();
        getdata();
    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String apiUrl) {

        switch (apiUrl) {
            case "https://api.videoservice.example/api/user/team_reward"://团队奖励

                String ArriveAmount = object.getString("ArriveAmount");
                String WaitAmount = object.getString("WaitAmount");
                // Each amount string is wrapped in a big tag so Html.fromHtml renders it in a
                // larger size.
                tv_arriveamount.setText(Html.fromHtml("<big>"+ArriveAmount+"</big>"));
                tv_waitamount.setText(Html.fromHtml("<big>"+WaitAmount+"</big>"));


                break;
            case "https://api.videoservice.example/api/user/team/v2":
                // Clearing again on page 1 makes the first page replace earlier rows rather than
                // add to them.
                if (page_index == 1)
                    contactInfors.clear();
                DataCount = object.getInteger("DataCount");
                // With a DataCount of 12 the suffix is "(12)", appended to the active tab's label
                // in a 16dp span.
                String countText = "(" + DataCount + ")";
                SpannableString spannableString = new SpannableString(countText);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Only the label of the tab that was requested changes; the other tab keeps the
                // count from its last load.
                switch (status) {
                    case "1":
                        tv1.setText("我的直推");
                        tv1.append(spannableString);
                        break;
                    case "2":
                        tv2.setText("我的间推");
                        tv2.append(spannableString);
                        break;
                }


                // The loading indicator is closed for every team response before the list is
                // checked.
                closeLoading();
                String dataListJson = object.getJSONArray("DataList").toJSONString();
                // An empty array serialises to "[]", two characters, so a length over 5 is taken
                // to mean the page holds at least one entry.
                if (AtyUtils.isNotEmpty(dataListJson) && dataListJson.length() > 5) {
                    LoardOver=false;

                    myadapter.loadMoreComplete();
                    List<ContactInfor> list = JSON.parseArray(dataListJson, ContactInfor.class);
                    // Entries are appended, so later pages extend the list below rows already
                    // loaded.
                    contactInfors.addAll(list);
                    myadapter.notifyDataSetChanged();
                } else {
                    // An empty page ends paging: loadMoreEnd stops the footer and the load-more
                    // callback skips further requests.
                    LoardOver=true;

                    myadapter.loadMoreEnd();
                }
                // An empty first page means the chosen tab has no members; setNewData redraws the
                // now-empty list after the toast.
                if (page_index == 1&&contactInfors.size()==0) {
                    ToastUtils.showShort("暂无人员");
                    myadapter.setNewData(contactInfors);
                }
                break;
        }

        super.httpReturnSucceed(object, apiUrl);
    }


    public class Myadapter extends BaseQuickAdapter<ContactInfor, BaseViewHolder> {

        public Myadapter(int layoutResId, List<ContactInfor> contactInfors) {
            super(layoutResId, contactInfors);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactInfor contactInfor) {

            holder.setText(R.id.tv_NickName, contactInfor.NickName);
            // Numbers longer than 9 characters are masked by keeping the first 3 and everything
            // from index 7, e.g. "12345678901" becomes "123****8901"; shorter or empty values show
            // nothing.
            if (AtyUtils.isNotEmpty(contactInfor.Phone) && contactInfor.Phone.length() > 9)
                holder.setText(R.id.tv_time, contactInfor.Phone.substring(0, 3) +
                        "****" + contactInfor.Phone.substring(7, contactInfor.Phone.length()));
            else
                holder.setText(R.id.tv_time, "");
            // The creation time is shown as delivered, after the "注册时间：" label.
            holder.setText(R.id.tv_status, "注册时间：" + contactInfor.BaseCreateTime);

        }
    }
}
