/*
 * Observer for raw string responses that reads a JSON envelope with Tag, Result and Message fields
 * and routes it to onSuccess or onFailed. The subscription is registered in DisposableManager
 * under the constructor's key. Tag 1 counts as success, and any other Tag is reported as a failure
 * with that Tag as the code. Empty bodies, missing Tags, parse errors and transport errors are
 * each reported through onFailed with a fixed message and code.
 */
package com.raldalin.zddplayer.base;

import android.text.TextUtils;

import com.raldalin.zddplayer.utils.AtyUtils;
import com.raldalin.zddplayer.utils.LogUtils;
import com.raldalin.zddplayer.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNetObserver implements Observer<String> {
    private String mKey;
    private String mFlag = "";
    public BaseNetObserver(String key) {
        mKey = key;
    }
    public BaseNetObserver(String key, String flag) {
        mKey = key;
        mFlag = flag;
    }
    @Override
    public void onSubscribe(Disposable d) {
        // Keyed by mKey, so DisposableManager.clear(mKey) can dispose the request.
        DisposableManager.getInstance().add(mKey, d);
    }

    @Override
    public void onNext(String response) {
        // A null or empty body is reported as Error_Code_Server_Back (100).
        if (!TextUtils.isEmpty(response)) {
            LogUtils.d(response);
            try {
                JSONObject object = new JSONObject(response);
                // A missing or empty Tag is reported with code 1000.
                if (!(StringUtils.isEmpty(object.optString("Tag")))){
                    // For example, {"Tag":1,"Result":"x"} calls onSuccess("x"), while {"Tag":1}
                    // has an empty Result, so the whole response is passed. A non-numeric Tag
                    // becomes 0 through optInt and goes to the failure branch.
                    int state = object.optInt("Tag");
                    if (state == 1) {//请求到结果
                        onSuccess(!StringUtils.isEmpty(object.optString("Result")) ? object.optString("Result") : response);
                    } else {
                        // If Tag is not 1 and Message is empty, neither callback is called.
                        if (AtyUtils.isNotEmpty(object.optString("Message"))) {
                            onFailed(object.optString("Message"), state);
                        }

                    }
                }else {
                    onFailed("数据异常",1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailed("解析数据出现错误！", Error_Code_Server_Back);
            }
        } else {
            onFailed("服务器返回数据错误！", Error_Code_Server_Back);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Transport errors such as timeouts or no connection are reported with
        // Error_Code_net_Error (500).
        onFailed("联网失败，请检查网络！", Error_Code_net_Error);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功的回调
     *
     * @param result
     */
    public abstract void onSuccess(String result) throws JSONException;

    /**
     * 请求失败的回调
     *
     * @param msg
     */
    public abstract void onFailed(String msg, int state);

    /**
     * 默认错误码
     */
    public static final int Error_Code_State_Defult = -1;
    /**
     * 网络异常
     */
    public static final int Error_Code_net_Error = 500;
    /**
     * 服务器返回数据异常
     */
    public static final int Error_Code_Server_Back = 100;
}
