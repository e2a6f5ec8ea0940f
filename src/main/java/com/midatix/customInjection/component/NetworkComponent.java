/*
 * Singleton-scoped component over NetworkModules, whose methods all come from RareComponent.
 */
package com.midatix.customInjection.component;

import com.midatix.customInjection.modules.NetworkModules;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModules.class})
public interface NetworkComponent extends RareComponent {
}
