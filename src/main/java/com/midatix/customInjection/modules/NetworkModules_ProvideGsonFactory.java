/*
 * Adapts NetworkModules.provideGson to Factory: the module is held from construction and each get
 * calls provideGson again, with no caching here.
 */
package com.midatix.customInjection.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Builds Gson through NetworkModules.provideGson, reading its providers on each get.
 */
public final class NetworkModules_ProvideGsonFactory implements Factory<Gson> {
    private final NetworkModules module;

    public NetworkModules_ProvideGsonFactory(NetworkModules module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        Gson provided = module.provideGson();
        // Turns a null from the provider into an immediate failure at injection rather than a
        // later null dereference.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Gson> create(NetworkModules module) {
        return new NetworkModules_ProvideGsonFactory(module);
    }
}
