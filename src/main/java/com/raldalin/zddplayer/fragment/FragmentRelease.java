/*
 * Builds a screen with a pull-to-refresh layout, several banner containers and a clickable image.
 * Pulling to refresh reloads nothing and only shows the spinner for about two seconds. A click on
 * the image, when the user is logged in, shows a loading state and sends a request through the
 * base class's requestData. When that request succeeds, httpReturnSucceed posts a PauseVideoEvent
 * on RxBus2 carrying a second endpoint URL, then passes the response on to the base class.
 * initData and initListener use the view fields set in initView, so they need it to have run
 * first.
 */
package com.raldalin.zddplayer.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.APP;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.view.VpSwipeRefreshLayout;

public class FragmentRelease extends BaseFragment {

    private ImageView iv_youchang;

    private boolean mIsLoaded = false;
    private FrameLayout bannerContainer;
    private String AD_PLACE_ID_20_3 = "YOUR_AD_PLACE_ID";

    private FrameLayout bannerContainery;
    private FrameLayout bannerContainer1;
    private FrameLayout bannerContainery1;
    private RelativeLayout mRlAdContainer;


    private VpSwipeRefreshLayout swipelayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_categorylist;
    }

    @Override
    protected void initView(View view) {

        iv_youchang = ((ImageView) view.findViewById(R.id.iv_youchang));
        bannerContainer = view.findViewById(R.id.bannerContainer);

        bannerContainer1 = view.findViewById(R.id.bannerContainer1);
        swipelayout = view.findViewById(R.id.swipelayout);

        bannerContainery = view.findViewById(R.id.bannerContainery);
        bannerContainery1 = view.findViewById(R.id.bannerContainery1);

        mRlAdContainer = view.findViewById(R.id.ad_container);
    }


    @Override
    protected void initData() {
        swipelayout.setColorSchemeResources(R.color.themeColor, R.color.grenns);
        // The refresh callback loads no data; it only schedules the indicator to stop.
        swipelayout.setOnRefreshListener(() -> {
            stopRefreshingLater();
        });
    }

    // Stops the refresh indicator after two seconds
    public void stopRefreshingLater() {
        // The sleep runs on a plain background thread so the UI thread is not blocked, and the
        // view change is posted back to the UI thread, where setRefreshing must run.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    Thread.sleep(2000);
                    if (swipelayout != null && swipelayout.isRefreshing()) {
                        swipelayout.post(() -> {
                            // The null check is repeated because the posted runnable runs later
                            // than the outer check.
                            if (swipelayout != null) {
                                swipelayout.setRefreshing(false);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    @Override
    protected void initListener() {

        iv_youchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when no_login() is true, so neither the loading state nor the
                // request starts.
                if (APP.instance.no_login()) {
                    return;
                }

                ShowLoading();
                open_jili_redpacket();
            }
        });

    }

    public void open_jili_redpacket() {
        requestData("https://api.videoapp.example/api/video/open_jili_redpacket/v2", null);

    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String requestUrl) {
        // Cases match the exact URL string handed to requestData, so this label and the string in
        // open_jili_redpacket must stay identical.
        switch (requestUrl) {
            case "https://api.videoapp.example/api/video/open_jili_redpacket/v2": {
                RxBus2.getInstance().post(new PauseVideoEvent("https://api.videoapp.example/api/video/open_video_redpacket"));
                break;
            }

        }
        // Runs for every URL, after the case-specific work above.
        super.httpReturnSucceed(jsonObject, requestUrl);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only the two containers ending in y are cleared here; the other banner containers are
        // left as they are.
        bannerContainery.removeAllViews();
        bannerContainery1.removeAllViews();
    }
}
