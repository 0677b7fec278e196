/*
 * Fills the presenter field of a ResetPasswordActivity. injectMembers takes a presenter from the
 * stored Provider and hands it to the static injectPresenter, which writes the field directly on
 * the given instance.
 */
package com.branorix.auth.resetpassword;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {

    public static MembersInjector<ResetPasswordActivity> create(Provider<ResetPasswordPresenter> presenterProvider) {
        return new ResetPasswordActivity_MembersInjector(presenterProvider);
    }

    private final Provider<ResetPasswordPresenter> presenterProvider;

    public ResetPasswordActivity_MembersInjector(Provider<ResetPasswordPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ResetPasswordActivity instance) {
        // The provider is asked on every injection, so whether two activities share one presenter
        // depends on how that provider is scoped.
        injectPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.branorix.auth.resetpassword.ResetPasswordActivity.presenter")
    public static void injectPresenter(ResetPasswordActivity instance,
            ResetPasswordPresenter presenter) {
        instance.presenter = presenter;
    }
}
