/*
 * A bottom dialog with a text field for commenting on the item whose id SetId stored. Tapping
 * tv_comit sends the text, with comment_id and reply_comment_id both "0", to the submit endpoint.
 * If the response parses and a HintDialogListener is set, the dialog closes and
 * clickConfirmButtons(0, 0, "") is called, which CommentDialog uses to reload its list. A failure
 * does nothing, so the dialog and the typed text stay in place.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.base.BaseNetObserver;
import com.raldalin.zddplayer.base.RetrofitUtils;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class CommentDialogPinlun extends BaseDialog {


    private HintDialogListener listener;
    private String main_id;

    private EditText tv_pinlun;


    public CommentDialogPinlun(Context context) {
        super(context);
    }

    /**
     * Must be set before a submit; the id is sent as video_id.
     */
    public void SetId(String id) {

        main_id = id;
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        Map<String, String> map = new HashMap<>();
        map.put("video_id", main_id);
        // The field's text is sent as it is, with no check for empty text.
        map.put("contents", AtyUtils.getText(tv_pinlun));
        map.put("comment_id", "0");
        map.put("reply_comment_id", "0");
        requestData("https://api.videoapp.example/api/comment/submit", map);
    }


    public void setHintDialogListener(HintDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the request the same way as CommentDialog: a JSON body from the map, headers from the
     * stored token and the map, and the callbacks on the main thread.
     */
    protected void requestData(String requestUrl, Map<String, String> dataMap) {
        String token = SPUtils.getInstance().getString("key_token");
        String jsonString = JSONObject.toJSONString(dataMap);
        LogUtils.i("提交数据///////" + jsonString);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        RetrofitUtils.getInstance().getService().requestData(Constant.getHeaderMap(token, dataMap), requestUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetObserver(requestUrl) {
                    @Override
                    public void onSuccess(String data) throws JSONException {
                        if (AtyUtils.isNotEmpty(data)) {

                            LogUtils.i(data);
                            JSONObject jsonObject = JSON.parseObject(data);
                            if (jsonObject != null) {

                                // Without a listener, the dialog stays open even after a
                                // successful submit.
                                if (listener != null) {

                                    // The dialog is dismissed before the listener is notified.
                                    dismissDialog();
                                    listener.clickConfirmButtons(0,0,"");
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailed(String message, int code) {

                    }
                });
    }


    @Override
    public Dialog initDialog(Context c) {
        View contentView = View.inflate(c, R.layout.dialog_commentpinlun, null);
        tv_pinlun = contentView.findViewById(R.id.tv_pinlun);
        contentView.findViewById(R.id.tv_comit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitComment();
                    }
                });


        return initMatchDialog(contentView, c, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }
}
