/*
 * Shows one user's profile, chosen by the ids extra, above a three-column grid of that user's
 * videos, which loads 20 per page as the list scrolls. initdata starts both requests, and
 * httpReturnSucceed routes each reply by url: user_data fills the header and the follow icon, and
 * user_video appends a page or marks paging as finished. The follow icon flips the local IsFollow
 * flag and its image at once and sends add or cancel to the server. Tapping a video opens LookNews
 * with that video and its position.
 */
package com.raldalin.zddplayer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.UserBean;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.view.SuperImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VidoaActvity extends BaseActivity {
    /**
     * Page number sent to user_video; it starts at 1 and is raised only by load-more.
     */
    private int page_index = 1;
    /**
     * Set once a page comes back with no items; load-more then stops sending requests.
     */
    private boolean LoardOver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_home;
    }


    private RecyclerView fHOverview_rV_scene;
    private Myadapter adapter;

    private SuperImageView iv_userlogo;

    private ImageView iv_return;
    private TextView tv_name;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private ImageView is_follow;
    private String user_id;
    /**
     * Null until user_data answers; the follow click does nothing before then.
     */
    private UserBean userBean;
    /**
     * Same list object the adapter shows, so pages added here appear after notifyDataSetChanged.
     */
    private List<VideoBean> datas;

    @Override
    protected void initView() {
        user_id = getIntent().getStringExtra("ids");
        iv_userlogo = (SuperImageView) findViewById(R.id.iv_userlogo);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        is_follow = (ImageView) findViewById(R.id.is_follow);


        fHOverview_rV_scene = (RecyclerView) findViewById(R.id.fHOverview_rV_scene);
        datas = new ArrayList<>();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        fHOverview_rV_scene.setLayoutManager(manager);
        adapter = new Myadapter(R.layout.item_work, datas);
        fHOverview_rV_scene.setAdapter(adapter);


    }

    @Override
    protected void initdata() {
        GetUserInfo();
        getdata();
    }

    public void GetUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        requestData("https://api.videoplayer.example/api/video/user_data", map);
    }

    @Override
    protected void setListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnLoadMoreListener(() -> {
            // After an empty page no more requests are sent; page_index is raised before the call
            // so that the request asks for the next page.
            if (!LoardOver) {
                page_index++;
                getdata();
            }
        }, fHOverview_rV_scene);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked VideoBean goes into the intent as an extra, which requires it to be
                // Serializable or Parcelable.
                VideoBean video = (VideoBean) adapter.getData().get(position);
                Intent intent = new Intent(mContext, LookNews.class);
                intent.putExtra("data", video);
                intent.putExtra("position", position);
                ActivityUtils.startActivity(intent);
            }
        });


        is_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state is known only once the user's data has arrived.
                if (userBean == null) return;
                // The flag and icon change before the server answers, so a failed request still
                // leaves the screen showing the new state.
                if (userBean.IsFollow) {
                    cancelfollow();
                    userBean.IsFollow = false;
                    is_follow.setImageResource(R.mipmap.btn_guanzhu);
                } else {
                    Addfollow();
                    userBean.IsFollow = true;
                    is_follow.setImageResource(R.mipmap.btn_yiguanzhu);
                }
            }
        });
    }

    /**
     * The loading shown here is closed by httpReturnSucceed, which closes loading for every url,
     * including these follow calls that have no case of their own.
     */
    public void Addfollow() {
        ShowLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", user_id);
        requestData("https://api.videoplayer.example/api/follow/add", map);
    }

    public void cancelfollow() {
        ShowLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", user_id);
        requestData("https://api.videoplayer.example/api/follow/cancel", map);
    }

    @Override
    protected void httpReturnSucceed(JSONObject js, String url) {

        // Loading is closed for every reply, before the url is checked.
        closeLoading();
        switch (url) {
            case "https://api.videoplayer.example/api/video/user_data":
                // The whole reply is parsed again into a UserBean by field name.
                userBean = JSON.parseObject(js.toJSONString(), UserBean.class);
                AtyUtils.loadImageByUrl(mContext, userBean.getAvatarUrl(), iv_userlogo);
                tv_name.setText(userBean.getNickName());
                tv1.setText(userBean.getFollowCount() + "");
                tv2.setText(userBean.getFansCount() + "");
                tv3.setText(userBean.getLikeCount() + "");
                if (userBean.IsFollow)
                    is_follow.setImageResource(R.mipmap.btn_yiguanzhu);
                else
                    is_follow.setImageResource(R.mipmap.btn_guanzhu);

                break;

            case "https://api.videoplayer.example/api/video/user_video":
                String dataListJson = js.getJSONArray("DataList").toJSONString();
                // A length above 5 serves as the non-empty check: an empty array serialises as
                // "[]", two characters, and so ends paging.
                if (AtyUtils.isNotEmpty(dataListJson) && dataListJson.length() > 5) {
                    LoardOver = false;
                    // loadMoreComplete lets the adapter ask for the next page when the end of the
                    // list is reached again.
                    adapter.loadMoreComplete();
                    List<VideoBean> videos = JSON.parseArray(dataListJson, VideoBean.class);
                    datas.addAll(videos);
                    adapter.notifyDataSetChanged();
                } else {
                    LoardOver = true;
                    adapter.loadMoreEnd();
                }

                break;

            default:
                break;
        }
        // The parent handling runs after this class's own handling.
        super.httpReturnSucceed(js, url);
    }

    /**
     * Requests page page_index, 20 videos per page, for user_id; the reply is handled in the
     * user_video case.
     */
    public void getdata() {
        Map<String, String> map = new HashMap<>();
        map.put("page_index", page_index + "");
        map.put("page_size", "20");
        map.put("user_id", user_id);
        requestData("https://api.videoplayer.example/api/video/user_video", map);
    }

    public class Myadapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        public Myadapter(int layoutResId, List<VideoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            ImageView iv_cover = helper.getView(R.id.iv_cover);
            AtyUtils.loadImageByUrl(mContext, "http://api.videoplayer.example" + item.getCoverImage(), iv_cover);

            helper.setText(R.id.tv_likecount, item.getLikeCount() + "");
            // Clicks on iv_delete are reported as child clicks, separate from the item click.
            helper.addOnClickListener(R.id.iv_delete);
        }
    }
}
