/*
 * Supplies GoogleBilling objects. Each get() takes a Context from its provider, passes it to
 * provideGoogleBilling on a held ApplicationModule instance, and turns a null result into a
 * NullPointerException.
 */
package com.branorix.dagger;

import android.content.Context;

import com.branorix.billing.GoogleBilling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGoogleBillingFactory implements Factory<GoogleBilling> {
  /**
   * Needed because provideGoogleBilling is called on a module instance, unlike the static module
   * calls in the factories here that hold no module field.
   */
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideGoogleBillingFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleBilling get() {
    return provideGoogleBilling(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideGoogleBillingFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideGoogleBillingFactory(module, contextProvider);
  }

  public static GoogleBilling provideGoogleBilling(ApplicationModule instance, Context context) {
    // The instance is passed in explicitly so this static path works without a factory object.
    return Preconditions.checkNotNull(instance.provideGoogleBilling(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
