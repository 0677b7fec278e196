/*
 * Sets RegisterActivity's thirdPartyLoginHelper field from a Dagger provider, which is stored at
 * construction and queried at each injection.
 */
package com.branorix.auth.register;

import com.branorix.auth.ThirdPartyLoginHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider;

  public RegisterActivity_MembersInjector(
      Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider) {
    this.thirdPartyLoginHelperProvider = thirdPartyLoginHelperProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<ThirdPartyLoginHelper> thirdPartyLoginHelperProvider) {
    return new RegisterActivity_MembersInjector(thirdPartyLoginHelperProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Calls get once per injected activity, so each activity receives whatever instance the
    // provider returns at that moment.
    injectThirdPartyLoginHelper(instance, thirdPartyLoginHelperProvider.get());
  }

  /**
   * Writes the field directly, which lets a helper be assigned without a provider.
   */
  @InjectedFieldSignature("com.branorix.auth.register.RegisterActivity.thirdPartyLoginHelper")
  public static void injectThirdPartyLoginHelper(RegisterActivity instance,
      ThirdPartyLoginHelper thirdPartyLoginHelper) {
    instance.thirdPartyLoginHelper = thirdPartyLoginHelper;
  }
}
