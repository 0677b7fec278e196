package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies, so create() always returns the single holder instance.
 */
public final class ApplicationModule_ProvideBackgroundSchedulerProviderFactory implements Factory<BackgroundSchedulerProvider> {
  @Override
  public BackgroundSchedulerProvider get() {
    // Each call yields a new method-reference provider. Both still hand out Schedulers.newThread.
    return provideBackgroundSchedulerProvider();
  }

  public static ApplicationModule_ProvideBackgroundSchedulerProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundSchedulerProvider provideBackgroundSchedulerProvider() {
    return Preconditions.checkNotNull(ApplicationModule.provideBackgroundSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideBackgroundSchedulerProviderFactory INSTANCE = new ApplicationModule_ProvideBackgroundSchedulerProviderFactory();
  }
}
