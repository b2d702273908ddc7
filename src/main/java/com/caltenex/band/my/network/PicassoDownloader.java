/*
 * Adapts OkHttp to Picasso's Downloader. load turns Picasso's network-policy flags into an OkHttp
 * CacheControl and runs the request synchronously. It returns the body stream, whether the
 * response came from cache, and the content length. Status codes of 300 or more close the body and
 * throw ResponseException.
 */
package com.caltenex.band.my.network;

import android.net.Uri;

import com.caltenex.band.my.utils.LogUtils;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PicassoDownloader implements Downloader {

    OkHttpClient client = null;

    public PicassoDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl.Builder builder = new CacheControl.Builder();
        // A policy of 0 means no flags, so default caching applies. OFFLINE wins over the other
        // checks; for example NO_CACHE alone adds only noCache, and NO_STORE alone adds only
        // noStore.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                builder.onlyIfCached();
            } else {
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
            }
        }

        Request request = new Request.Builder()
                .cacheControl(builder.build())
                .url(uri.toString())
                .build();

        okhttp3.Response response = client.newCall(request).execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            // Closing the body before throwing releases the connection, since no caller will read
            // it.
            response.body().close();
            throw new Downloader.ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        // OkHttp reports a contentLength of -1 when the length is unknown.
        return new Downloader.Response(response.body().byteStream(), response.cacheResponse() != null,
                response.body().contentLength());
    }

    @Override
    public void shutdown() {
        // Only logs; the OkHttpClient passed in is not shut down here.
        LogUtils.i("picasso downloader shutdown");
    }
}
