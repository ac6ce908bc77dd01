/*
 * Base fragment that inflates the subclass's layout, binds its views with ButterKnife, and then
 * runs the subclass hooks initView, initData and initListener in that order. It also provides an
 * optional title bar, helpers to show and close the shared loading circle, and a
 * runtime-permission helper that keeps one stored callback. Three request helpers send a params
 * map as a JSON body by POST, PUT or DELETE through the shared RetrofitService. Responses are
 * delivered on the main thread to httpReturnSucceed or httpReturnError, which subclasses override.
 * Subscriptions passed to addDisposable are keyed by mTAG and disposed in onDestroyView; the
 * request helpers register theirs under the request url instead.
 */
package com.raldalin.zddplayer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * mActivity and mContext are set in onAttach, so they are null before the fragment is
     * attached; onClick uses mActivity to finish the host screen.
     */
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Set to this in onCreateView, so it is null until the first view is created.
     */
    protected Fragment mFragment;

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

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which nulls
     * the title bar fields.
     */
    private Unbinder unbinder;

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 获得上下文
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is the host once attached, so mActivity and mContext normally refer to the
        // same activity.
        mActivity = this.getActivity();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragment = this;
        // mTAG is the fully qualified class name, so every instance of the same fragment class
        // shares one DisposableManager key.
        mTAG = getClass().getName();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Binding has to happen before initView so subclasses see filled @BindView fields; both
        // title views are looked up as optional, so a layout without a title bar leaves them null.
        unbinder = ButterKnife.bind(this, contentView);
        // The three hooks run on every onCreateView, so a view recreated from the back stack runs
        // initView, initData and initListener again.
        initView(contentView);
        initData();
        initListener();
        return contentView;
    }

    /**
     * Must return a layout resource id; it is inflated once per onCreateView.
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    protected abstract void initData();

    protected abstract void initListener();

    protected void onBeforeCreateView() {
    }

    /**
     * 对某个界面中的多个
     * 中的一个控件进行点击事件处理
     *
     * @param view 当前点击控件的实例
     */
    protected void onInitClick(View view) {

    }

    /**
     * do something for refrsh
     */
    protected void reloadData() {

    }

    /**
     * Closes the shared DialogLoadCircle; both httpReturnSucceed and httpReturnError call this.
     */
    public void closeLoading() {
        DialogLoadCircle.closeDialog();
    }

    /**
     * 添加可以对八方交互的实现类
     *
     * @param disposable
     */
    protected void addDisposable(Disposable disposable) {
        // The key is mTAG, so the subscription is disposed when onDestroyView clears that key.
        DisposableManager.getInstance().add(mTAG, disposable);
    }
    public void ShowLoading() {
        // Shows the loading circle with an empty message; mContext must already be set by onAttach
        // and must be an Activity, or the cast throws ClassCastException.
        DialogLoadCircle.showDialog((Activity) mContext ,"");
    }

    /**
     * 显示或隐藏标题栏返回按钮
     *
     * @param is
     */
    protected void onShowTitleBack(boolean show) {
        // A layout without tv_title_back leaves mTitleBack null, and then the call does nothing.
        if (mTitleBack != null) {
            if (show) {
                mTitleBack.setVisibility(View.VISIBLE);
                // Registering this sends the click to onClick, which finishes the host activity.
                mTitleBack.setOnClickListener(this);
            } else {
                mTitleBack.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(CharSequence title) {
        if (mTitle != null) {
            // A null or empty title leaves the current text unchanged instead of blanking it.
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param titleId
     */
    protected void setTitleText(int titleId) {
        if (mTitle != null) {
            // titleId must be a string resource id; unlike the CharSequence overload, there is no
            // emptiness check.
            mTitle.setText(titleId);
        }
    }

    /**
     * @param view 当前点击控件的实例
     */
    @Override
    public void onClick(View view) {
        // The back button finishes the host activity; afterwards every click, including the back
        // click, is still passed to onInitClick.
        switch (view.getId()) {
            case R.id.tv_title_back: {
                mActivity.finish();
                break;
            }
            default: {
                break;
            }
        }
        onInitClick(view);
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must run exactly once for each onCreateView, because a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
        // Only subscriptions added under mTAG are disposed here; the request helpers register
        // theirs under their url.
        DisposableManager.getInstance().clear(mTAG);
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     *
     * @param requestCode  授权请求码.
     * @param permissions  所请求的所有权限.
     * @param grantResults 权限授权结果,对应所请求的所有权限的授权结果.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // isGranted starts false when grantResults is empty, for example when the request was
        // cancelled, so that case reports denied.
        boolean isGranted = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            // Each result is ANDed in, so one denial makes the whole request denied. For example,
            // [GRANTED, DENIED] gives true & true & false = false, and denied() is called.
            isGranted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        // The callback is whichever requestPermissions stored last; requestCode is not compared,
        // so any permission result reaches it.
        if (mRequestPermissionCallBack != null) {
            if (isGranted) {
                mRequestPermissionCallBack.granted();
            } else {
                mRequestPermissionCallBack.denied();
            }
        }
    }

    /**
     * 执行请求权限操作.
     *
     * @param ctx                   当前页面中传递上下文.
     * @param permissions           要请求的权限数组.
     * @param reqPermissionsCallBack 请求权限回调.
     * @param reqCode               请求码.
     */
    public void requestPermissions(Context ctx, String[] permissions, RequestPermissionCallBack reqPermissionsCallBack, final int reqCode) {
        // The callback is stored before the check, replacing any earlier one.
        mRequestPermissionCallBack = reqPermissionsCallBack;
        boolean allGranted = true;  //是否已全部授权

        //检验是否已获得授权
        for (String permission : permissions) {
            int checkResult = ContextCompat.checkSelfPermission(ctx, permission);
            // At the first denied permission, one system request is made for the whole array and
            // the loop stops; the answer arrives later in onRequestPermissionsResult.
            if (checkResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                //申请授权，结果由 onRequestPermissionsResult 回调
                requestPermissions(permissions, reqCode);
                break;
            }
        }

        // If everything is already granted, including when the array is empty, granted() runs at
        // once and no system dialog appears.
        if (allGranted) {
            //已经授权
            mRequestPermissionCallBack.granted();
        }
    }

    protected interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    private RequestPermissionCallBack mRequestPermissionCallBack;

    // 提交数据
    protected void DeleterequestData(final String url, Map<String, String> params) {
        // The token is read from SPUtils under key_token on every call; Constant.getHeaderMap
        // builds the header map from the token and params.
        String token = SPUtils.getInstance().getString("key_token");
        // fastjson serialises the params map as a JSON object, which becomes the request body.
        String json = JSONObject.toJSONString(params);
        LogUtils.i("提交数据///////" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitService service = RetrofitUtils.getInstance().getService();
        Map<String, String> headerMap = Constant.getHeaderMap(token, params);
        // The network call runs on the io scheduler, and the callbacks are observed on the main
        // thread so overrides can update views.
        service.deleteData(headerMap, url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetObserver(url) {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        // An empty result, or one that fastjson parses to null, is ignored, and
                        // then httpReturnSucceed is not called.
                        if (AtyUtils.isNotEmpty(result)) {
                            LogUtils.e(result);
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
                        // Every failure code, including 405, goes to httpReturnError here.
                        httpReturnError(msg);
                    }
                });
    }
    // 提交数据
    protected void PutrequestData(final String url, Map<String, String> params) {
        String token = SPUtils.getInstance().getString("key_token");
        String json = JSONObject.toJSONString(params);
        LogUtils.i("提交数据///////" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitService service = RetrofitUtils.getInstance().getService();
        Map<String, String> headerMap = Constant.getHeaderMap(token, params);
        service.putData(headerMap, url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetObserver(url) {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        if (AtyUtils.isNotEmpty(result)) {
                            LogUtils.e(result);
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
                        httpReturnError(msg);
                    }
                });
    }

    // 提交数据
    protected void requestData(final String url, Map<String, String> params) {
        String token = SPUtils.getInstance().getString("key_token");
        String json = JSONObject.toJSONString(params);
        LogUtils.i("url////" + url + "提交数据///////" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitService service = RetrofitUtils.getInstance().getService();
        Map<String, String> headerMap = Constant.getHeaderMap(token, params);
        service.requestData(headerMap, url, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNetObserver(url) {
                    @Override
                    public void onSuccess(String result) throws JSONException {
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
                        // A Tag of 405 shows the expired-login dialog; every other failure is
                        // shown as a toast through httpReturnError.
                        if (code == 405) {

                            final IknownDialog_wight expiredDialog = IknownDialog_wight.getInstance(mContext);
                            expiredDialog.setHintDialogListener(new HintDialogListener() {
                                @Override
                                public void clickConfirmButtons(int type, int num, String content) {
                                    // Clears every stored preference, key_token included, before
                                    // opening LoginActivity.
                                    SPUtils.getInstance().clear();
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            });
                            expiredDialog.showHintDialog("您的登录以过期，请重新登录！", "登录");

                        } else {
                            httpReturnError(msg);
                        }

                    }
                });
    }

    /**
     * Subclasses override this to read the response; an override that skips super must close the
     * loading circle itself.
     */
    protected void httpReturnSucceed(JSONObject jsonObject, String url) {
        closeLoading();
    }

    /**
     * Closes the loading circle and shows msg, which is the server Message or one of
     * BaseNetObserver's fixed texts.
     */
    protected void httpReturnError(String msg) {
        closeLoading();
        ToastUtils.showShort(msg);

    }

    /**
     * Receive the result from a previous call to
     * {@link #startActivityForResult(Intent, int)}.  This follows the
     * related Activity API as described there in
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
