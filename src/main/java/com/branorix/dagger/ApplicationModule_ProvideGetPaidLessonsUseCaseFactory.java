/*
 * Builds a GetPaidLessonsUseCase by reading a product repository, background and UI scheduler
 * providers, a language provider and a billing object from five injected providers, then passing
 * them to the static ApplicationModule.provideGetPaidLessonsUseCase. The providers are fixed at
 * construction. Each get() call reads them again and calls the module again, so this class caches
 * no result.
 */
package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.billing.GoogleBilling;
import com.branorix.language.LanguageProvider;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.usecases.GetPaidLessonsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetPaidLessonsUseCaseFactory implements Factory<GetPaidLessonsUseCase> {
  /**
   * All five provider fields are final and are read only inside get(), so dependencies are
   * resolved when a use case is requested, not when this factory is built.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  private final Provider<LanguageProvider> languageProvider;

  private final Provider<GoogleBilling> googleBillingProvider;

  public ApplicationModule_ProvideGetPaidLessonsUseCaseFactory(Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider, Provider<LanguageProvider> languageProvider,
      Provider<GoogleBilling> googleBillingProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.languageProvider = languageProvider;
    this.googleBillingProvider = googleBillingProvider;
  }

  @Override
  public GetPaidLessonsUseCase get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order:
    // repository, background scheduler, UI scheduler, language, then billing. If one throws, the
    // later ones are never asked.
    return provideGetPaidLessonsUseCase(productRepositoryProvider.get(), backgroundSchedulerProvider.get(), uiSchedulerProvider.get(), languageProvider.get(), googleBillingProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameters and result.
   */
  public static ApplicationModule_ProvideGetPaidLessonsUseCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider, Provider<LanguageProvider> languageProvider,
      Provider<GoogleBilling> googleBillingProvider) {
    return new ApplicationModule_ProvideGetPaidLessonsUseCaseFactory(productRepositoryProvider, backgroundSchedulerProvider, uiSchedulerProvider, languageProvider, googleBillingProvider);
  }

  public static GetPaidLessonsUseCase provideGetPaidLessonsUseCase(ProductRepository productRepository,
      BackgroundSchedulerProvider backgroundSchedulerProvider, UISchedulerProvider uiSchedulerProvider,
      LanguageProvider languageProvider, GoogleBilling billing) {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of passing null onward. Callers that already hold the five objects can call this static
    // method directly and skip the providers.
    return Preconditions.checkNotNull(ApplicationModule.provideGetPaidLessonsUseCase(productRepository, backgroundSchedulerProvider, uiSchedulerProvider, languageProvider, billing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
