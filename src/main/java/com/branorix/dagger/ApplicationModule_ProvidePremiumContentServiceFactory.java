/*
 * Assembles a PremiumContentService from six use cases: getting paid lessons, unlocking a free
 * lesson, initializing billing, purchasing, downloading and verifying products. get() resolves all
 * six providers, hands the results to the static ApplicationModule.providePremiumContentService,
 * and rejects a null result. This sits at the top of the premium-content dependencies: some of
 * those use cases are themselves built by factories that read the repository, schedulers and
 * billing object, so one get() can start a chain of module calls. Which of these objects are
 * shared or rebuilt depends on the providers passed in, since this class keeps nothing between
 * calls.
 */
package com.branorix.dagger;

import com.branorix.premiumcontent.usecases.DownloadLessonUseCase;
import com.branorix.premiumcontent.usecases.GetPaidLessonsUseCase;
import com.branorix.premiumcontent.usecases.InitializeBillingUseCase;
import com.branorix.premiumcontent.usecases.PremiumContentService;
import com.branorix.premiumcontent.usecases.PurchaseLessonUseCase;
import com.branorix.premiumcontent.usecases.UnlockFreeLessonUseCase;
import com.branorix.premiumcontent.usecases.VerifyProductsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePremiumContentServiceFactory implements Factory<PremiumContentService> {
  /**
   * The six provider fields mirror the six module parameters one to one. Adding a use case means
   * changing the fields, the constructor, create(), get() and the static method together.
   */
  private final Provider<GetPaidLessonsUseCase> getPaidLessonsUseCaseProvider;

  private final Provider<UnlockFreeLessonUseCase> unlockFreeLessonUseCaseProvider;

  private final Provider<InitializeBillingUseCase> initializeBillingUseCaseProvider;

  private final Provider<PurchaseLessonUseCase> purchaseLessonUseCaseProvider;

  private final Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider;

  private final Provider<VerifyProductsUseCase> verifyProductsUseCaseProvider;

  /**
   * The constructor only stores the providers; no dependency is resolved until get().
   */
  public ApplicationModule_ProvidePremiumContentServiceFactory(
      Provider<GetPaidLessonsUseCase> getPaidLessonsUseCaseProvider,
      Provider<UnlockFreeLessonUseCase> unlockFreeLessonUseCaseProvider,
      Provider<InitializeBillingUseCase> initializeBillingUseCaseProvider,
      Provider<PurchaseLessonUseCase> purchaseLessonUseCaseProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider,
      Provider<VerifyProductsUseCase> verifyProductsUseCaseProvider) {
    this.getPaidLessonsUseCaseProvider = getPaidLessonsUseCaseProvider;
    this.unlockFreeLessonUseCaseProvider = unlockFreeLessonUseCaseProvider;
    this.initializeBillingUseCaseProvider = initializeBillingUseCaseProvider;
    this.purchaseLessonUseCaseProvider = purchaseLessonUseCaseProvider;
    this.downloadLessonUseCaseProvider = downloadLessonUseCaseProvider;
    this.verifyProductsUseCaseProvider = verifyProductsUseCaseProvider;
  }

  @Override
  public PremiumContentService get() {
    // The providers are evaluated left to right in field order. If any provider throws,
    // construction stops there and the remaining use cases are not built.
    return providePremiumContentService(getPaidLessonsUseCaseProvider.get(), unlockFreeLessonUseCaseProvider.get(), initializeBillingUseCaseProvider.get(), purchaseLessonUseCaseProvider.get(), downloadLessonUseCaseProvider.get(), verifyProductsUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static ApplicationModule_ProvidePremiumContentServiceFactory create(
      Provider<GetPaidLessonsUseCase> getPaidLessonsUseCaseProvider,
      Provider<UnlockFreeLessonUseCase> unlockFreeLessonUseCaseProvider,
      Provider<InitializeBillingUseCase> initializeBillingUseCaseProvider,
      Provider<PurchaseLessonUseCase> purchaseLessonUseCaseProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider,
      Provider<VerifyProductsUseCase> verifyProductsUseCaseProvider) {
    return new ApplicationModule_ProvidePremiumContentServiceFactory(getPaidLessonsUseCaseProvider, unlockFreeLessonUseCaseProvider, initializeBillingUseCaseProvider, purchaseLessonUseCaseProvider, downloadLessonUseCaseProvider, verifyProductsUseCaseProvider);
  }

  public static PremiumContentService providePremiumContentService(
      GetPaidLessonsUseCase getPaidLessonsUseCase, UnlockFreeLessonUseCase unlockFreeLessonUseCase,
      InitializeBillingUseCase initializeBillingUseCase, PurchaseLessonUseCase purchaseLessonUseCase,
      DownloadLessonUseCase downloadLessonUseCase, VerifyProductsUseCase verifyProductsUseCase) {
    // Lets a caller that already has all six use cases build the service without providers. A null
    // from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(ApplicationModule.providePremiumContentService(getPaidLessonsUseCase, unlockFreeLessonUseCase, initializeBillingUseCase, purchaseLessonUseCase, downloadLessonUseCase, verifyProductsUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
