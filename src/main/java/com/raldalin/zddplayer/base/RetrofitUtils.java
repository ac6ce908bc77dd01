/*
 * Lazily created singleton that builds one OkHttp client and Retrofit instance and exposes the
 * RetrofitService proxy made from them. getInstance is synchronized, so only one instance is ever
 * created. Every request helper shares this service, the base URL and the timeouts.
 */
package com.raldalin.zddplayer.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils {

    private static RetrofitUtils mRetrofitUtils;
    private final RetrofitService mIretrofitService;
    /**
     * Values are in milliseconds, so 5000 gives 5-second connect, write and read timeouts.
     */
    private static final int CONNECT_TIME_OUT = 5000;
    private static final int READ_TIME_OUT = 5000;

    private RetrofitUtils() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();

        // An absolute @Url passed to a service method replaces this base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addConverterFactory(ScalarsConverterFactory.create())  // 返回String
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  // 返回Observeable对象
                .client(okHttpClient)
                .build();
        // The proxy is created once and reused for every call.
        mIretrofitService = retrofit.create(RetrofitService.class);
    }

    public synchronized static RetrofitUtils getInstance() {
        if (mRetrofitUtils ==  null) {
            mRetrofitUtils = new RetrofitUtils();
        }
        return mRetrofitUtils;
    }

    public RetrofitService getService() {
        return mIretrofitService;
    }
}
