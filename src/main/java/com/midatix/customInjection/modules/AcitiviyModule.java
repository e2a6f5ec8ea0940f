/*
 * Module listed by ActivityComponent that declares no provider methods.
 */
package com.midatix.customInjection.modules;

import dagger.Module;

@Module
public class AcitiviyModule {
}
