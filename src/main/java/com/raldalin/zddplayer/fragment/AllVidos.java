/*
 * Shows a vertically paged video feed in which the page on screen plays automatically. The counter
 * by each video shows how many of its red packets have been opened, and a packet is claimed when
 * the video finishes. initData connects the layout manager, refresh, load-more and item-action
 * listeners, then calls GetList. Every server reply comes back through httpReturnSucceed, keyed by
 * request URL, and list replies fill datas. autoPlayVideo sets CurrentPosition from the player's
 * tag, and upUi, changeUiToComplete and the red-packet reply all read datas at that index.
 * Playback is released on pause, when the playing page is paged away from or detached, and on a
 * PauseVideoEvent.
 */
package com.raldalin.zddplayer.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.VidoaActvity;
import com.raldalin.zddplayer.adapter.VideoAdapterAll;
import com.raldalin.zddplayer.adapter.ViewPagerLayoutManager;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.base.BaseObserver;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.pop.CommentDialog;
import com.raldalin.zddplayer.pop.ShowShar;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.OnVideoChangeListener;
import com.raldalin.zddplayer.utils.Interface.OnitemchildClicke;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.view.JzvdStdTikTok;
import com.raldalin.zddplayer.view.SectorProgress;
import com.raldalin.zddplayer.view.viewpagerlayoutmanager.OnViewPagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllVidos extends BaseFragment implements OnVideoChangeListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_allmoney_bag)
    TextView tv_allmoney_bag;
    @BindView(R.id.ll_pai)
    RelativeLayout ll_pai;//盈利红包样式
    @BindView(R.id.iv_opened)
    ImageView iv_opened;//已打开（待打开）
    @BindView(R.id.sectorProgress1)
    SectorProgress sectorProgress1;
    @BindView(R.id.fl)
    RelativeLayout fl;
    /**
     * Created with an empty list, then given datas below; list replies add to datas and call
     * notifyDataSetChanged to redraw.
     */
    private VideoAdapterAll adapter;
    private List<VideoBean> datas;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    //当前播放视频位置
    private int mCurrentPosition = -1;
    /**
     * Index into datas of the video now playing, read from the player view's tag; upUi and the
     * red-packet handlers look up datas with it.
     */
    private int CurrentPosition = 0;
    /**
     * One-based page number sent to the list request; when a reply arrives while this is 1, datas
     * is replaced rather than appended to.
     */
    private int page_index = 1;
    private int page_size = 5;
    /**
     * Items put back at the front of datas each time page 1 is reloaded.
     */
    private List<VideoBean> drawnativead;

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        drawnativead = new ArrayList<>();
        adapter = new VideoAdapterAll(new ArrayList<>());
        mViewPagerLayoutManager = new ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mViewPagerLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(datas);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only if the page leaving the screen is the one that was playing, so
                // scrolling past other pages does not stop playback.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Re-selecting the current page would restart its video, so it is ignored.
                if (mCurrentPosition == position) {
                    return;
                }
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Releases only when the detached item's player holds the URL that is playing now
                // and that player is not full screen, so full-screen playback survives the item
                // leaving the list.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // 1: 全屏状态时不释放
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())
                        && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }
        });


        setRefreshEvent();
        GetList();
        // The red-packet reply in httpReturnSucceed posts this event, so a claim also reaches this
        // subscriber.
        RxBus2.getInstance().toObservable(PauseVideoEvent.class).subscribe(new BaseObserver<PauseVideoEvent>(mTAG) {
            @Override
            public void onNext(PauseVideoEvent pauseVideoEvent) {
                if (pauseVideoEvent.isPlayOrPause()) {
                    Stop();
                }
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // LoardOver becomes true once a page comes back empty, which stops page_index from
            // growing on later scrolls.
            if (!LoardOver) {
                page_index++;
                GetList();
            }
        }, recyclerView);


        if (adapter != null) {
            adapter.setHintDialogListener(new OnitemchildClicke() {
                @Override
                public void onItemClick(View view, Object obj, int position) {
                    VideoBean videoBean = (VideoBean) obj;
                    // Here position is an action code, not a list index: 2 and 3 like and unlike
                    // the video, 4 opens its comments, and unknown codes do nothing.
                    switch (position) {
                        case 1://进入作者主页
                            Intent intent = new Intent(mContext, VidoaActvity.class);
                            intent.putExtra("ids", videoBean.getUserId());
                            ActivityUtils.startActivity(intent);
                            break;
                        case 2:
                            AddLove(videoBean.getId());
                            break;
                        case 3:
                            cancelLove(videoBean.getId());
                            break;
                        case 4:
                            CommentDialog commentDialog = new CommentDialog(mContext);
                            commentDialog.SetId(videoBean.getId());
                            commentDialog.showDialog();
                            break;
                        case 5://分享
                            new ShowShar(mContext).showDialog();
                            break;
                        case 6://点击关注按钮
                            Addfollow(videoBean.getUserId());
                            break;
                        case 7://点击取消关注按钮
                            cancelfollow(videoBean.getUserId());
                            break;
                        default:
                            break;

                    }
                }
            });
        }
    }

    /**
     * Set by the list reply: false after a non-empty page, true after an empty one.
     */
    private boolean LoardOver;


    /**
     * 播放视频
     */
    private void autoPlayVideo(int position) {
        // The first attached child is taken as the page to play; the position argument is not
        // used.
        if (recyclerView == null || recyclerView.getChildAt(0) == null) {
            return;
        }
        JzvdStdTikTok jzvd = (JzvdStdTikTok) recyclerView.getChildAt(0).findViewById(R.id.videoplayer);
        if (jzvd != null) {
            jzvd.startVideoAfterPreloading();
            jzvd.setOnVideoChangeListener(this);
            // The player's tag must hold an Integer index into datas; any other tag makes this
            // cast throw.
            CurrentPosition = (int) jzvd.getTag();
            upUi();
            // Reports a view every time a page starts playing, including when the same video is
            // reached again.
            Addvideo(datas.get(CurrentPosition).getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {


    }


    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }


    public void Stop() {
        Jzvd.releaseAllVideos();
    }


    private void setRefreshEvent() {
        refreshLayout.setColorSchemeResources(R.color.themeColor, R.color.grenns,
                R.color.red);
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();

        });
    }

    /**
     * Resets the page counter, reloads page 1 (which replaces datas) and shows a 1-second indicator.
     */
    public void refreshData() {
        page_index = 1;
        GetList();
        image.setVisibility(View.VISIBLE);
        // After one second the indicator and the refresh spinner are hidden, whether or not the
        // list reply has arrived.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                image.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
            }
        }.start();
    }

    /**
     * 设置当前视频已播放
     */
    public void Addvideo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);//视频id
        // Unlike the other requests, this goes through PutrequestData; its reply is not handled in
        // httpReturnSucceed.
        PutrequestData("https://video-service.example/api/video/view", params);
    }

    public void GetList() {
        Map<String, String> params = new HashMap<>();
        params.put("page_index", page_index + "");
        params.put("page_size", page_size + "");
        // An empty keyword is sent with every list request.
        params.put("keywords", "");
        requestData("https://video-service.example/api/video/list", params);
    }

    /**
     * 点赞
     */
    public void AddLove(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("data_id", id);
        requestData("https://video-service.example/api/like/add", params);
    }

    /**
     * 关注
     */
    public void Addfollow(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);//用户id
        requestData("https://video-service.example/api/follow/add", params);
    }

    /**
     * 取关
     */
    public void cancelfollow(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);//用户id
        requestData("https://video-service.example/api/follow/cancel", params);
    }

    /**
     * 取消点赞
     */
    public void cancelLove(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("data_id", id);
        requestData("https://video-service.example/api/like/cancel", params);
    }

    /**
     * 打开盈利红包
     */
    public void open_video_redpacket(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);//视频id
        requestData("https://video-service.example/api/video/open_video_redpacket", params);
    }


    @Override
    protected void httpReturnSucceed(JSONObject object, String tag) {
        super.httpReturnSucceed(object, tag);
        // The tag is the request URL, so each case string must match the URL passed to requestData
        // exactly.
        switch (tag) {
            case "https://video-service.example/api/video/list":
                if (page_index == 1) {
                    datas.clear();
                    if (drawnativead != null && drawnativead.size() > 0) {
                        datas.addAll(drawnativead);
                    }
                    adapter.notifyDataSetChanged();
                }
                closeLoading();
                String dataListJson = object.getJSONArray("DataList").toJSONString();
                // An empty array serialises as "[]" (2 characters), which fails the length check
                // and marks loading as finished.
                if (AtyUtils.isNotEmpty(dataListJson) && dataListJson.length() > 5) {
                    LoardOver = false;
                    adapter.loadMoreComplete();
                    List<VideoBean> videoList = JSON.parseArray(dataListJson, VideoBean.class);
                    datas.addAll(videoList);
                    adapter.notifyDataSetChanged();
                } else {
                    LoardOver = true;
                    adapter.loadMoreEnd();
                }
                break;
            case "https://video-service.example/api/video/open_video_redpacket":
                RxBus2.getInstance().post(new PauseVideoEvent("https://api.videoapp.example/api/video/open_video_redpacket"));
                if (CurrentPosition != -1) {
                    VideoBean videoBean = datas.get(CurrentPosition);
                    // The surplus read before the claim still counts this packet, so one more is
                    // opened than upUi showed. With count 10 and surplus 3, upUi shows 7/10 and this
                    // shows 8/10.
                    tv_allmoney_bag.setText((videoBean.getRedpacketCount() - (videoBean.RedpacketSurplus - 1)) + "/" + videoBean.getRedpacketCount());
                }
                break;

        }

    }

    @Override
    public void changeUiToPlayingClear() {

    }

    @Override
    public void changeUiToPauseShow() {

    }

    @Override
    public void changeUiToComplete() {
        // A packet is claimed only when a non-empty token is stored under "key_token".
        if (AtyUtils.isNotEmpty(SPUtils.getInstance().getString("key_token", ""))) {
            if (CurrentPosition != -1) {
                VideoBean videoBean = datas.get(CurrentPosition);
                // Same two exits as upUi: no packets for this video, or IsCanReceive is 0.
                if (videoBean.getRedpacketCount() == 0) {
                    return;
                }
                if (videoBean.IsCanReceive == 0) {
                    return;
                }
                // The UI switches to the opened state before the claim request is sent, so it does
                // not wait for the server's answer.
                fl.setVisibility(View.GONE);
                iv_opened.setVisibility(View.VISIBLE);
                open_video_redpacket(videoBean.getId());
            }
        }
    }

    @Override
    public void onProgress(int progress, long duration, long currentPosition) {
        // Keeps the sector indicator in step with playback of the current video.
        sectorProgress1.setProgress(progress);
    }

    public void upUi() {
        // Reset for each new video so the previous video's progress does not carry over.
        sectorProgress1.setProgress(0);

        if (CurrentPosition != -1) {
            VideoBean videoBean = datas.get(CurrentPosition);


            if (videoBean.getRedpacketCount() == 0) {
                ll_pai.setVisibility(View.GONE);
                return;
            }
            if (videoBean.IsCanReceive == 0) {
                ll_pai.setVisibility(View.GONE);
                return;
            }
            ll_pai.setVisibility(View.VISIBLE);
            fl.setVisibility(View.VISIBLE);
            iv_opened.setVisibility(View.GONE);
            // Opened is count minus surplus; with count 5 and surplus 5 this shows 0/5.
            tv_allmoney_bag.setText((videoBean.getRedpacketCount() - videoBean.RedpacketSurplus) + "/" + videoBean.getRedpacketCount());
        }


    }
}
