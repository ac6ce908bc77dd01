/*
 * Shows the user's invite QR image and invite code, both taken from get_center_data, and lets the
 * user share an invite link to WeChat or copy the code. initView sets up the views, a WXShare
 * helper and the launcher icon bitmap used as the share thumbnail, and initdata sets the title and
 * starts the fetch. The share and copy handlers do nothing while userBean is still null, so
 * neither can act before the reply arrives. httpReturnSucceed parses the reply into userBean and
 * fills the QR image and the code text.
 */
package com.raldalin.zddplayer.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.UserBean;
import com.raldalin.zddplayer.pop.ShowSharW;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.raldalin.zddplayer.wxapi.WXShare;

public class Yaoqing extends BaseActivity {

    private TextView title_text, tv_number;
    private ImageView iv_qz;
    private ClipboardManager cm;
    private ClipData mClipData;
    private WXShare wxShare;
    private UserBean userBean;
    /**
     * Decoded once from the launcher icon and reused as the thumbnail for every share.
     */
    private Bitmap sharedBit;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_yaoqing;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(view -> finish());
        title_text = findViewById(R.id.title_text);
        iv_qz = findViewById(R.id.iv_qz);
        tv_number = findViewById(R.id.tv_number);
        wxShare = new WXShare(mContext);
        sharedBit = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);

    }

    @Override
    protected void initdata() {
        title_text.setText("二维码邀请");
        GetUserInfo();

    }


    @Override
    protected void setListener() {
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before the profile reply arrives does nothing.
                if (userBean == null){
                    return;
                }
                ShowSharW shareDialog = new ShowSharW(mContext);
                shareDialog.setHintDialogListener(new HintDialogListener() {
                    @Override
                    public void clickConfirmButtons(int value, int index, String titleStr) {
                        // Indexes 0 and 1 pass 0 or 1 as the first argument of wechatShare with
                        // the same link, title, text and thumbnail; any other index is ignored.
                        switch (index) {
                            case 0:
                                // The link ends with the user's invite code, so it is built from
                                // the loaded userBean.
                                wxShare.wechatShare(0,"http://share.player.example/Home/Share?type=user&invitecode=" + userBean.getInviteCode(), "金逗玩家APP", "金逗邀请您一起刷视频，赚零钱", sharedBit);
                                break;
                            case 1:
                                wxShare.wechatShare(1,"http://share.player.example/Home/Share?type=user&invitecode=" + userBean.getInviteCode(), "金逗玩家APP", "金逗邀请您一起刷视频，赚零钱", sharedBit);
                                break;
                        }
                    }
                });
                shareDialog.showDialog();
            }
        });
        findViewById(R.id.im_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean == null) {
                    return;
                }
                // The clipboard service is looked up on each tap.
                cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label, and its only text is the invite code.
                mClipData = ClipData.newPlainText(
                        null, userBean.getInviteCode());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        });
    }

    public void GetUserInfo() {
        requestData("https://api.player.example/api/user/get_center_data", null);
    }

    /**
     * Dereferences userBean without a null check, so it must only be called after the reply has
     * been parsed, as httpReturnSucceed does.
     */
    public void UpUi() {
        AtyUtils.loadImageByUrl(mContext, userBean.getQrcodeImage(), iv_qz);
        tv_number.setText(userBean.getInviteCode());
    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String url) {
        // Only the profile URL gets its own handling here; every reply still goes on to the base
        // handler afterwards.
        switch (url) {
            case "https://api.player.example/api/user/get_center_data":
                userBean = JSON.parseObject(object.toJSONString(), UserBean.class);
                UpUi();
                break;
        }
        super.httpReturnSucceed(object, url);
    }
}
