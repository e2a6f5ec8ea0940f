/*
 * Creates a Picasso on each get by resolving the Context and HTTP client providers and passing
 * both to NetworkModules.providePicasso. It does no caching itself; DaggerNetworkComponent wraps
 * it in ScopedProvider, so the module method runs once per component.
 */
package com.midatix.customInjection.modules;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkModules_ProvidePicassoFactory
        implements Factory<Picasso> {
    private final NetworkModules module;

    private final Provider<Context> appProvider;

    private final Provider<OkHttpClient> clientProvider;

    public NetworkModules_ProvidePicassoFactory(NetworkModules module,
                                                Provider<Context> appProvider,
                                                Provider<OkHttpClient> clientProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null argument is
        // stored here and later fails with a NullPointerException inside get.
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public Picasso get() {
        Picasso provided =
                module.providePicasso(appProvider.get(), clientProvider.get());
        // A null from the module method fails here instead of reaching callers.
        if (provided == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Picasso> create(NetworkModules module,
                                          Provider<Context> appProvider,
                                          Provider<OkHttpClient> clientProvider) {
        return new NetworkModules_ProvidePicassoFactory(
                module, appProvider, clientProvider);
    }

}
