/*
 * Fills a SuperAsync's two injected fields. The constructor and create keep a supertype injector
 * and two providers. injectMembers runs the supertype injector on the instance, then stores what
 * each provider's get() returns into generalRequest and gson, in that order.
 */
package com.midatix.service;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the GeneralRequest and Gson fields of SuperAsync after the supertype injector has run.
 */
public final class SuperAsync_MembersInjector implements MembersInjector<SuperAsync> {
    private final MembersInjector<SuperAsync> supertypeInjector;
    private final Provider<GeneralRequest> generalRequestProvider;
    private final Provider<Gson> gsonProvider;

    public SuperAsync_MembersInjector(MembersInjector<SuperAsync> supertypeInjector,
                                      Provider<GeneralRequest> generalRequestProvider,
                                      Provider<Gson> gsonProvider) {
        // These asserts only check when the runtime has assertions enabled. Without that, a null
        // argument is stored and fails later inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert generalRequestProvider != null;
        this.generalRequestProvider = generalRequestProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public void injectMembers(SuperAsync instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs first, so any fields it sets are in place before this
        // class's two are assigned.
        supertypeInjector.injectMembers(instance);
        instance.generalRequest = generalRequestProvider.get();
        instance.gson = gsonProvider.get();
    }

    public static MembersInjector<SuperAsync> create(MembersInjector<SuperAsync> supertypeInjector,
                                                     Provider<GeneralRequest> generalRequestProvider,
                                                     Provider<Gson> gsonProvider) {
        return new SuperAsync_MembersInjector(supertypeInjector, generalRequestProvider, gsonProvider);
    }
}
