/*
 * Builds one Retrofit instance and one ApiStores proxy on first use and keeps both in static
 * fields, so every caller shares them. getApiStores goes through getRetrofit. The client uses Gson
 * bodies and the RxJava adapter.
 */
package com.caltenex.band.my.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Restful请求管理类.
 * <p>
 */
public class RetrofitClient {

    private static Retrofit retrofit;
    private static ApiStores apiStores;
    /**
     * In seconds, and it covers only the connect phase; reads and writes keep OkHttp's defaults.
     */
    private final static long connectTimeout = 6L;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
            // -Dband.server.url=http://127.0.0.1:8080/ sends every request (base and absolute URLs) to
            // that server (stubs/server), path and query kept, the original host in the Host header
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                // The property is read on every request. An empty or unset value makes parse
                // return null, and the request then goes out unchanged.
                HttpUrl server = HttpUrl.parse(System.getProperty("band.server.url", ""));
                // Only the scheme, host and port come from the property; the request's path and
                // query stay as they are.
                return chain.proceed(server == null ? request : request.newBuilder().header("Host", request.url().host())
                        .url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
            });
            OkHttpClient okHttpClient = builder.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiStores.CRP_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * The first call creates the proxy, and later calls return that same proxy.
     */
    public static ApiStores getApiStores(){
        if (apiStores == null) {
            apiStores = getRetrofit().create(ApiStores.class);
        }
        return apiStores;
    }
}
