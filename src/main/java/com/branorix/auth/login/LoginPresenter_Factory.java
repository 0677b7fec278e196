/*
 * Builds a LoginPresenter from an AuthorizationRepository supplied by a Dagger provider.
 */
package com.branorix.auth.login;

import com.branorix.repository.auth.AuthorizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<AuthorizationRepository> repositoryProvider;

  public LoginPresenter_Factory(Provider<AuthorizationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginPresenter get() {
    // Asks the provider for a repository on every call, and each call returns a new presenter.
    return newInstance(repositoryProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<AuthorizationRepository> repositoryProvider) {
    return new LoginPresenter_Factory(repositoryProvider);
  }

  /**
   * Builds a presenter from an already obtained repository without any provider.
   */
  public static LoginPresenter newInstance(AuthorizationRepository repository) {
    return new LoginPresenter(repository);
  }
}
