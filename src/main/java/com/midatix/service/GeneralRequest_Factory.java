/*
 * Constructs a GeneralRequest on every get, pulling the current client and Gson from their
 * providers at that moment; this factory itself keeps no instance.
 */
package com.midatix.service;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GeneralRequest through its injected constructor, reading the client and Gson from their
 * providers on each get.
 */
public final class GeneralRequest_Factory implements Factory<GeneralRequest> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;

    public GeneralRequest_Factory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails at the first get.
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GeneralRequest get() {
        return new GeneralRequest(clientProvider.get(), gsonProvider.get());
    }

    public static Factory<GeneralRequest> create(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        return new GeneralRequest_Factory(clientProvider, gsonProvider);
    }
}
