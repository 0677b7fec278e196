/*
 * Builds ResetPasswordPresenter instances. get pulls an AuthorizationRepository from the stored
 * provider and passes it to newInstance, which calls the constructor. create and newInstance let
 * callers build a factory or a presenter without a factory instance.
 */
package com.branorix.auth.resetpassword;

import com.branorix.repository.auth.AuthorizationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {

    public static ResetPasswordPresenter_Factory create(Provider<AuthorizationRepository> repositoryProvider) {
        return new ResetPasswordPresenter_Factory(repositoryProvider);
    }

    public static ResetPasswordPresenter newInstance(AuthorizationRepository repository) {
        return new ResetPasswordPresenter(repository);
    }

    private final Provider<AuthorizationRepository> repositoryProvider;

    public ResetPasswordPresenter_Factory(Provider<AuthorizationRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ResetPasswordPresenter get() {
        // The repository is fetched anew on each get rather than once at construction.
        return newInstance(repositoryProvider.get());
    }
}
