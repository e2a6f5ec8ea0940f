/*
 * Adapts NetworkModules.provideHttpClient to Factory: each get asks appProvider for the Context
 * and builds a fresh client from it, so the cache directory, timeouts and any API-setting
 * interceptor are set up again on every call.
 */
package com.midatix.customInjection.modules;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OkHttpClient through NetworkModules.provideHttpClient, reading its providers on each get.
 */
public final class NetworkModules_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModules module;

    private final Provider<Context> appProvider;

    public NetworkModules_ProvideHttpClientFactory(NetworkModules module, Provider<Context> appProvider) {
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public OkHttpClient get() {
        // appProvider is read at call time rather than at construction, so each client is built
        // from whatever Context the provider returns then.
        OkHttpClient provided = module.provideHttpClient(appProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<OkHttpClient> create(NetworkModules module, Provider<Context> appProvider) {
        return new NetworkModules_ProvideHttpClientFactory(module, appProvider);
    }
}
