/*
 * Builds a RegisterSecondPresenter around an AuthorizationRepository that comes from a Dagger
 * provider.
 */
package com.branorix.auth.register;

import com.branorix.repository.auth.AuthorizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterSecondPresenter_Factory implements Factory<RegisterSecondPresenter> {
  private final Provider<AuthorizationRepository> repositoryProvider;

  public RegisterSecondPresenter_Factory(Provider<AuthorizationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterSecondPresenter get() {
    // Queries the repository provider on every call and wraps the result in a new presenter.
    return newInstance(repositoryProvider.get());
  }

  public static RegisterSecondPresenter_Factory create(
      Provider<AuthorizationRepository> repositoryProvider) {
    return new RegisterSecondPresenter_Factory(repositoryProvider);
  }

  /**
   * Builds a presenter from a repository the caller already holds, without any provider.
   */
  public static RegisterSecondPresenter newInstance(AuthorizationRepository repository) {
    return new RegisterSecondPresenter(repository);
  }
}
