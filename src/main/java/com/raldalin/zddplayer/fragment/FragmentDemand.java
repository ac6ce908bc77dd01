/*
 * Hosts the video home screen: a two-tab ViewPager with AllVidos and FollowVidos, plus a balance
 * pane shown only to logged-in users. Tab changes are posted as PauseVideoEvent over RxBus2 so the
 * video pages can stop or resume playback. The same bus tells it when a video red packet was
 * opened, and it then reloads the balance. It also registers an AppInstallReceiver for package
 * installs. A package-added event arriving while APP's Inmoney flag is set leads to an ad
 * red-packet request, whose reply reloads the balance again.
 */
package com.raldalin.zddplayer.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.raldalin.zddplayer.APP;
import com.raldalin.zddplayer.AppInstallReceiver;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.user.MyMoneyBag;
import com.raldalin.zddplayer.adapter.CommPagerAdapter;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.base.BaseObserver;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.bean.UserBean;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentDemand extends BaseFragment {
    private ArrayList<Fragment> fragments;
    private CommPagerAdapter pagerAdapter;
    private AllVidos allVidos;
    private FollowVidos followVidos;
    private Tuijian tuijian;
    private AppInstallReceiver installedReceiver;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tab_title)
    XTabLayout tabTitle;
    @BindView(R.id.ll_pai)
    LinearLayout ll_pai;
    @BindView(R.id.tv_blance)
    TextView tv_blance;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragmentdemand;
    }
    @Override
    protected void initData() {
        setFragments();
    }
    @Override
    protected void initView(View view) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched on every resume while a token is stored; otherwise the pane is
        // hidden.
        if(AtyUtils.isNotEmpty(SPUtils.getInstance().getString("key_token",""))) {
            ll_pai.setVisibility(View.VISIBLE);
            GetUserInfo();
        }else ll_pai.setVisibility(View.GONE);

    }
    @Override
    protected void initListener() {
        RxBus2.getInstance().toObservable(PauseVideoEvent.class).subscribe(new BaseObserver<PauseVideoEvent>(mTAG) {
            @Override
            public void onNext(PauseVideoEvent pauseVideoEvent) {
                // Only events carrying a mesage are handled here, matched against the red-packet
                // address and the package-added constant.
                if(AtyUtils.isNotEmpty(pauseVideoEvent.mesage)){
                    if(pauseVideoEvent.mesage.equals("https://api.videoapp.example/api/video/open_video_redpacket")){
                        if(!APP.instance.no_login()) GetUserInfo();
                    }else  if(pauseVideoEvent.mesage.equals(Constant.ACTION_PACKAGE_ADDED)){
                        // The flag is cleared after one request, so each setting of Inmoney leads
                        // to at most one claim.
                        if(APP.instance.Inmoney){
                            open_adver_redpacket(pauseVideoEvent.packageName);
                            APP.instance.Inmoney=false;}
                            }
                    }}});
        installedReceiver=new AppInstallReceiver();
        IntentFilter installfilter = new IntentFilter();
        installfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installfilter.addDataScheme("package");
        // This registration is paired with the unregister in onDestroyView.
        mContext.registerReceiver(installedReceiver,installfilter);
        // Tapping the balance pane opens MyMoneyBag.
        ll_pai.setOnClickListener(view -> ActivityUtils.startActivity(MyMoneyBag.class));

    }
    private void setFragments() {
        fragments = new ArrayList<>();
        allVidos = new AllVidos();
        followVidos=new FollowVidos();
        tuijian=new Tuijian();
        fragments.add(allVidos);
        fragments.add(followVidos);
        tabTitle.addTab(tabTitle.newTab().setText("娱乐"));
        tabTitle.addTab(tabTitle.newTab().setText("关注"));
        String[] titles = new String[]{"娱乐", "关注"};
        pagerAdapter = new CommPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages alive, so FollowVidos is laid out
        // beside AllVidos even while hidden.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabTitle.setupWithViewPager(viewPager);
        tabTitle.getTabAt(0).select();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 posts (true, true). Page 1 first refreshes AllVidos and then posts
                // (false, true).
                switch (position){
                    case 0://停止播放
                        RxBus2.getInstance().post(new PauseVideoEvent(true, true));
                        break;
                    case 1://开始播放
                        if(allVidos!=null)allVidos.refreshData();
                        RxBus2.getInstance().post(new PauseVideoEvent(false,true));
                    break;
                    case 2:
                        if(APP.instance.no_login())return;
                        RxBus2.getInstance().post(new PauseVideoEvent(true, false));
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow the registration made in initListener. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        mContext.unregisterReceiver(installedReceiver);
    }
    public void GetUserInfo(){requestData("https://api.videoapp.example/api/user/get_center_data",null);}
    public void open_adver_redpacket(String packageName){
        Map<String, String> map=new HashMap<>();
        map.put("package_name",packageName);
        requestData("https://api.videoapp.example/api/video/open_adver_redpacket/v2", map);
    }
    @Override
    protected void httpReturnSucceed(JSONObject data, String url) {
        // Replies are handled here before the base handler runs. A successful ad red-packet claim
        // reloads the balance when a token is stored.
        switch (url){
            case "https://api.videoapp.example/api/video/open_adver_redpacket/v2":
                if(AtyUtils.isNotEmpty(SPUtils.getInstance().getString("key_token",""))){GetUserInfo();}
                break;
            case "https://api.videoapp.example/api/user/get_center_data":
                UserBean userBean = JSON.parseObject(data.toJSONString(), UserBean.class);
                // The parsed balance is shown as its string form.
                tv_blance.setText(userBean.getBalance() + "");
                break;
        }
        super.httpReturnSucceed(data,url);
    }

}
