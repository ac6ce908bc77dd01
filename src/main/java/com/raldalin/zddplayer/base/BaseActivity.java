/*
 * Base for the app's screens. onCreate fixes the setup order: layout id, content view, ButterKnife
 * binding, then initView, initdata and setListener, which subclasses implement. It also owns the
 * loading dialog and the network path. requestData, PutrequestData and DeleterequestData each read
 * the stored token, build a JSON body and headers, and hand the call to send. send runs the call
 * on an io thread and delivers the answer on the main thread. A parsed reply reaches
 * httpReturnSucceed with the exact url it was sent to; subclasses switch on that url after calling
 * super, which closes the loading dialog. A 405 failure shows a login-expired dialog, and any
 * other failure goes to httpReturnError. onDestroy unbinds the views and clears what
 * DisposableManager holds under mTAG.
 */
package com.raldalin.zddplayer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldalin.zddplayer.Constant;
import com.raldalin.zddplayer.R;
import com.raldalin.zddplayer.activity.user.LoginActivity;
import com.raldalin.zddplayer.pop.IknownDialog_wight;
import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.DialogLoadCircle;
import com.raldalin.zddplayer.utils.Interface.HintDialogListener;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.SPUtils;
import com.raldalin.zddplayer.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * 所有界面的基类：布局、绑定、标题栏、加载框和网络请求
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Activity mActivity;
    protected Context mContext;

    /**
     * 界面标识
     */
    public String mTAG;
    /**
     * 标题栏返回按钮
     */
    @BindView(R.id.tv_title_back)
    protected ImageView mTitleBack;
    /**
     * 标题文本
     */
    @BindView(R.id.title_text)
    protected TextView mTitle;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // The full class name is the key onDestroy passes to DisposableManager.clear.
        mTAG = getClass().getName();
        // getLayoutId may request window features, so it runs before any content is set.
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // Binding needs the views from setContentView. Both title fields are optional bindings and
        // stay null when the layout lacks those ids.
        unbinder = ButterKnife.bind(this);
        if (mTitleBack != null) {
            // Registered here, so a subclass that also registers tv_title_back in setListener just
            // sets the same listener again.
            mTitleBack.setOnClickListener(this);
        }
        // initView runs before initdata so the views initdata uses are already found; setListener
        // runs last.
        initView();
        initdata();
        setListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initdata();

    protected abstract void setListener();

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void ShowLoading() {
        // Subclasses call this before a request. The dialog is closed in httpReturnSucceed, in
        // httpReturnError, on a 405 reply and in onDestroy.
        DialogLoadCircle.showDialog(mActivity, "");
    }

    public void closeLoading() {
        DialogLoadCircle.closeDialog();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(CharSequence title) {
        if (mTitle != null) {
            // A null or empty title leaves the layout's text unchanged.
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
        }
    }

    /**
     * @param view 当前点击控件的实例
     */
    @Override
    public void onClick(View view) {
        // Subclasses call super first so the back button finishes the screen; every other id is
        // left to them.
        if (view.getId() == R.id.tv_title_back) {
            finish();
        }
    }

    // 提交数据 POST
    protected void requestData(final String url, Map<String, String> params) {
        // LoginActivity stores this token, and every request sends it in its headers.
        String token = SPUtils.getInstance().getString("key_token");
        RequestBody body = createBody(url, params);
        Map<String, String> headerMap = Constant.getHeaderMap(token, params);
        send(RetrofitUtils.getInstance().getService().requestData(headerMap, url, body), url);
    }

    // 提交数据 PUT
    protected void PutrequestData(final String url, Map<String, String> params) {
        String token = SPUtils.getInstance().getString("key_token");
        RequestBody body = createBody(url, params);
        Map<String, String> headerMap = Constant.getHeaderMap(token, params);
        send(RetrofitUtils.getInstance().getService().putData(headerMap, url, body), url);
    }

    // 提交数据 DELETE
    protected void DeleterequestData(final String url, Map<String, String> params) {
        String token = SPUtils.getInstance().getString("key_token");
        RequestBody body = createBody(url, params);
        Map<String, String> headerMap = Constant.getHeaderMap(token, params);
        send(RetrofitUtils.getInstance().getService().deleteData(headerMap, url, body), url);
    }

    private RequestBody createBody(String url, Map<String, String> params) {
        // Params become a flat JSON object of string values, for example
        // {"page_index":"1","page_size":"100"}.
        String json = JSONObject.toJSONString(params);
        LogUtils.i("url////" + url + "提交数据///////" + json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * The three request kinds share one answer handling: the exact url goes back to
     * httpReturnSucceed, and every failure goes to onRequestFailed.
     */
    private void send(Observable<String> observable, final String url) {
        // The work runs on an io thread and the answer arrives on the main thread, so
        // httpReturnSucceed can update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetObserver(url) {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        // An empty result, or one that parses to null, calls nothing further.
                        if (AtyUtils.isNotEmpty(result)) {
                            LogUtils.e("url//" + url + "///" + result);
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                httpReturnSucceed(jsonObject, url);
                            }
                        }
                    }

                    /**
                     * 请求失败的回调
                     *
                     * @param msg
                     */
                    @Override
                    public void onFailed(String msg, int code) {
                        onRequestFailed(msg, code);
                    }
                });
    }

    private void onRequestFailed(String msg, int code) {
        // 405 is treated as an expired login. Confirming the dialog clears all SPUtils data, the
        // token included, and opens LoginActivity.
        if (code == 405) {
            closeLoading();
            final IknownDialog_wight expiredDialog = IknownDialog_wight.getInstance(mContext);
            expiredDialog.setHintDialogListener(new HintDialogListener() {
                @Override
                public void clickConfirmButtons(int type, int num, String content) {
                    SPUtils.getInstance().clear();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            });
            expiredDialog.showHintDialog("您的登录以过期，请重新登录！", "登录");
            // A finishing screen has no window for the dialog, so the message is shown as a toast
            // instead.
            if (expiredDialog.dialog == null || !expiredDialog.dialog.isShowing()) {
                ToastUtils.showShort(msg);
            }
        } else {
            // Any other code is handled by httpReturnError, which subclasses may override.
            httpReturnError(msg);
        }
    }

    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        // Subclasses call super first so the dialog closes before they handle the reply.
        closeLoading();
    }

    protected void httpReturnError(String msg) {
        closeLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws if called twice, so the field is cleared after the first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        DisposableManager.getInstance().clear(mTAG);
        // Closes a loading dialog that this screen left open.
        closeLoading();
    }
}
