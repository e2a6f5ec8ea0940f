/*
 * Dagger asks this factory for the Context. The constructor and create only store the module,
 * while get calls the module and turns a null result into an immediate NullPointerException
 * instead of injecting null.
 */
package com.midatix.customInjection.modules;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Builds Context through AndroidModules.provideAppContext, reading its providers on each get.
 */
public final class AndroidModules_ProvideAppContextFactory implements Factory<Context> {
    private final AndroidModules module;

    public AndroidModules_ProvideAppContextFactory(AndroidModules module) {
        // A Java assert, checked only when assertions are enabled, so a null module may otherwise
        // surface later in get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.provideAppContext();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(AndroidModules module) {
        return new AndroidModules_ProvideAppContextFactory(module);
    }
}
