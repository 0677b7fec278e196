/*
 * Supplies a TrainerRepository. Each get() reads an ApiService from its provider, passes it to the
 * static ApplicationModule.provideTrainerRepository, and throws a NullPointerException if the
 * module returns null.
 */
package com.branorix.dagger;

import com.branorix.api.ApiService;
import com.branorix.repository.TrainerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTrainerRepositoryFactory implements Factory<TrainerRepository> {
  /**
   * Sole dependency, read lazily inside get().
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideTrainerRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TrainerRepository get() {
    // Nothing is cached, so each call builds through the module again.
    return provideTrainerRepository(apiServiceProvider.get());
  }

  public static ApplicationModule_ProvideTrainerRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideTrainerRepositoryFactory(apiServiceProvider);
  }

  public static TrainerRepository provideTrainerRepository(ApiService apiService) {
    // Static entry point for callers that already have an ApiService.
    return Preconditions.checkNotNull(ApplicationModule.provideTrainerRepository(apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
