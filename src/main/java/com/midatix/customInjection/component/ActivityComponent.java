/*
 * Component interface tied to ActivityScope and AcitiviyModule that declares no injection or
 * getter methods.
 */
package com.midatix.customInjection.component;

import com.midatix.customInjection.modules.AcitiviyModule;
import com.midatix.customInjection.scops.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = AcitiviyModule.class)
public interface ActivityComponent {
}
