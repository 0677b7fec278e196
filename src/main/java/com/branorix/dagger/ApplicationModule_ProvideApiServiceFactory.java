package com.branorix.dagger;

import com.branorix.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so create() hands out one shared instance.
 */
public final class ApplicationModule_ProvideApiServiceFactory implements Factory<ApiService> {
  @Override
  public ApiService get() {
    // Every get() builds a whole new Retrofit and OkHttpClient, so reuse depends on the scope
    // around this factory.
    return provideApiService();
  }

  public static ApplicationModule_ProvideApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiService provideApiService() {
    return Preconditions.checkNotNull(ApplicationModule.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideApiServiceFactory INSTANCE = new ApplicationModule_ProvideApiServiceFactory();
  }
}
