package com.caltenex.band.my.network;

import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private static final String CACHE_CONTROL_HEADER = "Cache-Control";

    /**
     * max-stale=86400 seconds is 24 hours.
     */
    private static final String CACHE_CONTROL = "public, only-if-cached, max-stale=86400";

    @Override
    public Response intercept(Chain chain) throws IOException {
        LogUtils.d("Intercept respone");
        Request request = chain.request();

        if (!NetworkUtils.isNetworkConnected()) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            LogUtils.i("no network");
        }

        Response originalResponse = chain.proceed(request);

        // Connectivity is checked again after the call, so if it changes mid-request the other
        // branch is taken.
        if (NetworkUtils.isNetworkConnected()) {
            LogUtils.i("code " + originalResponse.code());
            // The response ends up carrying the same directives the request had.
            String cacheControl = request.cacheControl().toString();

            return originalResponse.newBuilder()
                    .header(CACHE_CONTROL_HEADER, cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            return originalResponse.newBuilder()
                    .header(CACHE_CONTROL_HEADER, CACHE_CONTROL)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
