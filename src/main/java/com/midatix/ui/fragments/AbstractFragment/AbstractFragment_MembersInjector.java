/*
 * Injects AbstractFragment's picasso and gson fields. Each instance keeps a supertype injector and
 * one provider per field. injectMembers rejects null, runs the supertype injector, then assigns
 * picasso and gson from their providers.
 */
package com.midatix.ui.fragments.AbstractFragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Picasso and Gson fields of AbstractFragment after the supertype injector has run.
 */
public final class AbstractFragment_MembersInjector implements MembersInjector<AbstractFragment> {
    private final MembersInjector<AbstractFragment> supertypeInjector;
    private final Provider<Picasso> picassoProvider;
    private final Provider<Gson> gsonProvider;

    public AbstractFragment_MembersInjector(MembersInjector<AbstractFragment> supertypeInjector,
                                            Provider<Picasso> picassoProvider,
                                            Provider<Gson> gsonProvider) {
        // Each assert is skipped unless assertions are enabled at run time, so a null provider can
        // pass construction and only fail when injectMembers calls get().
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public void injectMembers(AbstractFragment instance) {
        // The null check comes before any provider is asked, so a null instance never triggers a
        // get() call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.picasso = picassoProvider.get();
        instance.gson = gsonProvider.get();
    }

    /**
     * Static factory that builds the same object as the constructor, with the same argument
     * checks.
     */
    public static MembersInjector<AbstractFragment> create(MembersInjector<AbstractFragment> supertypeInjector,
                                                           Provider<Picasso> picassoProvider,
                                                           Provider<Gson> gsonProvider) {
        return new AbstractFragment_MembersInjector(supertypeInjector, picassoProvider, gsonProvider);
    }
}
