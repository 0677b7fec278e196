/*
 * Supplies a UISchedulerProvider from the static ApplicationModule.provideUISchedulerProvider,
 * which takes no arguments. Because the factory has no state, create() hands out one shared
 * instance.
 */
package com.branorix.dagger;

import com.branorix.UISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUISchedulerProviderFactory implements Factory<UISchedulerProvider> {
  @Override
  public UISchedulerProvider get() {
    return provideUISchedulerProvider();
  }

  public static ApplicationModule_ProvideUISchedulerProviderFactory create() {
    // Every call returns the same factory object held in InstanceHolder, not a new one.
    return InstanceHolder.INSTANCE;
  }

  public static UISchedulerProvider provideUISchedulerProvider() {
    return Preconditions.checkNotNull(ApplicationModule.provideUISchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this nested class on first access to INSTANCE, so the single factory is
   * created lazily and exactly once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideUISchedulerProviderFactory INSTANCE = new ApplicationModule_ProvideUISchedulerProviderFactory();
  }
}
