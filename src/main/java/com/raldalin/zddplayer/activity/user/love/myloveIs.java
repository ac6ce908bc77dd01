/*
 * Shows a paged list read from the fans endpoint, with a row click that opens the fan's page and
 * no follow toggle. initData creates the shared list and adapter and requests page 1, and
 * initListener then adds the row-click and load-more handlers to that adapter. httpReturnSucceed
 * appends each page or ends paging. Rows read the From fields of each bean, while the follow list
 * reads the To fields.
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

public class myloveIs extends BaseFragment {

    private RecyclerView recycler;
    private List<LoveBean> fans;
    private Myadapter myadapter;
    /**
     * Page number for the next request. Load-more increments it before calling getdata, so the
     * first scroll to the end fetches page 2.
     */
    private int page_index = 1;
    private int page_size = 30;
    /**
     * Becomes true once a reply holds no items. After that, load-more stops advancing the page and
     * stops requesting.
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
        fans = new ArrayList<>();

        AtyUtils.InitRecyclerView(mContext, recycler, RecyclerView.VERTICAL);
        // The adapter shares the fans list, so the click positions match the rows.
        myadapter = new Myadapter(R.layout.item_love, fans);

        recycler.setAdapter(myadapter);
        myadapter.setNewData(fans);
        getdata();
    }


    @Override
    protected void initListener() {
        // Opens VidoaActvity with the row's FromUserId (the fan) as the "ids" extra.
        myadapter.setOnItemClickListener((adapter, view, position) -> {
            Intent it = new Intent(mContext, VidoaActvity.class);
            it.putExtra("ids", fans.get(position).getFromUserId());
            ActivityUtils.startActivity(it);
        });
        // Called by the adapter when the list is scrolled to its end.
        myadapter.setOnLoadMoreListener(() -> {
            if (!LoardOver) {
                page_index++;
                getdata();
            }
        }, recycler);
    }

    public void getdata() {
        Map<String, String> params = new HashMap<>();
        params.put("page_index", "" + page_index);
        params.put("page_size", "" + page_size);
        requestData("https://api.example/api/user/myfans", params);
    }

    @Override
    protected void httpReturnSucceed(JSONObject result, String URL) {
        switch (URL) {
            case "https://api.example/api/user/myfans":
                String data = result.getJSONArray("DataList").toJSONString();
                // An empty array serializes as "[]", which is 2 characters, so it fails the length
                // test and ends paging.
                if (AtyUtils.isNotEmpty(data) && data.length() > 5) {
                    LoardOver = false;
                    myadapter.loadMoreComplete();
                    List<LoveBean> list = JSON.parseArray(data, LoveBean.class);
                    // Appended to the list the adapter shows, so earlier pages stay in place above
                    // the new rows.
                    fans.addAll(list);
                    myadapter.notifyDataSetChanged();//通知适配器数据有变化
                } else {
                    LoardOver = true;
                    // Shows the adapter's end-of-list state.
                    myadapter.loadMoreEnd();
                }
                break;
        }
        // Base handling runs only after the page has been applied.
        super.httpReturnSucceed(result, URL);
    }

    public class Myadapter extends BaseQuickAdapter<LoveBean, BaseViewHolder> {

        public Myadapter(int layoutResId, List<LoveBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoveBean item) {
            SuperImageView iv = helper.getView(R.id.iv_logo);
            // FromAvatarUrl is used as the complete image address, with no host prefix.
            AtyUtils.loadImageByUrl(mContext, item.FromAvatarUrl, iv);
            helper.setText(R.id.tv_name, item.FromNickName);
        }
    }
}
