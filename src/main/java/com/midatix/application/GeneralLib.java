/*
 * Application subclass that, once onCreate runs, stores itself in a static field and builds the
 * single network component used across the app. Before onCreate, both getInstance and getInjector
 * return null.
 */
package com.midatix.application;

import android.app.Application;

import com.midatix.customInjection.component.DaggerNetworkComponent;
import com.midatix.customInjection.component.NetworkComponent;
import com.midatix.customInjection.modules.NetworkModules;

public class GeneralLib extends Application {

    private static GeneralLib instance;
    private NetworkComponent injector;

    public GeneralLib() {
        super();
    }


    public static GeneralLib getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only NetworkModules is passed in, so the builder supplies a default AndroidModules.
        injector = DaggerNetworkComponent.builder()
                .networkModules(new NetworkModules())
                .build();
    }

    public NetworkComponent getInjector() {
        return injector;
    }
}
