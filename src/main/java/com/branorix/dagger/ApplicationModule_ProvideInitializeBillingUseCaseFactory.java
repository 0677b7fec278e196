/*
 * Produces an InitializeBillingUseCase from a background scheduler provider, a UI scheduler
 * provider and a GoogleBilling object. get() reads the three providers in that order, passes the
 * values to the static ApplicationModule.provideInitializeBillingUseCase, and rejects a null
 * result. A new module call is made on every get().
 */
package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.billing.GoogleBilling;
import com.branorix.premiumcontent.usecases.InitializeBillingUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInitializeBillingUseCaseFactory implements Factory<InitializeBillingUseCase> {
  /**
   * The billing dependency comes from its own provider, so whatever that provider yields (shared
   * or fresh) is what this use case receives.
   */
  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  private final Provider<GoogleBilling> billingProvider;

  public ApplicationModule_ProvideInitializeBillingUseCaseFactory(
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider, Provider<GoogleBilling> billingProvider) {
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public InitializeBillingUseCase get() {
    // No value is stored between calls, so two get() calls invoke the module twice.
    return provideInitializeBillingUseCase(backgroundSchedulerProvider.get(), uiSchedulerProvider.get(), billingProvider.get());
  }

  public static ApplicationModule_ProvideInitializeBillingUseCaseFactory create(
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider, Provider<GoogleBilling> billingProvider) {
    return new ApplicationModule_ProvideInitializeBillingUseCaseFactory(backgroundSchedulerProvider, uiSchedulerProvider, billingProvider);
  }

  public static InitializeBillingUseCase provideInitializeBillingUseCase(
      BackgroundSchedulerProvider backgroundSchedulerProvider, UISchedulerProvider uiSchedulerProvider,
      GoogleBilling billing) {
    // Null from the module throws a NullPointerException with the given message rather than
    // returning null.
    return Preconditions.checkNotNull(ApplicationModule.provideInitializeBillingUseCase(backgroundSchedulerProvider, uiSchedulerProvider, billing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
