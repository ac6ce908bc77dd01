/*
 * Hosts the app's bottom tab bar. Four fragments share one container and are switched by hide and
 * show, while one tab opens a separate activity instead. initView marks the app as launched, asks
 * for permissions, builds the fragments, selects the first tab and requests a version comparison.
 * The version, sign-in and sign-in list responses all come back through httpReturnSucceed, which
 * routes them by URL. The sign-in dialog is created once, is refilled from the list request on
 * each resume while a token is stored, and opens when the Integer 123 is posted on RxBus2.
 */
package com.raldalin.zddplayer;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.activity.UpVidos;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.base.BaseObserver;
import com.raldalin.zddplayer.base.PermissionUtils;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.PauseVideoEvent;
import com.raldalin.zddplayer.bean.QiandaoBean;
import com.raldalin.zddplayer.bean.VisonBean;
import com.raldalin.zddplayer.fragment.FragmentDemand;
import com.raldalin.zddplayer.fragment.FragmentFriends;
import com.raldalin.zddplayer.fragment.FragmentMy;
import com.raldalin.zddplayer.fragment.FragmentRelease;
import com.raldalin.zddplayer.pop.DialogUpApp;
import com.raldalin.zddplayer.pop.QiandaoDialog;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.OnitemchildClicke;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The case labels in httpReturnSucceed repeat the URL strings passed to requestData, so changing a
 * URL in one place but not the other leaves that response unhandled.
 */
public class MainActivity extends BaseActivity {

    /**
     * Icon and label pairs, one pair per tab; ChangeFragment sets exactly one pair selected and
     * clears the rest, so the selected state marks the visible tab.
     */
    @BindView(R.id.iv_demand)
    ImageView mIvDemand;
    @BindView(R.id.tv_demand)
    TextView mTvDemand;
    @BindView(R.id.iv_publish)
    ImageView mIvPublish;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.iv_friends)
    ImageView mIvFriends;
    @BindView(R.id.tv_friends)
    TextView mTvFriends;
    @BindView(R.id.iv_my)
    ImageView mIvMy;
    @BindView(R.id.tv_my)
    TextView mTvMy;
    @BindView(R.id.tv_renwu)
    TextView tv_renwu;
    /**
     * Built once in initFragment and reused; ChangeFragment adds each one to fragment_container
     * the first time its tab is chosen, and after that only hides or shows it.
     */
    private FragmentDemand mFragmentDemand;
    private FragmentRelease mFragmentRelease;
    private FragmentFriends mFragmentFriends;

    private FragmentMy mFragmentMy;

    private boolean mIsLoaded = false;
    @BindView(R.id.iv_renwu)
    ImageView iv_renwu;
    /**
     * Created once in initView; the signin_list response fills it through setdata, and the RxBus
     * 123 event shows it.
     */
    private QiandaoDialog qiandaoDialog;
    /**
     * Last day list and streak count parsed from signin_list; both are overwritten on each
     * successful list response.
     */
    private List<QiandaoBean> qiandaoBeans;
    private int ContinuityDays;

    @Override
    protected int getLayoutId() {
        // setTheme only affects views inflated after it, so it runs before the layout id is handed
        // back.
        setTheme(R.style.AppTheme);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Writes a non-empty isfrist value into the same preferences file SplashActivity reads, so
        // later launches skip the agreement dialog; commit() stores it synchronously.
        getSharedPreferences("789456123_shengshiwang", Context.MODE_PRIVATE).edit().putString("isfrist", "111").commit();
        // Two permission passes: a fixed list goes to PermissionUtils, then getPermissions makes a
        // runtime request for location and storage on API 23 and up.
        checkPermissions();
        getPermissions();
        // initFragment also sends the version check request.
        initFragment();
        if (qiandaoDialog == null) {
            qiandaoDialog = new QiandaoDialog(mContext);
        }
    }

    @Override
    protected void initdata() {
        // getRealMetrics reports the full display, system bars included. The width is stored in
        // Constant.W with a floor of 320 pixels, so a screen 240 pixels wide records 320.
        DisplayMetrics dm = new DisplayMetrics();
        // 窗口的管理器
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        Constant.W = dm.widthPixels;
        if (Constant.W < 320) {
            Constant.W = 320;
        }
    }

    @Override
    protected void setListener() {


        // Receives every Integer posted on RxBus2; only the value 123 opens the sign-in dialog,
        // and other values are ignored.
        RxBus2.getInstance().toObservable(Integer.class).subscribe(new BaseObserver<Integer>(mTAG) {
            @Override
            public void onNext(Integer integer) {
                if (integer == 123) {
                    // The listener is set again on each event, replacing the previous one. The
                    // sign button shows the loading indicator and sends the sign-in request.
                    qiandaoDialog.setHintDialogListener((type, button, text) -> {
                        ShowLoading();
                        requestData("https://playerapi.example/api/user/signin", null);
                    });
                    // The dialog shows whatever data the latest signin_list response passed to
                    // setdata.
                    qiandaoDialog.showDialog();

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list request runs only when a token is stored (logged in), checked on every resume.
        String token = SPUtils.getInstance().getString("key_token");
        if (AtyUtils.isNotEmpty(token)) {
            Getsignin_list();
        }

    }

    /**
     * 获取签到列表
     */
    public void Getsignin_list() {
        // Sends no parameters; the signin_list case in httpReturnSucceed parses the reply and
        // feeds it to the dialog.
        requestData("https://playerapi.example/api/user/signin_list", null);
    }

    private void initFragment() {
        // The fragments are only constructed here; ChangeFragment(R.id.ll_demand) attaches and
        // shows the first one.
        mFragmentDemand = new FragmentDemand();
        mFragmentRelease = new FragmentRelease();
        mFragmentMy = new FragmentMy();
        mFragmentFriends = new FragmentFriends();
        ChangeFragment(R.id.ll_demand);

        getnewVison();
    }

    @OnClick({R.id.ll_demand, R.id.ll_publish, R.id.ll_friends, R.id.ll_my, R.id.ll_renwu})
    public void onViewClicked(View view) {
        // All five tab containers route through ChangeFragment by view id.
        ChangeFragment(view.getId());
    }

    private void ChangeFragment(int id) {
        // A transaction is begun for every click but committed only when a fragment switch
        // happens; on the ll_friends path and the early returns it is dropped with no effect.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (id) {
            // Task tab: if APP.instance.no_login() returns true the click is ignored; otherwise
            // mFragmentFriends is shown, a PauseVideoEvent is posted and the fragment's game
            // status is refreshed.
            case R.id.ll_renwu:
                if (APP.instance.no_login()) return;
                // This test turns a click on the tab already showing into a no-op: an added
                // fragment that is not hidden gives false || false, so nothing changes.
                if (mFragmentFriends.isHidden() || !mFragmentFriends.isAdded()) {
                    if (!mFragmentFriends.isAdded()) {
                        // Added only once; later selections reuse the same instance through hide
                        // and show.
                        ft.add(R.id.fragment_container, mFragmentFriends);
                    }
                    ft.hide(mFragmentDemand);
                    ft.hide(mFragmentRelease);
                    ft.hide(mFragmentMy);
                    mTvDemand.setSelected(false);
                    mTvPublish.setSelected(false);
                    mTvFriends.setSelected(false);
                    mTvMy.setSelected(false);
                    mIvDemand.setSelected(false);
                    mIvPublish.setSelected(false);
                    mIvFriends.setSelected(false);
                    mIvMy.setSelected(false);
                    iv_renwu.setSelected(true);
                    tv_renwu.setSelected(true);
                    ft.show(mFragmentFriends).commit();
                    // Leaving for any fragment tab except demand posts a PauseVideoEvent; the
                    // demand branch is the only fragment branch that posts none.
                    RxBus2.getInstance().post(new PauseVideoEvent(true, true));
                    // Called each time the task tab becomes visible, right after the commit.
                    mFragmentFriends.getGameStatus();
                }
                break;
            // The demand tab has no login check, which is why initFragment can select it at
            // startup.
            case R.id.ll_demand:
                if (mFragmentDemand.isHidden() || !mFragmentDemand.isAdded()) {
                    if (!mFragmentDemand.isAdded()) {
                        ft.add(R.id.fragment_container, mFragmentDemand);
                    }
                    ft.hide(mFragmentRelease);
                    ft.hide(mFragmentMy);
                    ft.hide(mFragmentFriends);
                    iv_renwu.setSelected(false);
                    tv_renwu.setSelected(false);
                    mTvDemand.setSelected(true);
                    mTvPublish.setSelected(false);
                    mTvFriends.setSelected(false);
                    mTvMy.setSelected(false);
                    mIvDemand.setSelected(true);
                    mIvPublish.setSelected(false);
                    mIvFriends.setSelected(false);
                    mIvMy.setSelected(false);
                    ft.show(mFragmentDemand).commit();
                }
                break;
            case R.id.ll_publish:
                if (mFragmentRelease.isHidden() || !mFragmentRelease.isAdded()) {
                    if (!mFragmentRelease.isAdded()) {
                        ft.add(R.id.fragment_container, mFragmentRelease);
                    }
                    ft.hide(mFragmentDemand);
                    ft.hide(mFragmentMy);
                    ft.hide(mFragmentFriends);
                    iv_renwu.setSelected(false);
                    tv_renwu.setSelected(false);
                    mTvDemand.setSelected(false);
                    mTvPublish.setSelected(true);
                    mTvFriends.setSelected(false);
                    mTvMy.setSelected(false);
                    mIvDemand.setSelected(false);
                    mIvPublish.setSelected(true);
                    mIvFriends.setSelected(false);
                    mIvMy.setSelected(false);
                    ft.show(mFragmentRelease).commit();
                    RxBus2.getInstance().post(new PauseVideoEvent(true, true));
                }
                break;
            // Does not switch fragments. After the login check it opens UpVidos and pauses video,
            // leaving the current tab and its selection unchanged.
            case R.id.ll_friends:
                if (APP.instance.no_login()) return;
                ActivityUtils.startActivity(UpVidos.class);
                RxBus2.getInstance().post(new PauseVideoEvent(true, true));
                break;
            // Same login check as the task tab before showing mFragmentMy.
            case R.id.ll_my:
                if (APP.instance.no_login()) return;

                if (mFragmentMy.isHidden() || !mFragmentMy.isAdded()) {
                    if (!mFragmentMy.isAdded()) {
                        ft.add(R.id.fragment_container, mFragmentMy);
                    }
                    ft.hide(mFragmentDemand);
                    ft.hide(mFragmentRelease);
                    ft.hide(mFragmentFriends);
                    iv_renwu.setSelected(false);
                    tv_renwu.setSelected(false);
                    mTvDemand.setSelected(false);
                    mTvPublish.setSelected(false);
                    mTvFriends.setSelected(false);
                    mTvMy.setSelected(true);
                    mIvDemand.setSelected(false);
                    mIvPublish.setSelected(false);
                    mIvFriends.setSelected(false);
                    mIvMy.setSelected(true);
                    ft.show(mFragmentMy).commit();
                    RxBus2.getInstance().post(new PauseVideoEvent(true, true));
                }
                break;
        }
    }

    /**
     * 双击退出函数
     */
    long waitTime = 2000;
    /**
     * waitTime is the 2000 ms window for the second Back press. touchTime holds the time of the
     * last prompt; it starts at 0, so the first press always prompts.
     */
    long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A press 2000 ms or more after the last prompt shows the toast and records the time,
        // while a press inside the window finishes. With presses at 10000 and 11500, 1500 < 2000,
        // so the second one exits. Back is always consumed; other keys return false without
        // calling super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                AtyUtils.showShort(mActivity, "再按一次，退出程序", false);
                touchTime = currentTime;
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    public void getnewVison() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");

        // The server compares the installed version code, sent as a decimal string, with type
        // fixed at "1".
        map.put("version", String.valueOf(AtyUtils.getVersionCode(mContext)));
        requestData("https://playerapi.example/api/common/version/compare", map);
    }

    /**
     * Empty body with no super call, so neither the view hierarchy nor the fragment manager's
     * state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        switch (url) {
            case "https://playerapi.example/api/common/version/compare":
                // Converts the object back to a JSON string to map it onto VisonBean.
                VisonBean visonBean = JSON.parseObject(jsonObject.toJSONString(), VisonBean.class);
                checkVersion(visonBean);
                break;
            case "https://playerapi.example/api/user/signin":
                ToastUtils.showShort("签到成功");
                // A successful sign-in triggers a fresh list request, so the dialog's data is
                // updated afterward.
                Getsignin_list();
                break;
            case "https://playerapi.example/api/user/signin_list":
                // Reads the DaysList array and the ContinuityDays integer. The dialog is updated
                // only when the parsed list is non-empty; an empty or null list leaves its earlier
                // data in place.
                String json = jsonObject.getJSONArray("DaysList").toJSONString();
                qiandaoBeans = JSON.parseArray(json, QiandaoBean.class);
                ContinuityDays = jsonObject.getInteger("ContinuityDays");
                if (qiandaoBeans != null && qiandaoBeans.size() > 0) {
                    qiandaoDialog.setdata(ContinuityDays, qiandaoBeans);
                }
                break;
        }
        // super runs after the switch for every URL, including URLs no case matches.
        super.httpReturnSucceed(jsonObject, url);
    }


    /**
     * Builds and shows the update dialog from the server's flag, title and text. Any exception
     * while building or showing it is swallowed, so a malformed response shows no dialog.
     */
    private void checkVersion(VisonBean visonBean) {
        try {
            DialogUpApp dialogUpApp = new DialogUpApp(mContext);
            //如果为强制更新 屏蔽返回键
            if (visonBean.getIsUpdate() == 1) {
                // When getIsUpdate() is 1, Back events with repeat count 0 are consumed so Back
                // cannot close the dialog; returning false lets other keys through.
                dialogUpApp.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            dialogUpApp.setdata(visonBean.getIsUpdate(), visonBean.getTitle(), visonBean.getContents(), new OnitemchildClicke() {
                @Override
                public void onItemClick(View view, Object object, int position) {
                    // Opens getFilePath() with ACTION_VIEW, letting the system choose the handling
                    // app, then closes the dialog.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);//开启系统浏览器
                    Uri content_url = Uri.parse(visonBean.getFilePath());
                    intent.setData(content_url);
                    startActivity(intent);
                    dialogUpApp.dismissDialog();
                }
            });
            dialogUpApp.showDialog();
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through MainActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    private void checkPermissions() {
        // The whole list goes to PermissionUtils whatever each permission's current grant state.
        ArrayList<String> permissionList = new ArrayList<String>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);//获取具体位置
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);//获取基站网络的地址
        permissionList.add(Manifest.permission.CHANGE_WIFI_STATE);//改变WiFi状态
        permissionList.add(Manifest.permission.INSTANT_APP_FOREGROUND_SERVICE);//前台服务
        permissionList.add(Manifest.permission.CALL_PHONE);//打电话
        permissionList.add(Manifest.permission.ACCESS_WIFI_STATE);//访问WiFi状态
        permissionList.add(Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);//允许使用点对点服务,多播方式
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//读取权限
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写权限
        permissionList.add(Manifest.permission.ACCESS_NOTIFICATION_POLICY);//通知
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        PermissionUtils.checkPermission(this, permissionList);
    }

    /**
     * Request code for getPermissions; onRequestPermissionsResult only calls super, so this code
     * is not checked here.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Collects the permissions not yet granted and requests them in one call; nothing is
        // requested when the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }


            // The return value is ignored; storage is added only when it is not granted and no
            // rationale is due.
            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to super; the grant results are not examined here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
