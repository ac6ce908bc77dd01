/*
 * Pages vertically, one full-screen video per page, through one user's videos: the launching
 * intent supplies a VideoBean whose user id selects the videos, plus a start position. Pages of 20
 * are fetched by page_index and appended to datas, and the first non-empty page scrolls once to
 * the start position. The pager listener starts playback when a page settles and releases players
 * when the current page is left, while the detach listener and onPause stop playback when its view
 * goes off screen or the screen is paused. mCurrentPosition is shared by these callbacks so the
 * page already playing is not restarted.
 */
package com.raldalin.zddplayer.activity;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.adapter.TikTokRecyclerViewAdapter;
import com.raldalin.zddplayer.adapter.ViewPagerLayoutManager;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.view.JzvdStdTikTok;
import com.raldalin.zddplayer.view.viewpagerlayoutmanager.OnViewPagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****
 * 查看作者更多视频
 */
public class LookNews extends BaseActivity {

    private VideoBean videoBean;
    private int position;
    private List<VideoBean> datas;

    private TikTokRecyclerViewAdapter mAdapter;
    private RecyclerView rvTiktok;
    private ViewPagerLayoutManager mViewPagerLayoutManager;

    /**
     * -1 means no page has been selected yet, so the first onPageSelected always passes the guard.
     */
    private int mCurrentPosition = -1;

    //当前页
    protected int page_index = 1;
    //是否是最后面
    private boolean LoardOver;
    /**
     * Makes the jump to the start position happen on the first loaded page only, not after every
     * load-more append.
     */
    private boolean scrolledToPosition = false;


    @Override
    protected int getLayoutId() {
        // The fullscreen and no-title window settings are applied before the layout id is
        // returned; Android requires requestWindowFeature before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.vidiao_recommend;
    }

    @Override
    protected void initView() {


        videoBean = (VideoBean) getIntent().getSerializableExtra("data");
        // Falls back to -1 when the intent has no "position" extra.
        position = getIntent().getIntExtra("position", -1);

        rvTiktok = findViewById(R.id.recyclerview);

        datas = new ArrayList<>();
        mAdapter = new TikTokRecyclerViewAdapter(R.layout.item_tiktok, datas);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        rvTiktok.setAdapter(mAdapter);

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that is currently playing stops all videos; releasing
                // any other page leaves playback alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Skips a repeated selection of the same page, so a settle event does not restart
                // the video already playing.
                if (mCurrentPosition == position) return;
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                Jzvd jzvdStd = view.findViewById(R.id.videoplayer);
                if (jzvdStd == null) return;
                // The detached view is stopped only if its data source holds the URL of the active
                // player, so detaching some other page does not end playback.
                if (Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {

                    // A player in fullscreen keeps running even when its list view is detached.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }

                }
            }
        });
    }

    @Override
    protected void initdata() {
        getdata();

    }

    @Override
    protected void setListener() {
        mAdapter.setOnLoadMoreListener(() -> {
            // After a page comes back empty, LoardOver stays true and later scroll-to-end calls do
            // nothing, until a non-empty page resets it.
            if (!LoardOver) {
                page_index++;
                getdata();
            }

        }, rvTiktok);

    }


    // 总是播放当前可见的第一个子视图
    private void autoPlayVideo(int position) {
        if (rvTiktok == null || rvTiktok.getChildAt(0) == null) {
            return;
        }
        JzvdStdTikTok jzvdStd = rvTiktok.getChildAt(0).findViewById(R.id.videoplayer);
        if (jzvdStd == null) return;
        jzvdStd.startVideoAfterPreloading();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
    public void getdata() {
        Map<String, String> data = new HashMap<>();
        data.put("page_index", page_index + "");
        data.put("page_size", "20");
        // videoBean comes from the "data" intent extra; if it is null this call fails before any
        // request is sent.
        data.put("user_id", videoBean.getUserId());
        requestData("https://api.player.example/api/video/user_video", data);
    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String request) {
        super.httpReturnSucceed(jsonObject, request);
        switch (request) {
            case "https://api.player.example/api/video/user_video":
                String json = jsonObject.getJSONArray("DataList").toJSONString();
                // An empty array serializes to "[]", two characters, which fails the length test
                // and marks the end of data; for example, if page 3 returns [] then LoardOver
                // becomes true and loadMoreEnd shows the end state.
                if (AtyUtils.isNotEmpty(json) && json.length() > 5) {
                    LoardOver = false;
                    mAdapter.loadMoreComplete();
                    List<VideoBean> list = JSON.parseArray(json, VideoBean.class);
                    // Items are appended instead of replaced, so the 20 items of page 2 follow
                    // page 1 at indices 20 to 39.
                    datas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    if (!scrolledToPosition) {
                        rvTiktok.scrollToPosition(position);
                        scrolledToPosition = true;
                    }
                } else {


                    LoardOver = true;
                    mAdapter.loadMoreEnd();

                }

                break;

        }
    }

}
