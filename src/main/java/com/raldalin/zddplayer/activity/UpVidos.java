/*
 * Lets the user pick one short video, uploads it as soon as it is picked, and then publishes it
 * with a title and a red packet amount. initdata fetches the price of one packet, and the amount
 * watcher divides the typed amount by it to show how many packets that amount buys. A gallery pick
 * comes back through onActivityResult, which shows one frame as a preview and starts upVideo; the
 * upload reply fills video_path. The submit button opens a payment dialog, and confirming it posts
 * title, video_path, amount and payment way to the save endpoint, whose success reply in
 * httpReturnSucceed closes the screen.
 */
package com.raldalin.zddplayer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.alipay.AliPayV2;
import com.raldalin.zddplayer.base.AESUtils;
import com.raldalin.zddplayer.base.BaseActivity;
import com.raldalin.zddplayer.pop.ShowpayWayVedio;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.PickerImageEngine;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.utils.ToastUtils;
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
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UpVidos extends BaseActivity implements AliPayV2.OnAliAuthV2ResultListener {

    /**
     * Content type given to every uploaded file part, so no specific media type is declared for
     * the video.
     */
    private static final MediaType MEDIA_TYPE_ANY = MediaType.parse("*/*");
    /**
     * Media chosen in the picker; it is replaced on each successful pick, and upVideo sends every
     * item in it, which the picker limits to one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Button bt_comite;
    private FrameLayout bannerContainery;
    private TextView redpacket_amount;
    private EditText ev_title;
    private ImageView iv_add_vidio;
    private TextView tv_number;
    /**
     * Price of one red packet, taken from the redpacket_price reply; it stays 0 until that reply
     * arrives.
     */
    private double Price;
    /**
     * Server-side path of the uploaded video, set only when the upload reply has Tag 1 and sent
     * with the save request; it stays null until then.
     */
    private String video_path;
    private String order_number;
    private String orderInfo;
    private AliPayV2 mAliPayV2;
    /**
     * Payment way sent with save; it starts as "1" and is replaced by whatever the dialog returns
     * on confirm.
     */
    private String payment_way = "1";
    private LinearLayout bannerContainer;
    private boolean mIsLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_upvidos;
    }

    @Override
    protected void initView() {
        setTitleText("发布视频");
        iv_add_vidio = (ImageView) findViewById(R.id.iv_add_vidio);
        bt_comite = (Button) findViewById(R.id.bt_comite);
        ev_title = (EditText) findViewById(R.id.ev_title);
        redpacket_amount = (TextView) findViewById(R.id.redpacket_amount);
        bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);

        tv_number = (TextView) findViewById(R.id.tv_number);
        bannerContainery = (FrameLayout) findViewById(R.id.bannerContainery);


    }

    @Override
    protected void initdata() {
        // Asks for the per-packet price with no parameters; the reply is handled in the
        // redpacket_price case of httpReturnSucceed.
        requestData("https://api.videoplayer.example/api/video/redpacket_price", null);
    }

    /**
     * Posts the picked files as a multipart form on its own OkHttp client and stores the returned
     * path in video_path; the call is asynchronous, so the field is filled only after the reply
     * comes back.
     */
    public void upVideo() {
        ShowLoading();
        // Reads and writes may take up to 100 seconds, and connecting up to 20 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(100000, TimeUnit.MILLISECONDS)
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(100000, TimeUnit.MILLISECONDS).build();
        // Only fileModule goes into the map that is signed; the file parts are not part of the
        // signature input.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fileModule", "3");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (selectList != null) {
            for (LocalMedia localMedia : selectList) {
                // Each part is named fileList and uses the file's full local path as its file
                // name.
                builder.addFormDataPart("fileList", localMedia.getPath(), RequestBody.create(MEDIA_TYPE_ANY, new File(localMedia.getPath())));
            }

            MultipartBody requestBody = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.videoplayer.example/api/file/upload_file/?fileModule=3");
            requestBuilder.post(requestBody);
            String AccessToken = SPUtils.getInstance().getString("key_token");
            // Current time as text; the same string feeds both the signature input and the
            // JiRuiTimeStamp header, so both must come from this one value.
            String JiRuiTimeStamp = Constant.getCurrentTime() + "";
            String signSource = Constant.sortResult(params, JiRuiTimeStamp);
            requestBuilder.addHeader("fileModule", "3");
            requestBuilder.addHeader("JiRuiAppId", AESUtils.appid);
            requestBuilder.addHeader("AccessToken", AccessToken);
            // The signature comes from AESUtils.sha256_HMAC over the sorted params and the
            // timestamp, keyed with AESUtils.key.
            requestBuilder.addHeader("JiRuiSign", AESUtils.sha256_HMAC(signSource, AESUtils.key));
            requestBuilder.addHeader("JiRuiTimeStamp", JiRuiTimeStamp);
            Call call = client.newCall(requestBuilder.build());
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // closeLoading touches the UI, so it is posted to the main thread.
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
                        // A failed body read is handled the same way as a network failure.
                        onFailure(call, e);
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            closeLoading();
                            try {
                                JSONObject result = new JSONObject(json);
                                // Tag 1 marks success; any other Tag leaves video_path as it was
                                // and shows no message.
                                if (result.optInt("Tag") == 1) {
                                    video_path = result.optString("Result");
                                }
                                LogUtils.i(json);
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

    @Override
    protected void setListener() {
        iv_add_vidio.setOnClickListener(v -> {
            choseVideo();
        });

        bt_comite.setOnClickListener(v -> {
            ShowPayWay();
        });

        redpacket_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves tv_number showing its previous value.
                if (AtyUtils.isNotEmpty(AtyUtils.getText(redpacket_amount))) {
                    try {
                        if (Double.parseDouble(AtyUtils.getText(redpacket_amount)) > 0) {
                            // The cast truncates toward zero: an amount of 1.2 with Price 0.5
                            // gives 2.4, which is shown as 2.
                            int packets = (int) (Double.parseDouble(AtyUtils.getText(redpacket_amount)) / Price);
                            tv_number.setText(packets + "");
                        } else {
                            tv_number.setText("0");
                        }
                    } catch (NumberFormatException e) {
                        // A partly typed amount such as "." is not a number yet.
                        tv_number.setText("0");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private ShowpayWayVedio showpayWay;

    /**
     * The dialog is created once and reused, while the confirm listener is set again on each call;
     * on confirm it reads title, amount and video_path as they are at the moment of the click.
     */
    public void ShowPayWay() {
        if (null == showpayWay)
            showpayWay = new ShowpayWayVedio(mContext);

        // The dialog gets the current amount text for display.
        showpayWay.settv_title("发布视频", AtyUtils.getText(redpacket_amount));
        showpayWay.setHintDialogListener(new HintDialogListener() {
            @Override
            public void clickConfirmButtons(int from, int where, String paymentWay) {
                // from and where are ignored; only the chosen payment way is kept.
                payment_way = paymentWay;
                Map<String, String> params = new HashMap<>();
                params.put("title", AtyUtils.getText(ev_title));
                params.put("video_path", video_path);
                params.put("redpacket_amount", AtyUtils.getText(redpacket_amount));
                params.put("payment_way", payment_way);
                requestData("https://api.videoplayer.example/api/video/save", params);
            }
        });

        showpayWay.showDialog();

    }

    @Override
    protected void httpReturnSucceed(com.alibaba.fastjson.JSONObject js, String url) {
        // The parent handling runs first, and the url string then selects which reply this is.
        super.httpReturnSucceed(js, url);
        switch (url) {
            case "https://api.videoplayer.example/api/video/redpacket_price":
                // Stored for the amount watcher, which uses the new value from the next text
                // change on.
                Price = js.getDouble("Price");

                break;
            case "https://api.videoplayer.example/api/video/save":
                ToastUtils.showShort("提交成功");
                finish();

                break;
            // The balancepay reply ends the screen the same way as save does.
            case "https://api.videoplayer.example/api/video/balancepay":
                ToastUtils.showShort("提交成功");
                finish();

                break;

            default:
                break;
        }

    }

    /**
     * Pays from balance with order_number; the reply is handled in the balancepay case of
     * httpReturnSucceed.
     */
    public void PayYue() {
        Map<String, String> params = new HashMap<>();
        params.put("order_number", order_number);
        requestData("https://api.videoplayer.example/api/video/balancepay", params);
    }

    /**
     * Opens the gallery for a single video of 2 to 15 seconds, with camera recording also capped
     * at 15 seconds; the choice comes back to onActivityResult under CHOOSE_REQUEST.
     */
    public void choseVideo() {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .compress(false)
                .synOrAsy(true)
                .isGif(false)
                .videoMaxSecond(15)
                .videoMinSecond(2)
                .videoQuality(1)//1 or 0
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and keep the previous selection.
        if (resultCode == RESULT_OK) {// 结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker allows exactly one item here, so only the first entry is read.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(selectList.get(0).getPath());
                    // MediaMetadataRetriever是android中定义好的一个类，提供了统一
                    // 的接口，用于从输入的媒体文件中取得帧和元数据；
                    Bitmap bitmap = media.getFrameAtTime();
                    try {
                        // release is declared to throw IOException, which is ignored because the
                        // frame has already been taken.
                        media.release();
                    } catch (IOException ignored) {
                    }
                    iv_add_vidio.setImageBitmap(bitmap);
                    // The upload starts right after picking, so video_path can be ready before the
                    // user submits.
                    upVideo();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void aliAuthV2Success(String resultStatus) {
        ToastUtils.showShort("提交成功");
        finish();
    }

    @Override
    public void aliAuthV2Failed() {
    }


}
