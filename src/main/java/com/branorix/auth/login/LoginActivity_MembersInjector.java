/*
 * Fills LoginActivity's presenter, navigator and thirdPartyLoginHelper fields from three Dagger
 * providers, which are held from construction and queried each time an activity is injected.
 */
package com.branorix.auth.login;

import com.branorix.auth.ThirdPartyLoginHelper;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider;

  /**
   * Stores the providers without calling them. Instances are fetched only when injectMembers runs.
   */
  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.thirdPartyLoginHelperProvider = thirdPartyLoginHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider) {
    return new LoginActivity_MembersInjector(presenterProvider, navigatorProvider, thirdPartyLoginHelperProvider);
  }

  /**
   * Calls get on each provider once per injected activity and sets presenter, then navigator, then
   * the login helper. Whether two activities share an instance depends on how each provider is
   * scoped.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectThirdPartyLoginHelper(instance, thirdPartyLoginHelperProvider.get());
  }

  /**
   * Each static setter writes a single field directly, so one field can be set without a provider
   * or the other fields.
   */
  @InjectedFieldSignature("com.branorix.auth.login.LoginActivity.presenter")
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.branorix.auth.login.LoginActivity.navigator")
  public static void injectNavigator(LoginActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.branorix.auth.login.LoginActivity.thirdPartyLoginHelper")
  public static void injectThirdPartyLoginHelper(LoginActivity instance,
      ThirdPartyLoginHelper thirdPartyLoginHelper) {
    instance.thirdPartyLoginHelper = thirdPartyLoginHelper;
  }
}
