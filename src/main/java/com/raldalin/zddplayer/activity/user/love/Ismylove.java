/*
 * Shows a paged list of followed accounts from the follow-list endpoint and lets each row's follow
 * state be toggled. initData builds the shared list and adapter and requests page 1. initListener
 * attaches handlers to that adapter, so initData has to run first. Every reply arrives in
 * httpReturnSucceed, which either appends a page or ends paging, or redraws rows after a follow
 * change.
 */
package com.raldalin.zddplayer.activity.user.love;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.VidoaActvity;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.bean.LoveBean;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.view.SuperImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ismylove extends BaseFragment {

    private RecyclerView recycler;
    /**
     * Backing list shared with myadapter. Pages are only appended, so index i in this list is
     * always row i on screen.
     */
    private List<LoveBean> follows;
    private Myadapter myadapter;
    /**
     * Page number sent with each list request. The load-more handler increments it before
     * requesting, so the first scroll to the end asks for page 2.
     */
    private int page_index = 1;
    private int page_size = 30;
    /**
     * Set when a page comes back too short to hold an item. While it is true, load-more neither
     * advances the page nor sends a request.
     */
    private boolean LoardOver;

    @Override
    protected void initView(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recirview;
    }


    @Override
    protected void initData() {
        follows = new ArrayList<>();

        AtyUtils.InitRecyclerView(mContext, recycler, RecyclerView.VERTICAL);
        // The adapter is given the same list instance that the listeners index by position, so
        // follows and the adapter rows stay aligned.
        myadapter = new Myadapter(R.layout.item_love, follows);

        recycler.setAdapter(myadapter);
        myadapter.setNewData(follows);
        getdata();
    }


    @Override
    protected void initListener() {
        myadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean's flag is changed before the request goes out. The icon then follows
                // the new state once the add or cancel reply calls notifyDataSetChanged.
                if (follows.get(position).getIsFollow().equals("1")){
                    follows.get(position).setIsFollow("0");
                    cancelfollow(follows.get(position).getToUserId());
                }else{
                    follows.get(position).setIsFollow("1");
                    Addfollow(follows.get(position).getToUserId());
                }
                // The indicator is shown after the request is sent, and closeLoading in
                // httpReturnSucceed hides it again.
                ShowLoading();
            }
        });

        myadapter.setOnItemClickListener((adapter, view, position) -> {
            Intent it = new Intent(mContext,VidoaActvity.class);
            it.putExtra("ids",follows.get(position).getToUserId());
            ActivityUtils.startActivity(it);
        });

        // Runs when the list is scrolled to its end. Each call requests the next page unless the
        // last reply ended paging.
        myadapter.setOnLoadMoreListener(() -> {
            if (!LoardOver) {
                page_index++;
                getdata();
            }
        }, recycler);
    }

    public void Addfollow(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        requestData("https://api.example/api/follow/add", params);
    }

    public void cancelfollow(String id) {
        ShowLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        requestData("https://api.example/api/follow/cancel", params);
    }

    public void getdata() {
        Map<String, String> params = new HashMap<>();
        params.put("page_index", "" + page_index);
        params.put("page_size", "" + page_size);
        requestData("https://api.example/api/user/myfollow", params);
    }

    @Override
    protected void httpReturnSucceed(JSONObject result, String URL) {
        // Hidden for every reply, before the URL decides what else happens.
        closeLoading();
        switch (URL) {
            case "https://api.example/api/user/myfollow":
                String data = result.getJSONArray("DataList").toJSONString();
                // The page is kept only when isNotEmpty returns true and the array text is
                // longer than 5 characters. An empty array "[]" is 2 characters, so it ends the
                // paging.
                if (AtyUtils.isNotEmpty(data) && data.length() > 5) {
                    LoardOver = false;
                    myadapter.loadMoreComplete();
                    List<LoveBean> list = JSON.parseArray(data, LoveBean.class);
                    // New rows go after the existing ones. With 30-item pages, page 2 grows the
                    // list from 30 to 60 rows.
                    follows.addAll(list);
                    myadapter.notifyDataSetChanged();//通知适配器数据有变化
                } else {
                    LoardOver = true;
                    // Shows the adapter's end-of-list state.
                    myadapter.loadMoreEnd();
                }
                break;
            case "https://api.example/api/follow/cancel":
                // The bean was already changed in the click handler, so this refresh only redraws
                // the icons.
                myadapter.notifyDataSetChanged();
                break;
            case "https://api.example/api/follow/add":
                myadapter.notifyDataSetChanged();
                break;
        }
        super.httpReturnSucceed(result, URL);
    }

    public class Myadapter extends BaseQuickAdapter<LoveBean, BaseViewHolder> {

        public Myadapter(int layoutResId, List<LoveBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoveBean item) {
            SuperImageView iv = helper.getView(R.id.iv_logo);
            // The avatar field holds a path that is appended to the server host. The fans list
            // instead uses its avatar field as the full address.
            AtyUtils.loadImageByUrl(mContext, "http://api.example" + item.getToAvatarUrl(), iv);
            helper.setText(R.id.tv_name, item.getToNickName());
            // Registers the follow icon so that taps on it reach the child-click handler in
            // initListener.
            helper.addOnClickListener(R.id.iv_follow);
            // A flag of "1" gets one icon and any other value gets the other, matching the toggle
            // rule in initListener.
            if (item.getIsFollow().equals("1")) {
                helper.setImageResource(R.id.iv_follow, R.mipmap.btn_yiguanzhu);
            } else {
                helper.setImageResource(R.id.iv_follow, R.mipmap.ic_detail_add);
            }
        }
    }
}
