/*
 * Shows the videos of followed users as a vertical, page-per-screen feed that is loaded from the
 * server page by page and plays whichever item is selected. initData builds the list, the pager
 * listeners and the pull-to-refresh handler. GetList requests a page, and httpReturnSucceed
 * appends it to datas, which the adapter displays. When a page is selected, autoPlayVideo starts
 * its player, sets CurrentPosition, redraws the red-packet badge through upUi and reports the
 * view. The player calls back through OnVideoChangeListener: progress drives the sector ring, and
 * completion sends a red-packet request whose reply updates the badge and notifies other screens
 * over RxBus2.
 */
package com.raldalin.zddplayer.fragment;

import android.os.CountDownTimer;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.VidoaActvity;
import com.raldalin.zddplayer.adapter.VideoAdapter;
import com.raldalin.zddplayer.adapter.ViewPagerLayoutManager;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.base.BaseObserver;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.bean.VideoBean;
import com.raldalin.zddplayer.pop.CommentDialog;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.OnVideoChangeListener;
import com.raldalin.zddplayer.utils.Interface.OnitemchildClicke;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.view.JzvdStdTikTok;
import com.raldalin.zddplayer.view.SectorProgress;
import com.raldalin.zddplayer.view.viewpagerlayoutmanager.OnViewPagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowVidos extends BaseFragment implements  OnVideoChangeListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
        @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.refreshlayout)
            SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_pai)
    RelativeLayout ll_pai;
    @BindView(R.id.tv_allmoney_bag)
    TextView tv_allmoney_bag;
    private VideoAdapter adapter;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private ImageView ivCurCover;
    /**
     * Index into datas of the video now playing, read from the player's tag. Every use checks it
     * against -1 before indexing.
     */
    private int CurrentPosition = 0;
    /**
     * Last page handled by onPageSelected. It starts at -1 so that page 0 counts as a new
     * selection, and onPageRelease compares against it.
     */
    private int mCurrentPosition = -1;
    /**
     * 1-based page number sent to the server. A refresh resets it to 1, and each load-more adds
     * one.
     */
    private int page_index = 1;
    private int page_size = 10;
    private List<VideoBean> datas;
    /**
     * Set when a reply holds no items. It blocks further load-more requests until a non-empty page
     * arrives.
     */
    private boolean LoardOver;
    @BindView(R.id.sectorProgress1)
    SectorProgress sectorProgress1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        // The first page is requested as soon as the view is set up. GetList does nothing when no
        // token is stored.
        GetList();
    }


    @Override
    protected void initListener() {

    }
    @Override
    protected void initData() {
        datas = new ArrayList<>();
        adapter = new VideoAdapter(R.layout.item_video, new ArrayList<VideoBean>());
        viewPagerLayoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        recyclerView.setAdapter(adapter);
        // Later code changes datas and then calls notifyDataSetChanged on the adapter.
        adapter.setNewData(datas);
        setViewPagerLayoutManager();
        setRefreshEvent();

        // Stops all playback when an event reports isPlayOrPauseFollow. FragmentDemand posts these
        // events on tab changes.
        RxBus2.getInstance().toObservable(PauseVideoEvent.class).subscribe(new BaseObserver<PauseVideoEvent>(mTAG) {
            @Override
            public void onNext(PauseVideoEvent pauseVideoEvent) {
                if(pauseVideoEvent.isPlayOrPauseFollow()){Stop();}}});
        // The page number is raised before the request. Once LoardOver is set, scrolling to the
        // bottom requests nothing.
        adapter.setOnLoadMoreListener(()->{ if(!LoardOver){page_index++;GetList();}}, recyclerView);
        // Maps an action code to a request. Code 1 opens VidoaActvity with the uploader's user id
        // under "ids"; 2 and 3 like and unlike the video; 4 opens comments; 6 and 7 follow and
        // unfollow the uploader. Any other code does nothing.
        if(adapter!=null)adapter.setHintDialogListener(new OnitemchildClicke() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                VideoBean bean=(VideoBean) data;
                switch (position){

                    case 1:
                        Intent intent=new Intent(mContext, VidoaActvity.class);
                        intent.putExtra("ids", bean.getUserId());
                        ActivityUtils.startActivity(intent);
                        break;
                    case 2://点赞
                        AddLove(bean.getId());
                        break;
                    case 3://取消点赞
                        cancelLove(bean.getId());
                        break;
                    case 4://评论
                        CommentDialog dialog=new CommentDialog(mContext);
                        dialog.SetId(bean.getId());
                        dialog.showDialog();
                        break;
                    case 6://关注
                        Addfollow(bean.getUserId());
                        break;
                    case 7://取消关注
                        cancelfollow(bean.getUserId());
                        break;

                }
            }
        });
        // The badge stays hidden until upUi finds a video with packets left to claim.
        ll_pai.setVisibility(View.GONE);
    }
    public void Stop(){
        // Releases every Jzvd player, not only the ones in this feed.
        Jzvd.releaseAllVideos();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void setViewPagerLayoutManager() {
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Autoplays the first page once the layout manager reports its initial layout.
                autoPlayVideo(0);//第一次播放控制
            }
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback is released only when the page being left is the one that was playing.
                if (mCurrentPosition == position) Jzvd.releaseAllVideos();
            }
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (mCurrentPosition == position) return;//避免重复调用
                autoPlayVideo(position);
                mCurrentPosition = position;
            }});
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Stops playback only if the detached item's data source holds the URL now playing
                // and that player is not full screen. Scrolling an item away therefore silences
                // it, but full-screen playback continues.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }
    private void autoPlayVideo(int position) {
        if(recyclerView==null||!getUserVisibleHint()) return;//关注页预先布局在娱乐页旁边，不可见时不抢占播放
        // Takes the player from the first attached child rather than locating it by position. The
        // datas index then comes from the player's tag.
        View itemView = recyclerView.getChildAt(0);
        if(itemView==null) return;
        JzvdStdTikTok tiktok = (JzvdStdTikTok) itemView.findViewById(R.id.videoplayer);
        if(tiktok!=null){
            tiktok.startVideoAfterPreloading();
            // The tag is cast to int and used as the datas index, so it must hold an Integer
            // within the range of datas.
            CurrentPosition=(int) tiktok.getTag();
            upUi();
            // Each time a video autoplays, its id is reported to the view endpoint.
            Addvideo(datas.get(CurrentPosition).getId());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever this fragment pauses.
        Jzvd.releaseAllVideos();
    }
    private void setRefreshEvent() {
        refreshLayout.setColorSchemeResources(R.color.themeColor, R.color.grenns,R.color.red);
        // Restarts from page 1. The spinner and the overlay image are hidden by a fixed one-second
        // timer, whether or not the reply has arrived.
        refreshLayout.setOnRefreshListener(() -> {
            image.setVisibility(View.VISIBLE);
                      page_index=1;

            GetList();
            CountDownTimer timer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {
                }
                @Override
                public void onFinish() {
                    refreshLayout.setRefreshing(false);
                    image.setVisibility(View.GONE);
                }
            };
            timer.start();
        });
    }

    public void Addvideo(String id){
        Map<String, String> map=new HashMap<>();
        map.put("id",id);
        // Sent with PutrequestData rather than requestData. Its reply has no case in
        // httpReturnSucceed.
        PutrequestData("https://api.videoapp.example/api/video/view",map);
    }

    public void GetList(){
        // Returns quietly when no token is stored, so nothing loads while logged out.
        if(!AtyUtils.isNotEmpty(SPUtils.getInstance().getString("key_token",""))){return;}
        Map<String, String> map=new HashMap<>();
        map.put("page_index",""+page_index);
        map.put("page_size",""+page_size);
        requestData("https://api.videoapp.example/api/video/follow_list", map);
    }
    public void AddLove(String id){
        Map<String, String> map=new HashMap<>();
        // Type "1" is sent with the video id as data_id; cancelLove sends the same pair.
        map.put("type","1");
        map.put("data_id",id);
        requestData("https://api.videoapp.example/api/like/add", map);
    }
    public void Addfollow(String id){
        Map<String, String> map=new HashMap<>();
        map.put("id",id);
        requestData("https://api.videoapp.example/api/follow/add", map);
    }
    public void cancelfollow(String id){
        Map<String, String> map=new HashMap<>();
        map.put("id",id);
        requestData("https://api.videoapp.example/api/follow/cancel", map);
    }
    public void cancelLove(String id){
        Map<String, String> map=new HashMap<>();
        map.put("type","1");
        map.put("data_id",id);
        requestData("https://api.videoapp.example/api/like/cancel", map);
    }
    @Override
    protected void httpReturnSucceed(JSONObject data, String url) {
        super.httpReturnSucceed(data, url);
        switch (url){
            case "https://api.videoapp.example/api/video/open_video_redpacket":
                RxBus2.getInstance().post(new PauseVideoEvent("https://api.videoapp.example/api/video/open_video_redpacket"));
                // Counts the packet just opened, so the shown value is one more than upUi's. For
                // example, with count 5 and surplus 3, upUi shows "2/5" and this line shows "3/5".
                // The event is built from the same request address that FragmentDemand's
                // subscriber compares with mesage before reloading the balance.
                if(CurrentPosition!=-1) {
                    VideoBean videoBean = datas.get(CurrentPosition);
                    tv_allmoney_bag.setText(videoBean.getRedpacketCount() - (videoBean.RedpacketSurplus - 1) + "/" + videoBean.getRedpacketCount());
                }
                break;
            case "https://api.videoapp.example/api/video/follow_list":
                // A first-page reply replaces the list; later pages are appended.
                if(page_index==1) {datas.clear();adapter.notifyDataSetChanged();}
                closeLoading();
                    String dataListJson=data.getJSONArray("DataList").toJSONString();
                    // An empty array serializes as "[]", which fails the length test. That sets
                    // LoardOver and ends load-more. Otherwise the items are appended and load-more
                    // stays enabled.
                    if(AtyUtils.isNotEmpty(dataListJson)&&dataListJson.length()>5){
                        LoardOver=false;
                    adapter.loadMoreComplete();
                    List<VideoBean> list = JSON.parseArray(dataListJson, VideoBean.class);
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                    }else{LoardOver=true;adapter.loadMoreEnd();}
                break;
        }
    }
    @Override
    public void changeUiToComplete() {
        //播放完成后领取视频红包
        if(!AtyUtils.isNotEmpty(SPUtils.getInstance().getString("key_token",""))){return;}
       // Claims only when logged in and when the current video has a nonzero packet count and a
       // nonzero IsCanReceive. The reply is handled in httpReturnSucceed.
       if(CurrentPosition!=-1) {
           VideoBean videoBean = datas.get(CurrentPosition);
           if(videoBean.getRedpacketCount()==0){return;}
           if (videoBean.IsCanReceive==0) {return;}
           open_video_redpacket(videoBean.getId());
       }
    }
     public void open_video_redpacket(String id){
        Map<String, String> map=new HashMap<>();
        map.put("id",id);
        requestData("https://api.videoapp.example/api/video/open_video_redpacket", map);
    }
    @Override
    public void changeUiToPauseShow() {LogUtils.i("暂停播放");}
    @Override
    public void changeUiToPlayingClear() { LogUtils.i("开始播放"); }
    @Override
    public void onProgress(int progress, long duration, long currentPosition) {sectorProgress1.setProgress(progress);}
    public void upUi(){
        sectorProgress1.setProgress(0);
        LogUtils.i("CurrentPosition---//"+CurrentPosition);
        if(CurrentPosition!=-1) {
            VideoBean videoBean = datas.get(CurrentPosition);
            // Hides the badge when the video has no packets or can't receive one. Otherwise it
            // shows claimed/total; for example, count 5 and surplus 3 give "2/5".
            if(videoBean.getRedpacketCount()==0){ll_pai.setVisibility(View.GONE);return;}
            if (videoBean.IsCanReceive==0) {ll_pai.setVisibility(View.GONE);return;}
            ll_pai.setVisibility(View.VISIBLE);
            tv_allmoney_bag.setText(videoBean.getRedpacketCount() - videoBean.RedpacketSurplus  + "/" + videoBean.getRedpacketCount());}
    }

}
