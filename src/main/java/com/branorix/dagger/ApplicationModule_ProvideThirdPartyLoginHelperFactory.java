/*
 * Supplies a ThirdPartyLoginHelper. Each get() reads an AuthorizationRepository from its provider,
 * passes it to the static ApplicationModule.provideThirdPartyLoginHelper, and rejects a null
 * result with a NullPointerException.
 */
package com.branorix.dagger;

import com.branorix.auth.ThirdPartyLoginHelper;
import com.branorix.repository.auth.AuthorizationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThirdPartyLoginHelperFactory implements Factory<ThirdPartyLoginHelper> {
  /**
   * The helper's only input. Which repository instance it receives depends on this provider, since
   * the factory stores no repository itself.
   */
  private final Provider<AuthorizationRepository> authorizationRepositoryProvider;

  public ApplicationModule_ProvideThirdPartyLoginHelperFactory(
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    this.authorizationRepositoryProvider = authorizationRepositoryProvider;
  }

  @Override
  public ThirdPartyLoginHelper get() {
    // Each call resolves the repository and invokes the module anew.
    return provideThirdPartyLoginHelper(authorizationRepositoryProvider.get());
  }

  public static ApplicationModule_ProvideThirdPartyLoginHelperFactory create(
      Provider<AuthorizationRepository> authorizationRepositoryProvider) {
    return new ApplicationModule_ProvideThirdPartyLoginHelperFactory(authorizationRepositoryProvider);
  }

  public static ThirdPartyLoginHelper provideThirdPartyLoginHelper(
      AuthorizationRepository authorizationRepository) {
    // Callers holding a repository can call this directly. A null from the module throws with this
    // message.
    return Preconditions.checkNotNull(ApplicationModule.provideThirdPartyLoginHelper(authorizationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
