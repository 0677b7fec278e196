/*
 * A Dagger Factory for Navigator that keeps the ApplicationModule passed to its constructor. get()
 * and the static provideNavigator both ask that module for a Navigator and pass the result through
 * the same null check.
 */
package com.branorix.dagger;

import com.branorix.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNavigatorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return provideNavigator(module);
  }

  public static ApplicationModule_ProvideNavigatorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideNavigatorFactory(module);
  }

  public static Navigator provideNavigator(ApplicationModule instance) {
    // A null from the module throws NullPointerException with this message, so no consumer is ever
    // given a null Navigator.
    return Preconditions.checkNotNull(instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
