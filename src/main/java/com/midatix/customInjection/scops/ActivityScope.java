/*
 * Custom scope annotation, kept at runtime, that ActivityComponent uses as its scope.
 */
package com.midatix.customInjection.scops;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
