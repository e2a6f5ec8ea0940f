/*
 * Builds the app-wide object graph. The Builder collects two modules, initialize wires providers
 * from them, and the component then returns shared objects and fills injectable fields. Each
 * provider receives earlier providers rather than values, so nothing is built until it is first
 * requested. Context, HTTP client, Picasso, Gson and GeneralRequest are cached once per component,
 * but InputMethodManager is not. A second component would hold its own separate cached objects, so
 * the one that GeneralLib keeps is the one to share.
 */
package com.midatix.customInjection.component;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.midatix.customInjection.modules.AndroidModules;
import com.midatix.customInjection.modules.AndroidModules_ProvideAppContextFactory;
import com.midatix.customInjection.modules.AndroidModules_ProvideInputMethodManagerFactory;
import com.midatix.customInjection.modules.NetworkModules;
import com.midatix.customInjection.modules.NetworkModules_ProvideGsonFactory;
import com.midatix.customInjection.modules.NetworkModules_ProvideHttpClientFactory;
import com.midatix.customInjection.modules.NetworkModules_ProvidePicassoFactory;
import com.midatix.service.GeneralRequest;
import com.midatix.service.GeneralRequest_Factory;
import com.midatix.service.SuperAsync;
import com.midatix.ui.activity.HLinkBaseActivity;
import com.midatix.ui.fragments.AbstractFragment.AbstractFragment;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerNetworkComponent implements NetworkComponent {
    private Provider<Context> provideAppContextProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<OkHttpClient> provideHttpClientProvider;
    private Provider<InputMethodManager> provideInputMethodManagerProvider;
    private Provider<Picasso> providePicassoProvider;
    private Provider<GeneralRequest> generalRequestProvider;

    /**
     * These field injectors pair each class with its Picasso, Gson or GeneralRequest providers.
     * HLinkBaseActivity has no injector because its inject method does nothing.
     */
    private MembersInjector<AbstractFragment> abstractFragmentMembersInjector;
    private MembersInjector<SuperAsync> superAsyncMembersInjector;

    private DaggerNetworkComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static NetworkComponent create() {
        return builder().build();
    }

    /**
     * Order matters because every factory reads provider fields assigned above it. Moving an
     * assignment below a line that uses it would pass a null provider into that factory.
     */
    private void initialize(final Builder builder) {
        // ScopedProvider calls the wrapped factory on the first get and returns that same object
        // afterwards, so the Context is a single instance per component.
        this.provideAppContextProvider =
                ScopedProvider.create(AndroidModules_ProvideAppContextFactory.create(
                        builder.androidModules));
        this.provideHttpClientProvider =
                ScopedProvider.create(NetworkModules_ProvideHttpClientFactory.create(
                        builder.networkModules, provideAppContextProvider));
        // Picasso depends on both the Context and HTTP client providers, so it uses the same
        // cached client as the rest of the graph.
        this.providePicassoProvider =
                ScopedProvider.create(NetworkModules_ProvidePicassoFactory.create(
                        builder.networkModules, provideAppContextProvider, provideHttpClientProvider));
        this.provideGsonProvider =
                ScopedProvider.create(NetworkModules_ProvideGsonFactory.create(builder.networkModules));
        // The noOp supertype injector fills no parent-class fields before it sets
        // AbstractFragment's own Picasso and Gson fields.
        this.abstractFragmentMembersInjector =
                com.midatix.ui.fragments.AbstractFragment.AbstractFragment_MembersInjector.create(MembersInjectors.<AbstractFragment> noOp(),
                        providePicassoProvider,
                        provideGsonProvider);
        // GeneralRequest gets the cached client and Gson, so it and the injected fragments share
        // one Gson instance.
        this.generalRequestProvider =
                ScopedProvider.create(GeneralRequest_Factory.create(provideHttpClientProvider, provideGsonProvider));
        this.superAsyncMembersInjector =
                com.midatix.service.SuperAsync_MembersInjector.create(MembersInjectors.<SuperAsync> noOp(),
                        generalRequestProvider,
                        provideGsonProvider);
        // This provider is not wrapped in ScopedProvider, so each provideInputManager call runs
        // the module method again with the cached Context.
        this.provideInputMethodManagerProvider =
                AndroidModules_ProvideInputMethodManagerFactory.create(builder.androidModules, provideAppContextProvider);
    }

    /**
     * Performs no injection: the noOp injector leaves every field of the activity unchanged.
     */
    @Override
    public void inject(HLinkBaseActivity mActivity) {
        MembersInjectors.<HLinkBaseActivity> noOp().injectMembers(mActivity);
    }

    /**
     * Sets the fragment's Picasso and Gson fields from the cached providers; those fields stay
     * unset until this runs.
     */
    @Override
    public void inject(AbstractFragment mFragment) {
        abstractFragmentMembersInjector.injectMembers(mFragment);
    }

    @Override
    public void inject(SuperAsync mSync) {
        superAsyncMembersInjector.injectMembers(mSync);
    }

    @Override
    public GeneralRequest provideGeneralRequest() {
        return generalRequestProvider.get();
    }

    @Override
    public InputMethodManager provideInputManager() {
        return provideInputMethodManagerProvider.get();
    }

    @Override
    public Picasso providePicasso() {
        return providePicassoProvider.get();
    }


    /**
     * Holds the modules until build. Later builds from the same builder reuse the same module
     * objects.
     */
    public static final class Builder {

        private com.midatix.customInjection.modules.AndroidModules androidModules;
        private NetworkModules networkModules;

        private Builder() {
        }

        /**
         * Missing modules are filled with new default instances, so builder().build() and create()
         * give equivalent components.
         */
        public NetworkComponent build() {
            if (networkModules == null) {
                this.networkModules = new NetworkModules();
            }
            if (androidModules == null) {
                this.androidModules = new com.midatix.customInjection.modules.AndroidModules();
            }
            return new DaggerNetworkComponent(this);
        }


        /**
         * Null throws at once with the parameter name. The default module applies only when the
         * setter was never called.
         */
        public Builder networkModules(NetworkModules networkModules) {
            if (networkModules == null) {
                throw new NullPointerException("networkModules");
            }
            this.networkModules = networkModules;
            return this;
        }


        public Builder androidModules(AndroidModules androidModules) {
            if (androidModules == null) {
                throw new NullPointerException("androidModules");
            }
            this.androidModules = androidModules;
            return this;
        }

    }
}
