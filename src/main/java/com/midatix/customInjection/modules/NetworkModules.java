package com.midatix.customInjection.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

/**
 * Network objects shared by the whole process: one HTTP client, the Picasso built on it, and Gson.
 */
@Module(includes = AndroidModules.class)
public class NetworkModules {

    /**
     * API setting: a base URL such as http://127.0.0.1:8123. When set, every request keeps its
     * path and query and goes to this scheme, host and port instead of the one the code names.
     */
    public static final String API_SETTING = "earthmoving.api";

    public NetworkModules() {
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient(Context context) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setCache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024));
        String base = System.getProperty(API_SETTING);
        if (base != null && base.length() > 0) {
            final HttpUrl target = HttpUrl.parse(base);
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.httpUrl().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return client;
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context, OkHttpClient client) {
        return new Picasso.Builder(context).downloader(new OkHttpDownloader(client)).build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }
}
