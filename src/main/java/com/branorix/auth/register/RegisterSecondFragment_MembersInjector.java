/*
 * Sets RegisterSecondFragment's navigator and presenter fields from two Dagger providers, which
 * are stored at construction and queried once for each injected fragment.
 */
package com.branorix.auth.register;

import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegisterSecondFragment_MembersInjector implements MembersInjector<RegisterSecondFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<RegisterSecondPresenter> presenterProvider;

  public RegisterSecondFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<RegisterSecondPresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterSecondFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<RegisterSecondPresenter> presenterProvider) {
    return new RegisterSecondFragment_MembersInjector(navigatorProvider, presenterProvider);
  }

  /**
   * Sets the navigator first, then the presenter, calling each provider's get once per fragment.
   * The provider's scope decides whether instances are shared.
   */
  @Override
  public void injectMembers(RegisterSecondFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the navigator directly, without a provider and without touching the presenter field.
   */
  @InjectedFieldSignature("com.branorix.auth.register.RegisterSecondFragment.navigator")
  public static void injectNavigator(RegisterSecondFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Assigns the presenter directly, without a provider and without touching the navigator field.
   */
  @InjectedFieldSignature("com.branorix.auth.register.RegisterSecondFragment.presenter")
  public static void injectPresenter(RegisterSecondFragment instance,
      RegisterSecondPresenter presenter) {
    instance.presenter = presenter;
  }
}
