/*
 * Sets RegisterFirstFragment's presenter, thirdPartyLoginHelper and navigator fields from three
 * Dagger providers. The providers are kept from construction and queried once for each injected
 * fragment.
 */
package com.branorix.auth.register;

import com.branorix.auth.ThirdPartyLoginHelper;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegisterFirstFragment_MembersInjector implements MembersInjector<RegisterFirstFragment> {
  private final Provider<RegisterFirstPresenter> presenterProvider;

  private final Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * The providers are only stored here. No instance is created until injectMembers runs.
   */
  public RegisterFirstFragment_MembersInjector(Provider<RegisterFirstPresenter> presenterProvider,
      Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.thirdPartyLoginHelperProvider = thirdPartyLoginHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<RegisterFirstFragment> create(
      Provider<RegisterFirstPresenter> presenterProvider,
      Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider,
      Provider<Navigator> navigatorProvider) {
    return new RegisterFirstFragment_MembersInjector(presenterProvider, thirdPartyLoginHelperProvider, navigatorProvider);
  }

  /**
   * Sets the presenter, then the login helper, then the navigator, calling each provider's get
   * once per fragment. Whether fragments share an instance depends on each provider's scope.
   */
  @Override
  public void injectMembers(RegisterFirstFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectThirdPartyLoginHelper(instance, thirdPartyLoginHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Each static setter assigns a single field directly, so one dependency can be set without the
   * providers or the other fields.
   */
  @InjectedFieldSignature("com.branorix.auth.register.RegisterFirstFragment.presenter")
  public static void injectPresenter(RegisterFirstFragment instance,
      RegisterFirstPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.branorix.auth.register.RegisterFirstFragment.thirdPartyLoginHelper")
  public static void injectThirdPartyLoginHelper(RegisterFirstFragment instance,
      ThirdPartyLoginHelper thirdPartyLoginHelper) {
    instance.thirdPartyLoginHelper = thirdPartyLoginHelper;
  }

  @InjectedFieldSignature("com.branorix.auth.register.RegisterFirstFragment.navigator")
  public static void injectNavigator(RegisterFirstFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
