package com.prirovio.fundesktopcomponent.api;

import android.content.Context;

import com.prirovio.fundesktopcomponent.R;
import com.prirovio.fundesktopcomponent.homepage.MyApplication;
import com.prirovio.fundesktopcomponent.util.Constant;
import com.prirovio.fundesktopcomponent.util.GsonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：getInstance() 为业务接口，getCodeInstance() 为埋点接口（insert-code/add）。
 * 接口地址取字符串资源 api_base_url；登录后的 token 放在请求头 Authorization 中。
 */
public class RetrofitClient {

    private static volatile RetrofitClient instance;
    private static volatile RetrofitClient codeInstance;

    private final ApiService apiService;

    private RetrofitClient(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = Constant.Companion.getToken();
                    if (!token.isEmpty()) {
                        builder.header("Authorization", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.INSTANCE.getGson()))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    private static String baseUrl() {
        Context context = MyApplication.Companion.getContext();
        return context.getString(R.string.api_base_url);
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(baseUrl());
                }
            }
        }
        return instance;
    }

    public static RetrofitClient getCodeInstance() {
        if (codeInstance == null) {
            synchronized (RetrofitClient.class) {
                if (codeInstance == null) {
                    codeInstance = new RetrofitClient(baseUrl());
                }
            }
        }
        return codeInstance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
