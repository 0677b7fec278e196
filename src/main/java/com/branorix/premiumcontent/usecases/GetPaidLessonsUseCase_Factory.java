/*
 * Dagger factory for GetPaidLessonsUseCase. It keeps one Provider per constructor dependency, and
 * each get() asks every provider for a value and builds a new use case from them. create wraps a
 * set of providers in a factory, and newInstance builds the use case directly from ready values.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.billing.GoogleBilling;
import com.branorix.language.LanguageProvider;
import com.branorix.premiumcontent.repository.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPaidLessonsUseCase_Factory implements Factory<GetPaidLessonsUseCase> {
  /**
   * Providers are stored without being called, so no dependency is obtained until get() runs.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  private final Provider<LanguageProvider> languageProvider;

  private final Provider<GoogleBilling> googleBillingProvider;

  public GetPaidLessonsUseCase_Factory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<GoogleBilling> googleBillingProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.languageProvider = languageProvider;
    this.googleBillingProvider = googleBillingProvider;
  }

  @Override
  public GetPaidLessonsUseCase get() {
    // A new use case is built on every call. Whether its dependencies are shared between calls
    // depends on the providers passed in, not on this factory.
    return newInstance(productRepositoryProvider.get(), backgroundSchedulerProvider.get(), uiSchedulerProvider.get(), languageProvider.get(), googleBillingProvider.get());
  }

  public static GetPaidLessonsUseCase_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<GoogleBilling> googleBillingProvider) {
    // Takes the providers in the same order as the constructor, so callers must keep repository,
    // background scheduler, UI scheduler, language and billing in that sequence.
    return new GetPaidLessonsUseCase_Factory(productRepositoryProvider, backgroundSchedulerProvider, uiSchedulerProvider, languageProvider, googleBillingProvider);
  }

  /**
   * Argument order matches the GetPaidLessonsUseCase constructor: repository, background
   * scheduler, UI scheduler, language provider, billing.
   */
  public static GetPaidLessonsUseCase newInstance(ProductRepository productRepository,
      BackgroundSchedulerProvider schedulerProvider, UISchedulerProvider uiSchedulerProvider,
      LanguageProvider languageProvider, GoogleBilling googleBilling) {
    return new GetPaidLessonsUseCase(productRepository, schedulerProvider, uiSchedulerProvider, languageProvider, googleBilling);
  }
}
