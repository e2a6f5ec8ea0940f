/*
 * Dagger factory for InputMethodManager. Each get first takes a Context from appProvider, then
 * passes it to the module's provideInputMethodManager. It throws a NullPointerException when that
 * system-service lookup yields null.
 */
package com.midatix.customInjection.modules;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InputMethodManager through AndroidModules.provideInputMethodManager, reading its providers on each get.
 */
public final class AndroidModules_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
    private final AndroidModules module;

    /**
     * Supplies the Context for each get; the factory holds no Context of its own.
     */
    private final Provider<Context> appProvider;

    public AndroidModules_ProvideInputMethodManagerFactory(AndroidModules module, Provider<Context> appProvider) {
        assert module != null;
        this.module = module;
        // These asserts run only when assertions are enabled, so a null argument may otherwise
        // pass and fail later in get.
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public InputMethodManager get() {
        // The Context is fetched before the module is called, so a failure inside appProvider
        // surfaces here first.
        InputMethodManager provided = module.provideInputMethodManager(appProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Equivalent to the constructor and kept for Dagger's generated wiring, which builds factories
     * through create.
     */
    public static Factory<InputMethodManager> create(AndroidModules module, Provider<Context> appProvider) {
        return new AndroidModules_ProvideInputMethodManagerFactory(module, appProvider);
    }
}
