/*
 * Shows a two-level help list: one request fetches groups, each group row gets its own nested
 * vertical list of titles, and tapping a title opens one of two detail screens with that title's
 * id. initdata builds the outer list with an empty adapter, shows loading and sends the request;
 * httpReturnSucceed then fills the adapter with the parsed groups. Row icons are chosen by row
 * position, not by the data.
 */
package com.raldalin.zddplayer.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.QuesTionBean;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpList extends BaseActivity {
    private RecyclerView recycler;
    private Myadapter myadapter;

    @Override
    protected void initView() {
        setTitleText("赚钱必看");

    }

    @Override
    protected void initdata() {
        // The recycler is looked up here, so initdata is where the list is set up, with an empty
        // list that the response later fills.
        recycler = findViewById(R.id.recycler);
        AtyUtils.InitRecyclerView(mContext, recycler, RecyclerView.VERTICAL);
        myadapter = new Myadapter(R.layout.item_qustion, new ArrayList<>());
        recycler.setAdapter(myadapter);
        ShowLoading();
        requestData("https://api.player.example/api/user/get_news_list", null);

    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        super.httpReturnSucceed(jsonObject, request);
        // The "DataList" array is turned back into text so its length can be checked before
        // parsing; an empty array becomes "[]", two characters, fails the length test, and leaves
        // the list as it was.
        String json = jsonObject.getJSONArray("DataList").toJSONString();
        if (AtyUtils.isNotEmpty(json) && json.length() > 5) {
            List<QuesTionBean> list = JSON.parseArray(json, QuesTionBean.class);
            // setNewData replaces the previous contents rather than appending, so a repeated
            // response does not duplicate groups.
            myadapter.setNewData(list);
        }

    }

    @Override
    protected void setListener() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_helplist;
    }

    //父类adapter
    public class Myadapter extends BaseQuickAdapter<QuesTionBean, BaseViewHolder>
    {

        public Myadapter(int layoutResId, List<QuesTionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuesTionBean item) {
            helper.setText(R.id.tv_typename, item.getTypeName());
            // Each group row holds its own RecyclerView, and a new child adapter is built on every
            // bind, so a recycled row shows the current item's titles and not the ones it showed
            // before.
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler);
            AtyUtils.InitRecyclerView(mContext, recyclerView, RecyclerView.VERTICAL);
            recyclerView.setAdapter(new MyadapterChild(R.layout.item_text, item.getList()));
            // The icon follows the adapter position: rows 0 to 4 get fixed icons in that order,
            // and a row past 4 matches no case here.
            switch (helper.getPosition()) {

                case 0:
                    helper.setImageResource(R.id.iv_logos, R.mipmap.ic_help_tixian);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_logos, R.mipmap.ic_help_paibi);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_logos, R.mipmap.ic_help_shipin);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_logos, R.mipmap.ic_help_huodong);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_logos, R.mipmap.ic_help_zhanghao);
                    break;


            }
        }


    }

    //子类类adapter
    public class MyadapterChild extends BaseQuickAdapter<QuesTionBean.ListBean, BaseViewHolder>
    {

        public MyadapterChild(int layoutResId, List<QuesTionBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuesTionBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getNewsTitle());
            TextView textView = helper.getView(R.id.tv_name);
            // The click handler is set on the title view at each bind and captures this item, so
            // the id passed on is the one for the entry being shown.
            textView.setOnClickListener(view -> {
                // Only an entry whose title equals this exact string opens VidiaoCaozuo; every
                // other title opens HelpNwes, and both receive the item id under "id".
                if (item.getNewsTitle().equals("如何快速刷任务")) {
                    Intent intent = new Intent(mContext, VidiaoCaozuo.class);
                    intent.putExtra("id", item.getId());
                    ActivityUtils.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, HelpNwes.class);
                    intent.putExtra("id", item.getId());
                    ActivityUtils.startActivity(intent);
                }
            });


        }


    }
}
