/*
 * Manages the user's own uploaded videos in a three-column staggered grid: pages of 20 from the
 * user's video list are appended as they load, tapping a cell opens MyAllvidios at that position,
 * and a title-bar button toggles delete icons on every cell. A delete asks for confirmation, sends
 * a delete request with the video id, and removes the item from the local list at once; the delete
 * response only shows a toast. page_index and LoardOver drive paging the same way for the first
 * load and for every load-more call.
 */
package com.raldalin.zddplayer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.user.MyAllvidios;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.VidioBeanList;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.DialogUtils;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVidioList extends BaseActivity {
    private TextView titel_right;
    private RecyclerView recycler;
    private boolean isDelete;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_myvidiolist;
    }

    @Override
    protected void initView() {
        setTitleText("视频管理");
        recycler = findViewById(R.id.recycler);
        titel_right = findViewById(R.id.titel_right);
        // datas is handed to the adapter by reference, so later addAll and remove calls change
        // what the grid shows after notifyDataSetChanged.
        datas = new ArrayList<>();
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL);
        recycler.setLayoutManager(gridLayoutManager);
        adapter = new Myadapter(R.layout.item_work, datas);
        recycler.setAdapter(adapter);
        titel_right.setText("管理");
        titel_right.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initdata() {
        getdata();
    }


    @Override
    protected void setListener() {
        titel_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("4444444444444444");
                // Flipping the flag and refreshing redraws every cell, which is how the delete
                // icons appear or disappear all together.
                isDelete = !isDelete;
                adapter.notifyDataSetChanged();
            }
        });
        //添加更多的回调
        adapter.setOnLoadMoreListener(() -> {
            // page_index advances only while more data may exist; once LoardOver is true the
            // callback does nothing.
            if (!LoardOver) {
                page_index++;
                getdata();
            }

        }, recycler);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent = new Intent(mContext, MyAllvidios.class);
                // Only the grid position is passed on, not the video id.
                intent.putExtra("position", position);
                ActivityUtils.startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                DialogUtils.dialogNormaokblacke(mContext, "", "是否删除该视频？", new DialogUtils.ICallBack() {
                    @Override
                    public void ok() {
                        Map<String, String> map = new HashMap<>();
                        // position is the one captured when the delete icon was tapped; the item
                        // is read before removal so its id goes into "ids".
                        map.put("ids", datas.get(position).getId() + "");
                        DeleterequestData("https://api.player.example/api/video/delete", map);
                        ShowLoading();
                        // The item leaves the local list right after the request is sent, without
                        // waiting for the delete response.
                        datas.remove(datas.get(position));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void no() {
                    }
                });
            }
        });
    }

    private List<VidioBeanList> datas;
    private Myadapter adapter;

    public class Myadapter extends BaseQuickAdapter<VidioBeanList, BaseViewHolder>
    {
        public Myadapter(int layoutResId, List<VidioBeanList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VidioBeanList item) {
            ImageView imageView = helper.getView(R.id.iv_cover);
            // The cover path is appended to a fixed host to form the image URL.
            AtyUtils.loadImageByUrl(mContext, "http://api.player.example" + item.getCoverImage(), imageView);
            helper.setText(R.id.tv_likecount, item.getLikeCount() + "");
            // setGone shows the delete icon when isDelete is true and hides it otherwise, so the
            // title-bar toggle controls every cell.
            helper.setGone(R.id.iv_delete, isDelete);
            // Registering the icon as a child click target sends its taps to the item child click
            // listener instead of the item click listener.
            helper.addOnClickListener(R.id.iv_delete);

        }

    }

    //当前页
    private int page_index = 1;
    //是否是最后面
    private boolean LoardOver;

    public void getdata() {
        Map<String, String> data = new HashMap<>();
        data.put("page_index", page_index + "");
        data.put("page_size", "20");
        requestData("https://api.player.example/api/video/my_list", data);
    }


    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        super.httpReturnSucceed(jsonObject, request);
        switch (request) {
            case "https://api.player.example/api/video/my_list":
                String json = jsonObject.getJSONArray("DataList").toJSONString();
                // Same length test as in the other lists: "[]" fails it, which marks the last
                // page.
                if (AtyUtils.isNotEmpty(json) && json.length() > 5) {
                    LoardOver = false;
                    adapter.loadMoreComplete();
                    List<VidioBeanList> list = JSON.parseArray(json, VidioBeanList.class);


                    datas.addAll(list);
                    adapter.notifyDataSetChanged();

                } else {
                    LoardOver = true;
                    adapter.loadMoreEnd();

                }

                break;
            // Only a toast is shown, because the list was already updated when the delete was
            // confirmed.
            case "https://api.player.example/api/video/delete":
                ToastUtils.showShort("删除成功");
                break;

        }
    }
}
