package com.branorix.dagger;

import com.branorix.api.ApiService;
import com.branorix.repository.auth.AuthorizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() reads the ApiService provider again and wraps it in a new repository.
 */
public final class ApplicationModule_ProvideAuthorizationRepositoryFactory implements Factory<AuthorizationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvideAuthorizationRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthorizationRepository get() {
    return provideAuthorizationRepository(apiServiceProvider.get());
  }

  public static ApplicationModule_ProvideAuthorizationRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvideAuthorizationRepositoryFactory(apiServiceProvider);
  }

  public static AuthorizationRepository provideAuthorizationRepository(ApiService service) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(ApplicationModule.provideAuthorizationRepository(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
