/*
 * Shows the user's profile (avatar, nickname, invite code and QR image) loaded from
 * get_center_data, and lets the user change the nickname or the avatar. A nickname change is sent
 * straight to the update endpoint. An avatar change goes through several steps: Getpic opens the
 * picker, onActivityResult stores the picked images, upPic uploads them as a signed multipart POST
 * over OkHttp, and then, on the main thread, the returned path is stored and updateAvatar saves it
 * through the same update endpoint. The userBean and path fields carry data between these steps.
 */
package com.raldalin.zddplayer.activity.user;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.AESUtils;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.bean.UserBean;
import com.raldalin.zddplayer.pop.ShowQzDialog;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.DialogUtils;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.PickerImageEngine;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.utils.ToastUtils;
import com.raldalin.zddplayer.view.CustomMenu;
import com.raldalin.zddplayer.view.SuperImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfo extends BaseActivity {

    private SuperImageView iv_user;
    private CustomMenu tv_nikename, tv_id;
    private RelativeLayout rl_qz;
    private ImageView iv_zing;
    /**
     * Null until the get_center_data reply is parsed; UpUi and the QR tap handler both check it
     * first.
     */
    private UserBean userBean;
    /**
     * The server-relative path of the last uploaded avatar. It is set in upPic's response handler
     * and read by updateAvatar, which is called only after it has been set.
     */
    private String path;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_userinfo;
    }

    @Override
    protected void initView() {
        setTitleText("个人资料");

    }

    @Override
    protected void initdata() {
        iv_user = findViewById(R.id.iv_user);
        tv_nikename = findViewById(R.id.tv_nikename);
        iv_zing = findViewById(R.id.iv_zing);
        tv_id = findViewById(R.id.tv_id);
        rl_qz = findViewById(R.id.rl_qz);
        // The views are assigned above before the profile request starts, so UpUi finds them ready
        // when the reply arrives.
        GetUserInfo();
    }


    @Override
    protected void setListener() {
        tv_nikename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dialogOfValueBlack(false, mContext, "昵称", "请输入昵称", new DialogUtils.ICallBackOfDialogUtilsOfValue() {
                    @Override
                    public void ok(String inputStr) {
                        if (AtyUtils.isNotEmpty(inputStr)) {
                            // The label is changed at once, before the update reply arrives.
                            tv_nikename.setS_secondaryTxt(inputStr);
                            Map<String, String> map = new HashMap<>();
                            // The nickname is sent with an empty platform_no and an empty
                            // avatar_url; updateAvatar sends the opposite mix, an empty nick_name
                            // with the avatar_url.
                            map.put("platform_no", "");
                            map.put("nick_name", inputStr);
                            map.put("avatar_url", "");
                            PutrequestData("https://api.player.example/api/user/update", map);

                        }
                    }
                });
            }
        });
        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Getpic();
            }
        });
        rl_qz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the profile has loaded.
                if (userBean != null) {
                    // The dialog is built on the first tap and reused afterwards, getting the
                    // current QR URL each time.
                    if (showQzDialog == null) {
                        showQzDialog = new ShowQzDialog(mContext);
                    }
                    showQzDialog.setImageUrl(userBean.getQrcodeImage());
                    showQzDialog.showDialog();
                }
            }
        });
    }

    private ShowQzDialog showQzDialog;


    public void GetUserInfo() {
        requestData("https://api.player.example/api/user/get_center_data", null);
    }


    public void UpUi() {
        if (userBean != null) {
            AtyUtils.loadImageByUrl(mContext, userBean.getAvatarUrl(), iv_user);
            tv_nikename.setS_secondaryTxt(userBean.getNickName());
            tv_id.setS_secondaryTxt(userBean.getInviteCode());
            AtyUtils.loadImageByUrl(mContext, userBean.getQrcodeImage(), iv_zing);
        }

    }

    @Override
    protected void httpReturnSucceed(JSONObject object, String url) {
        switch (url) {
            case "https://api.player.example/api/user/get_center_data":
                // Converts the reply back to JSON text, parses it into a new UserBean that
                // replaces any earlier one, and then refreshes the views.
                userBean = JSON.parseObject(object.toJSONString(), UserBean.class);
                UpUi();
                break;
            case "https://api.player.example/api/user/update":
                ToastUtils.showShort("修改成功");
                break;
        }
        super.httpReturnSucceed(object, url);
    }

    public void Getpic() {
        // Exactly one image is chosen (both min and max are 1) even though the mode is MULTIPLE.
        // The camera is allowed, cropping is off, and images are compressed into getPath(). The
        // result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(new PickerImageEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .compressSavePath(getPath())
                .isGif(false)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Replaced by each picker result; upPic uploads every entry it holds.
     */
    private List<LocalMedia> selectListCopy = new ArrayList<>();

    private String getPath() {
        // Builds a folder path under the external storage root and creates the folder. The result
        // of mkdirs is not checked, so the path is returned in every case.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Backing out of the picker chooses nothing, so there is nothing to upload.
                if (resultCode != RESULT_OK) break;
                LogUtils.i("数据结构回调");
                // Only results with RESULT_OK reach here; the list is then uploaded at once.
                selectListCopy = PictureSelector.obtainMultipleResult(data);
                upPic();
                break;
        }
    }

    public void upPic() {
        ShowLoading();
        // A new client is built for each upload, with a 20 s connect timeout and 100 s read and
        // write timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()  //创建OkHttpClient对象
                .readTimeout(100000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .connectTimeout(20000, TimeUnit.MILLISECONDS)//设置请求超时时间
                .writeTimeout(100000, TimeUnit.MILLISECONDS)//设置写入超时时间
                .build();
        //签名使用
        Map<String, String> signParams = new HashMap<>();
        // fileModule "1" is the only signed parameter, and the same value also goes in the query
        // string and in a header.
        signParams.put("fileModule", "1");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (selectListCopy != null) {
            for (LocalMedia media : selectListCopy) {

                LogUtils.i(media.getPath());
                File file = new File(media.getPath());
                // Every file goes under the same form field name, "fileList", with its local path
                // as the file name.
                builder.addFormDataPart("fileList", media.getPath(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
            MultipartBody requestBody = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.player.example/api/file/upload_file/?fileModule=1")
                    .post(requestBody);
            String accessToken = SPUtils.getInstance().getString("key_token");
            // The same time value feeds both the signature source and the JiRuiTimeStamp header,
            // so the two always agree.
            String time = String.valueOf(Constant.getCurrentTime());
            String signSource = Constant.sortResult(signParams, time);
            requestBuilder.addHeader("fileModule", "1");
            requestBuilder.addHeader("JiRuiAppId", AESUtils.appid);
            requestBuilder.addHeader("AccessToken", accessToken);
            requestBuilder.addHeader("JiRuiSign", AESUtils.sha256_HMAC(signSource, AESUtils.key));
            requestBuilder.addHeader("JiRuiTimeStamp", time);
            mOkHttpClient.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This callback runs on OkHttp's thread, so closing the loader is posted to
                    // the UI thread, while the toast call stays on this thread.
                    runOnUiThread(() -> closeLoading());
                    ToastUtils.showShort("提交失败");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here, on OkHttp's thread, not on the main thread.
                    final String json;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        // A failure while reading the body goes through the same failure path as a
                        // network error.
                        onFailure(call, e);
                        return;
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            closeLoading();
                            try {
                                org.json.JSONObject result =
                                        new org.json.JSONObject(json);
                                // Tag 1 means the upload was accepted, and Result holds the stored
                                // path. optInt returns 0 when Tag is missing, so such a reply
                                // takes the refusal branch.
                                if (result.optInt("Tag") == 1) {
                                    path = result.optString("Result");
                                } else {
                                    // A refused upload leaves the stored avatar as it is.
                                    ToastUtils.showShort(result.optString("Message"));
                                    return;
                                }
                                // The preview loads the path with the host put in front, while
                                // updateAvatar sends the path exactly as the server returned it.
                                AtyUtils.loadImageByUrl(mContext, "http://api.player.example" + path, iv_user);
                                updateAvatar();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("提交失败");
                            }
                        }
                    });

                }
            });
        }

    }

    /**
     * Saves only the new avatar path; the empty nick_name goes with it.
     */
    public void updateAvatar() {
        Map<String, String> params = new HashMap<>();
        params.put("platform_no", "");
        params.put("nick_name", "");
        params.put("avatar_url", path);
        PutrequestData("https://api.player.example/api/user/update", params);
    }

}
