package com.midatix.customInjection.modules;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.midatix.application.GeneralLib;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Android objects: the application context, which the module fetches itself because it is built
 * with no arguments, and the input method manager.
 */
@Module
public class AndroidModules {

    public AndroidModules() {
    }

    @Provides
    @Singleton
    Context provideAppContext() {
        return GeneralLib.getInstance();
    }

    @Provides
    InputMethodManager provideInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
