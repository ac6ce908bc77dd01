/*
 * Shows the user's task list, coin count, account balance and overall task progress, and lets the
 * user convert coins. initData prepares the list and requests a scrolling notice. onResume, a
 * finished exchange, bus events and expiring row countdowns all call getGameStatus. Its response,
 * handled in httpReturnSucceed, fills the header and rebuilds the adapter through setadapterclick.
 * Each row with nonzero remaining seconds runs a CountDownTimer that is also kept in timers. Bus
 * values 1604 and 1605 refetch the list and schedule a handler message 5 s later, which checks
 * whether the matching ad task is finished.
 */
package com.raldalin.zddplayer.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.AdSettings;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.user.MyMoneyOutBag;
import com.raldalin.zddplayer.activity.user.Yaoqing;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.base.BaseObserver;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.GameStatus;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.ToastUtils;
import com.raldalin.zddplayer.view.AutoScrollTextView;
import com.raldalin.zddplayer.view.ProgressWithNum;
import com.raldalin.zddplayer.view.TuanCountDownView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FragmentFriends extends BaseFragment {

    /**
     * RecyclerView that holds one row per task; despite its name it is the task list.
     */
    private RecyclerView retry_layout;
    private TextView tv_allmoney;
    private TextView tv_contribution;
    private TextView tv_zhuanhuan;
    private ImageView iv_comite;
    private LinearLayout bannerContainer;

    private FrameLayout bannerContainery;
    private TextView tv_progress;
    private ProgressWithNum progressBar;
    private AutoScrollTextView tv_clos;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment3;
    }

    @Override
    protected void initView(View view) {

        // Turns on HTTPS support in the ad SDK settings when the view is set up.
        AdSettings.setSupportHttps(true);

        retry_layout = view.findViewById(R.id.retry_layout);
        tv_allmoney = view.findViewById(R.id.tv_allmoney);
        tv_contribution = view.findViewById(R.id.tv_contribution);
        tv_zhuanhuan = view.findViewById(R.id.tv_zhuanhuan);
        iv_comite = view.findViewById(R.id.iv_comite);

        bannerContainer = view.findViewById(R.id.bannerContainer);
        bannerContainery = view.findViewById(R.id.bannerContainery);

        tv_progress = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progressBar);

        tv_clos = view.findViewById(R.id.tv_clos);

    }

    @Override
    protected void initData() {
        // The bar's range is 0..100 to match TaskProgress, which is the server's progress fraction
        // times 100.
        progressBar.setMax(100);
        // Created empty here so that the list branch of httpReturnSucceed can clear it, and the
        // handler checks can loop over it before any list has arrived.
        gameStatuses = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        retry_layout.setLayoutManager(linearLayoutManager);

        // The response is handled in the system_notify branch of httpReturnSucceed, which shows
        // the notice only when its text is non-empty.
        requestData("https://api.taskvideo.example/api/common/system_notify", null);
    }

    // 0: re-check the 穿山甲 ad task, 1: re-check the 优量汇 ad task
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    goToChuanShanJia();
                    break;
                case 1:
                    goToYouLiangHui();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed check messages so that no ad-task check runs after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        cancelTimers();
    }

    // The task rows' countdowns; a new list or a destroyed fragment cancels them.
    private final List<CountDownTimer> timers = new ArrayList<>();

    /**
     * Stops every row countdown and forgets it. It runs before a new adapter binds rows and on
     * destroy, so an old timer's onFinish cannot trigger another list fetch.
     */
    private void cancelTimers() {
        for (CountDownTimer timer : timers) timer.cancel();
        timers.clear();
    }

    /**
     * The reply arrives in the task/get_list branch of httpReturnSucceed, which refreshes coins,
     * balance, progress and rows.
     */
    public void getGameStatus() {
        requestData("https://api.taskvideo.example/api/task/get_list/v2", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getGameStatus();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_zhuanhuan:
                // GoldCoin holds the value from the last list response and is 0 before the first
                // one. With 99 coins, the button only shows a toast and sends no request.
                if (GoldCoin < 100) {
                    ToastUtils.showShort("金币不足100无法转换！");
                    return;
                }
                ShowLoading();
                // On success, the exchange branch refetches the list so the coin count and balance
                // redraw.
                requestData("https://api.taskvideo.example/api/user/exchange", null);
                break;
        }
    }


    private String Balance;
    private String TodayBalance;
    private List<GameStatus> gameStatuses;
    private int GoldCoin;
    private int TaskProgress;


    @Override
    protected void initListener() {
        iv_comite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(MyMoneyOutBag.class);
            }
        });
        tv_zhuanhuan.setOnClickListener(this);

        // Listens for Integer events on the bus; only 1605 and 1604 are acted on, and any other
        // value is ignored.
        RxBus2.getInstance().toObservable(Integer.class).subscribe(new BaseObserver<Integer>(mTAG) {

            @Override
            public void onNext(Integer integer) {
                switch (integer) {
                    case 1605:
                        getGameStatus();
                        if (handler != null) {
                            // Message 1 runs goToYouLiangHui 5000 ms later, after the refetch
                            // started above has had time to return.
                            handler.sendEmptyMessageDelayed(1, 5 * 1000);
                        }
                        break;
                    case 1604:
                        getGameStatus();
                        if (handler != null) {
                            // Message 0 runs goToChuanShanJia 5000 ms later in the same way.
                            handler.sendEmptyMessageDelayed(0, 5 * 1000);
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void httpReturnSucceed(JSONObject jo, String url) {
        super.httpReturnSucceed(jo, url);
        switch (url) {
            case "https://api.taskvideo.example/api/user/exchange":
                getGameStatus();
                break;
            case "https://api.taskvideo.example/api/task/get_list/v2":

                // Reads the task array and header values from the response before any view is
                // updated.
                JSONArray TaskList = jo.getJSONArray("TaskList");
                Balance = jo.getString("Balance");
                GoldCoin = jo.getInteger("GoldCoin");
                TodayBalance = jo.getString("TodayBalance");

                tv_allmoney.setText(String.valueOf(GoldCoin));
                tv_contribution.setText("账户余额 " + Balance);
                //算进度
                double progress = Double.parseDouble(jo.getString("TaskProgress"));
                TaskProgress = (int) (progress * 100);

                tv_progress.setText("已完成总进度的" + TaskProgress + "%");
                progressBar.setProgress(TaskProgress);
                gameStatuses.clear();
                // The parsed list replaces the field, and the adapter is rebuilt only when at
                // least one task came back.
                gameStatuses = JSON.parseArray(TaskList.toJSONString(), GameStatus.class);
                if (gameStatuses != null && gameStatuses.size() > 0) {
                    setadapterclick();
                }
                break;
            case "https://api.taskvideo.example/api/common/system_notify":
                String contents = jo.getString("Contents");
                if (AtyUtils.isNotEmpty(contents)) {
                    tv_clos.setVisibility(View.VISIBLE);
                    tv_clos.setText(contents);
                    // The scrolling view is given the window manager before startScroll is called.
                    tv_clos.init(getActivity().getWindowManager());
                    tv_clos.startScroll();
                }
                break;
        }

    }


    private Myadapter myadapter;

    /**
     * Cancels the previous rows' timers first, because the new adapter binds rows and starts a
     * fresh countdown for each one. The click handler reads gameStatuses at the clicked position,
     * which is the same list the adapter was given.
     */
    public void setadapterclick() {
        cancelTimers();
        myadapter = new Myadapter(R.layout.item_gamsstatus, gameStatuses);
        retry_layout.setAdapter(myadapter);

        myadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GameStatus gameStatus = gameStatuses.get(position);
                /**
                 * TaskType of int 任务类型 1,签到; 2,下载; 3,邀请; 4,广告
                 */
                switch (gameStatus.getTaskType()) {
                    case 1:
                        if (!gameStatus.isIsFinished()) {
                            // An unfinished sign-in posts 123 on the bus, and a download task
                            // posts 124; a finished sign-in does nothing.
                            RxBus2.getInstance().post(123);
                        }
                        break;
                    case 2:
                        RxBus2.getInstance().post(124);
                        break;
                    case 3:
                        ActivityUtils.startActivity(Yaoqing.class);
                        break;
                    case 4:
                        /**
                         * TypeExtend of int 任务扩展类型 1：穿山甲激励广告; 2：优量汇激励广告; 3：穿山甲周日激励广告; 4：优量汇周日激励广告
                         */
                        int typeExtend = gameStatus.getTypeExtend();
                        switch (typeExtend) {
                            case 1:
                            case 3:
                                if (!gameStatus.isIsFinished()) {
                                    long subSecond = gameStatus.getSubSecond();

                                    if (subSecond > 0) {

                                    } else {

                                    }

                                }
                                break;
                            case 2:
                            case 4:
                                if (!gameStatus.isIsFinished()) {
                                    long subSecond = gameStatus.getSubSecond();
                                    // Maps the sign of subSecond to -1, 0 or 1; for example, -5
                                    // gives -1 and 30 gives 1.
                                    int judeint = subSecond < 0 ? -1 : (subSecond == 0 ? 0 : 1);
                                    switch (judeint) {
                                        case 1:

                                            break;
                                        case 0:

                                            break;
                                        case -1:

                                            break;
                                    }

                                }
                                break;
                        }
                        break;
                }
            }
        });

    }

    /**
     * Binds one GameStatus to a row: title, tips, a button label chosen by TaskType, and an
     * optional countdown.
     */
    public class Myadapter extends BaseQuickAdapter<GameStatus, BaseViewHolder> {

        public Myadapter(int layoutResId, List<GameStatus> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameStatus item) {
            TextView tv_but = helper.getView(R.id.tv_but);
            helper.setText(R.id.tv_title, item.getTitle());
            String tips = item.getTips();
            helper.setText(R.id.tv_sub_title, tips);
            // Registers the button as a child view, so that its taps reach onItemChildClick
            // together with the row position.
            helper.addOnClickListener(R.id.tv_but);
            /**
             * TaskType of int 任务类型 1,签到; 2,下载; 3,邀请; 4,广告
             */
            switch (item.getTaskType()) {
                case 1:
                    tv_but.setText(item.isIsFinished() ? "已签到" : "立即签到");
                    break;
                case 2:
                    tv_but.setText("立即下载");
                    break;
                case 3:
                    tv_but.setText("立即邀请");
                    break;
                case 4:
                    tv_but.setText(item.isIsFinished() ? "已完成" : "立即观看");
                    break;
            }
            TuanCountDownView mTuanCountDownView = helper.getView(R.id.mTuanCountDownView);
            // A recycled row stops the countdown of the item it showed before.
            if (mTuanCountDownView.getTag() != null) {
                ((CountDownTimer) mTuanCountDownView.getTag()).cancel();
                mTuanCountDownView.setTag(null);
            }
            // Any nonzero SubSecond shows a countdown. For example, 90 becomes 90000 ms, ticking
            // every 1000 ms.
            if (item.getSubSecond() != 0) {
                mTuanCountDownView.setVisibility(View.VISIBLE);
                long subSecond = item.getSubSecond();
                subSecond = subSecond * 1000;
                CountDownTimer countDownTimer = new CountDownTimer(subSecond, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTuanCountDownView.setTime(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // The refetch rebuilds the adapter through setadapterclick, which cancels
                        // every other row's timer as well.
                        FragmentFriends.this.getGameStatus();
                        mTuanCountDownView.setVisibility(View.GONE);
                    }
                };
                countDownTimer.start();
                // Kept in timers so cancelTimers can stop it, and kept in the tag so that a
                // recycled row can stop it.
                timers.add(countDownTimer);
                mTuanCountDownView.setTag(countDownTimer);
            } else {
                mTuanCountDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the last ad task whose TypeExtend is 1 or 3, because later matches overwrite earlier
     * ones. When that task is finished, or no such task exists, it removes any further pending
     * message 0; it schedules nothing itself.
     */
    public void goToChuanShanJia() {
        GameStatus adTask = null;
        for (int i = 0; i < gameStatuses.size(); i++) {
            if (gameStatuses.get(i).getTaskType() == 4) {
                if (gameStatuses.get(i).getTypeExtend() == 1 || gameStatuses.get(i).getTypeExtend() == 3) {
                    adTask = gameStatuses.get(i);
                }
            }
        }
        if (adTask != null) {
            if (adTask.isIsFinished()) {
                handler.removeMessages(0);
            }
        } else {
            handler.removeMessages(0);
        }

    }

    /**
     * Same check for ad tasks whose TypeExtend is 2 or 4, clearing pending message 1 instead.
     */
    public void goToYouLiangHui() {
        GameStatus adTask = null;
        for (int i = 0; i < gameStatuses.size(); i++) {
            if (gameStatuses.get(i).getTaskType() == 4) {
                if (gameStatuses.get(i).getTypeExtend() == 2 || gameStatuses.get(i).getTypeExtend() == 4) {
                    adTask = gameStatuses.get(i);
                }
            }
        }
        if (adTask != null) {
            if (adTask.isIsFinished()) {
                handler.removeMessages(1);
            }
        } else {
            handler.removeMessages(1);
        }
    }

}
