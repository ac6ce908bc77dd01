/*
 * Shows the user's profile page: avatar, QR image, nickname, invite code, four counters and the
 * sign-in streak. On each resume it checks for a stored token. Without one it resets the views to
 * placeholders; with one it requests center data, which is parsed into userBean and drawn by UpUi.
 * All taps go through one onClick that returns early when APP.instance.no_login() is true.
 * Otherwise a tap opens a screen, posts 123 on the bus, copies the invite code, or requests a
 * support phone number that a confirm dialog offers to dial.
 */
package com.raldalin.zddplayer.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.APP;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.HelpList;
import com.raldalin.zddplayer.activity.MyVidioList;
import com.raldalin.zddplayer.activity.user.FaceBacke;
import com.raldalin.zddplayer.activity.user.MyLove;
import com.raldalin.zddplayer.activity.user.MyMoneyBag;
import com.raldalin.zddplayer.activity.user.MytuanDui;
import com.raldalin.zddplayer.activity.user.Setting;
import com.raldalin.zddplayer.activity.user.UserInfo;
import com.raldalin.zddplayer.activity.user.Yaoqing;
import com.raldalin.zddplayer.base.BaseFragment;
import com.raldalin.zddplayer.base.RxBus2;
import com.raldalin.zddplayer.bean.UserBean;
import com.raldalin.zddplayer.pop.ShowQzDialog;
import com.raldalin.zddplayer.utils.ActivityUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.DialogUtils;
import com.raldalin.zddplayer.utils.SPUtils;

public class FragmentMy extends BaseFragment {

    private ConstraintLayout con_user;
    private ImageView cussetting;
    private ImageView custom_vip;
    private ImageView iv_user;
    private TextView tv_nikename;
    private TextView tv_vialcode;
    /**
     * Null until the center-data response arrives; the copy action, initData and UpUi all check it
     * before use.
     */
    private UserBean userBean;
    private ImageView qrcodeimage;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private ImageView tv_title_back;
    private ImageView tv_title_serch;
    private LinearLayout ll_qiandao;
    private TextView tv_continuitydays;
    private LinearLayout bannerContainer;
    private FrameLayout bannerContainery;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragmentmy;
    }

    @Override
    protected void initView(View view) {
        tv_title_back = view.findViewById(R.id.tv_title_back);
        tv_title_serch = view.findViewById(R.id.tv_title_serch);
        con_user = view.findViewById(R.id.con_user);
        cussetting = view.findViewById(R.id.cussetting);
        custom_vip = view.findViewById(R.id.custom_vip);
        iv_user = view.findViewById(R.id.iv_user);
        tv_nikename = view.findViewById(R.id.tv_nikename);
        tv_vialcode = view.findViewById(R.id.tv_vialcode);
        qrcodeimage = view.findViewById(R.id.qrcodeimage);
        bannerContainer = view.findViewById(R.id.bannerContainer);
        bannerContainery = view.findViewById(R.id.bannerContainery);

        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        ll_qiandao = view.findViewById(R.id.ll_qiandao);
        tv_continuitydays = view.findViewById(R.id.tv_continuitydays);
        // Hides the back icon and reuses the right-hand title icon as the entry to MyVidioList,
        // which is handled in onClick.
        tv_title_back.setVisibility(View.GONE);
        tv_title_serch.setVisibility(View.VISIBLE);
        tv_title_serch.setImageResource(R.mipmap.ic_user_shipin);
        // These ids, and the views registered in initListener, all route to the single onClick
        // switch.
        view.findViewById(R.id.iv1).setOnClickListener(this);
        view.findViewById(R.id.iv3).setOnClickListener(this);
        view.findViewById(R.id.tv2).setOnClickListener(this);
        view.findViewById(R.id.tv3).setOnClickListener(this);
        view.findViewById(R.id.iv4).setOnClickListener(this);
        view.findViewById(R.id.iv2).setOnClickListener(this);
        view.findViewById(R.id.tv11).setOnClickListener(this);
        view.findViewById(R.id.tv1).setOnClickListener(this);
        view.findViewById(R.id.tv_qiandao).setOnClickListener(this);
        view.findViewById(R.id.tv_fensi).setOnClickListener(this);
        view.findViewById(R.id.tv_guanzhu).setOnClickListener(this);
        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_yaoqing).setOnClickListener(this);
        view.findViewById(R.id.custom_tuangou).setOnClickListener(this);
        view.findViewById(R.id.cuskefu).setOnClickListener(this);
        qrcodeimage.setOnClickListener(this);
        setTitleText("我的");
    }

    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    protected void initData() {
        // Copies the invite code to the clipboard only when userBean is already loaded; otherwise
        // nothing is copied.
        if (userBean != null) {
            myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            myClip = ClipData.newPlainText("text", userBean.getInviteCode());
            myClipboard.setPrimaryClip(myClip);
        }
    }

    private ClipboardManager myClipboard;
    private ClipData myClip;

    private ShowQzDialog showQzDialog;

    @Override
    public void onResume() {
        super.onResume();
        // A missing or empty "key_token" means no session, so placeholders are shown and no
        // request is sent.
        if (!AtyUtils.isNotEmpty(SPUtils.getInstance().getString("key_token"))) {
            iv_user.setImageResource(R.mipmap.ic_launcher);
            tv_nikename.setText("昵称");
            tv_vialcode.setText("邀请码");
            tv1.setText("--");
            tv2.setText("--");
            tv3.setText("--");
            tv4.setText("--");
            tv_continuitydays.setText("您已连续签到0天");
        } else {
            GetUserInfo();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        con_user.setOnClickListener(this);
        cussetting.setOnClickListener(this);
        custom_vip.setOnClickListener(this);
        ll_qiandao.setOnClickListener(this);
        tv_title_serch.setOnClickListener(this);
    }

    public void GetUserInfo() {
        requestData("https://api.taskvideo.example/api/user/get_center_data", null);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After the base handling, every tap stops here when APP.instance.no_login() returns true,
        // so none of the actions below run.
        if (APP.instance.no_login()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv3:
                ActivityUtils.startActivity(MytuanDui.class);
                break;
            case R.id.iv1:
            case R.id.tv1:
            case R.id.tv11:
                ActivityUtils.startActivity(MyMoneyBag.class);
                break;
            case R.id.iv2:
            case R.id.tv_qiandao:
                // Posts 123, the same bus value FragmentFriends posts for an unfinished sign-in
                // task.
                RxBus2.getInstance().post(123);

                break;
            case R.id.tv_title_serch:
                ActivityUtils.startActivity(MyVidioList.class);
                break;
            case R.id.iv4:
            case R.id.qrcodeimage:
            case R.id.tv_yaoqing:
                ActivityUtils.startActivity(Yaoqing.class);
                break;

            //粉丝
            case R.id.tv2:
            // tv2 shows the follow count and tv3 the fans count (see UpUi); all four views open
            // the same screen.
            case R.id.tv_fensi:
            case R.id.tv_guanzhu:
            case R.id.tv3:
                ActivityUtils.startActivity(MyLove.class);
                break;
            //复制！
            case R.id.tv_copy:
                if (userBean != null) {
                    cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Replaces the current clipboard content with the invite code, using no label.
                    mClipData = ClipData.newPlainText(null, userBean.getInviteCode());
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
                break;
            case R.id.custom_tuangou:
                ActivityUtils.startActivity(HelpList.class);
                break;
            case R.id.cuskefu:
                Getcustomtelephone();
                break;
            case R.id.cussetting:
                ActivityUtils.startActivity(Setting.class);

                break;

            case R.id.con_user:
                ActivityUtils.startActivity(UserInfo.class);
                break;
            case R.id.custom_vip:
                ActivityUtils.startActivity(FaceBacke.class);
                break;
        }
    }

    public void Getcustomtelephone() {
        // The loading indicator is closed at the start of httpReturnSucceed for every response.
        ShowLoading();
        requestData("https://api.taskvideo.example/api/user/customtelephone", null);
    }

    private String CustomTelephone;

    @Override
    protected void httpReturnSucceed(JSONObject jo, String url) {
        // Loading is closed before branching, and the base handler runs only after this fragment's
        // own handling.
        closeLoading();
        switch (url) {
            case "https://api.taskvideo.example/api/user/customtelephone":
                CustomTelephone = jo.getString("CustomTelephone");
                // The dialog shows the number; ok dials it through AtyUtils.callPhone, and no does
                // nothing. The field is read when ok is tapped, so it uses the latest number
                // received.
                DialogUtils.dialogNormaokblacke(mContext, "拨打电话", CustomTelephone, new DialogUtils.ICallBack() {
                    @Override
                    public void ok() {
                        AtyUtils.callPhone(getActivity(), CustomTelephone);
                    }

                    @Override
                    public void no() {

                    }
                });
                break;
            case "https://api.taskvideo.example/api/user/get_center_data":
                // The whole response object is serialized again and mapped onto UserBean.
                userBean = JSON.parseObject(jo.toJSONString(), UserBean.class);

                UpUi();
                break;
        }

        super.httpReturnSucceed(jo, url);
    }

    /**
     * Does nothing while userBean is null. Counters are turned into text by appending an empty
     * string; for example, a balance of 12.5 shows as "12.5".
     */
    public void UpUi() {
        if (userBean != null) {
            AtyUtils.loadImageByUrl(mContext, userBean.getAvatarUrl(), iv_user);
            AtyUtils.loadImageByUrl(mContext, userBean.getQrcodeImage(), qrcodeimage);
            tv_nikename.setText(userBean.getNickName());
            tv_vialcode.setText("邀请码    " + userBean.getInviteCode());
            tv1.setText(userBean.getBalance() + "");
            tv2.setText(userBean.getFollowCount() + "");
            tv3.setText(userBean.getFansCount() + "");
            tv4.setText(userBean.getLikeCount() + "");
            tv_continuitydays.setText("您已连续签到" + userBean.getContinuityDays() + "天");
        }
    }
}
