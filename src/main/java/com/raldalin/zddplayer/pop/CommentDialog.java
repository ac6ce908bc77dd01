/*
 * A bottom dialog that lists a video's comments page by page. SetId stores the id and loads the
 * current page. The adapter's load-more callback increments page_index and asks for the next page
 * of 50 until an empty page arrives. Each successful response appends its DataList to datas and
 * sets the title from DataCount. Tapping tv_pinlun opens CommentDialogPinlun for the same id, and
 * that dialog's confirm callback clears the list and reloads from page 1.
 */
package com.raldalin.zddplayer.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.adapter.CommentAdapter;
import com.raldalin.zddplayer.base.BaseDialog;
import com.raldalin.zddplayer.base.BaseNetObserver;
import com.raldalin.zddplayer.base.RetrofitUtils;
import com.raldalin.zddplayer.bean.CommentBean;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class CommentDialog extends BaseDialog {

    RecyclerView recyclerView;
    TextView tvTitle;

    /**
     * Grows by one page per response. The adapter is built on this list and reset to it, so it
     * always shows everything loaded so far.
     */
    private ArrayList<CommentBean> datas = new ArrayList<>();
    private CommentAdapter commentAdapter;

    /**
     * Starts at 1; onFailed rolls it back so a failed page is requested again.
     */
    private int page_index = 1;
    private String DataCount;
    private String main_id;

    private TextView tv_pinlun;

    public CommentDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context c) {
        View contentView = View.inflate(c, R.layout.dialog_comment, null);
        recyclerView = contentView.findViewById(R.id.recyclerview);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tv_pinlun = contentView.findViewById(R.id.tv_pinlun);
        tv_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new child dialog is created on each tap.
                CommentDialogPinlun pinlunDialog = new CommentDialogPinlun(c);
                pinlunDialog.SetId(main_id);
                pinlunDialog.setHintDialogListener(new HintDialogListener() {
                    @Override
                    public void clickConfirmButtons(int value, int type, String title) {

                        // Clearing and resetting before the load keeps the reloaded first page
                        // from being appended after the old pages.
                        datas.clear();
                        page_index = 1;
                        loadData();




                    }
                });
                pinlunDialog.showDialog();

            }
        });
        // init needs recyclerView, which is assigned above.
        init();
        return initMatchDialog(contentView, c, Gravity.BOTTOM, android.R.style.Animation_Dialog);
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(R.layout.item_comment, datas);
        recyclerView.setAdapter(commentAdapter);

        commentAdapter.setOnLoadMoreListener(() -> {
            // After an empty page sets LoardOver, further page requests stop until a later
            // non-empty page resets it.
            if (!LoardOver) {
                page_index++;
                loadData();
            }
        }, recyclerView);
    }

    private boolean LoardOver;

    /**
     * Each call requests the current page_index without clearing datas.
     */
    public void SetId(String video_id) {

        main_id = video_id;
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("main_id", main_id);
        map.put("page_index", page_index + "");
        map.put("page_size", "50");
        requestData("https://api.videoapp.example/api/comment/get_list", map);

    }

    /**
     * Sends dataMap as a JSON body, with headers built from the stored token and the same map.
     * Results are delivered on the main thread, so the callbacks change the adapter and views
     * directly.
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

                            LogUtils.e("数据---" + data);
                            JSONObject jsonObject = JSON.parseObject(data);
                            DataCount = jsonObject.getString("DataCount");

                            // A DataList whose JSON text is five characters or fewer is treated as
                            // the end of paging; an empty list serializes to "[]", which is two
                            // characters.
                            if (jsonObject != null && AtyUtils.isNotEmpty(jsonObject.getJSONArray("DataList").toJSONString()) && jsonObject.getJSONArray("DataList").toJSONString().length() > 5) {
                                List<CommentBean> list = JSON.parseArray(jsonObject.getJSONArray("DataList").toJSONString(), CommentBean.class);

                                datas.addAll(list);
                                // Setting the whole list refreshes the display; it does not append
                                // the page a second time.
                                commentAdapter.setNewData(datas);
                                LoardOver = false;
                                commentAdapter.loadMoreComplete();
                            } else {
                                LoardOver = true;
                                commentAdapter.loadMoreEnd();

                            }
                            // A count of "0" shows the no-comments text; any other value is shown
                            // in parentheses before the label.
                            if (!DataCount.equals("0")) {
                                tvTitle.setText("(" + DataCount + ")条评论");

                            } else {
                                tvTitle.setText("暂无评论");
                            }
                        }
                    }

                    @Override
                    public void onFailed(String message, int code) {
                        // Undoes the increment made by load-more so that the same page is retried;
                        // page 1 is never decremented.
                        if (page_index > 1) page_index--;
                        commentAdapter.loadMoreComplete();
                    }
                });
    }

}
