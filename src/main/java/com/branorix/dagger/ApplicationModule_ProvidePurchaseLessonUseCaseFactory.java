/*
 * Builds a PurchaseLessonUseCase from a product repository, background and UI scheduler providers,
 * a GoogleBilling object and a DownloadLessonUseCase. get() reads the five providers in that order
 * and passes them to the static ApplicationModule.providePurchaseLessonUseCase, rejecting null.
 * Because the download use case is an input, one get() here also resolves whatever the download
 * provider needs.
 */
package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.billing.GoogleBilling;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.usecases.DownloadLessonUseCase;
import com.branorix.premiumcontent.usecases.PurchaseLessonUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePurchaseLessonUseCaseFactory implements Factory<PurchaseLessonUseCase> {
  /**
   * The repository is taken from a provider per request, so whether purchase and other use cases
   * share one repository depends on that provider, not on this class.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  private final Provider<GoogleBilling> googleBillingProvider;

  /**
   * A purchase depends on the download use case, so a provider for DownloadLessonUseCase must be
   * supplied when this factory is built.
   */
  private final Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider;

  public ApplicationModule_ProvidePurchaseLessonUseCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider, Provider<GoogleBilling> googleBillingProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.googleBillingProvider = googleBillingProvider;
    this.downloadLessonUseCaseProvider = downloadLessonUseCaseProvider;
  }

  @Override
  public PurchaseLessonUseCase get() {
    // Each call resolves all five providers again and makes a new module call. No earlier result
    // is reused.
    return providePurchaseLessonUseCase(productRepositoryProvider.get(), backgroundSchedulerProvider.get(), uiSchedulerProvider.get(), googleBillingProvider.get(), downloadLessonUseCaseProvider.get());
  }

  public static ApplicationModule_ProvidePurchaseLessonUseCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider, Provider<GoogleBilling> googleBillingProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider) {
    return new ApplicationModule_ProvidePurchaseLessonUseCaseFactory(productRepositoryProvider, backgroundSchedulerProvider, uiSchedulerProvider, googleBillingProvider, downloadLessonUseCaseProvider);
  }

  public static PurchaseLessonUseCase providePurchaseLessonUseCase(ProductRepository repository,
      BackgroundSchedulerProvider backgroundSchedulerProvider, UISchedulerProvider uiSchedulerProvider,
      GoogleBilling billing, DownloadLessonUseCase downloadLessonUseCase) {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(ApplicationModule.providePurchaseLessonUseCase(repository, backgroundSchedulerProvider, uiSchedulerProvider, billing, downloadLessonUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
