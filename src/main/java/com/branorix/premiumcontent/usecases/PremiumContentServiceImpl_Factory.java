/*
 * Dagger factory for PremiumContentServiceImpl. It stores one Provider for each of the six use
 * cases the service needs, and every get() pulls a value from each provider and builds a new
 * service. create bundles providers into a factory, and newInstance builds the service from ready
 * instances.
 */
package com.branorix.premiumcontent.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumContentServiceImpl_Factory implements Factory<PremiumContentServiceImpl> {
  /**
   * Providers are kept as they are, so no use case is created until get() is called.
   */
  private final Provider<GetPaidLessonsUseCase> getPaidLessonsUseCaseProvider;

  private final Provider<UnlockFreeLessonUseCase> unlockFreeLessonUseCaseProvider;

  private final Provider<InitializeBillingUseCase> initializeBillingUseCaseProvider;

  private final Provider<PurchaseLessonUseCase> purchaseLessonUseCaseProvider;

  private final Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider;

  private final Provider<VerifyProductsUseCase> verifyProductsUseCaseProvider;

  public PremiumContentServiceImpl_Factory(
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
  public PremiumContentServiceImpl get() {
    // A new service is built on every call. Whether the use cases inside it are shared depends on
    // the providers passed in.
    return newInstance(getPaidLessonsUseCaseProvider.get(), unlockFreeLessonUseCaseProvider.get(), initializeBillingUseCaseProvider.get(), purchaseLessonUseCaseProvider.get(), downloadLessonUseCaseProvider.get(), verifyProductsUseCaseProvider.get());
  }

  /**
   * Takes providers in the constructor's order: paid lessons, free-lesson unlock, billing
   * initialization, purchase, download, verification. Passing two providers of the same type in
   * swapped positions would not compile, because each parameter has a distinct type.
   */
  public static PremiumContentServiceImpl_Factory create(
      Provider<GetPaidLessonsUseCase> getPaidLessonsUseCaseProvider,
      Provider<UnlockFreeLessonUseCase> unlockFreeLessonUseCaseProvider,
      Provider<InitializeBillingUseCase> initializeBillingUseCaseProvider,
      Provider<PurchaseLessonUseCase> purchaseLessonUseCaseProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider,
      Provider<VerifyProductsUseCase> verifyProductsUseCaseProvider) {
    return new PremiumContentServiceImpl_Factory(getPaidLessonsUseCaseProvider, unlockFreeLessonUseCaseProvider, initializeBillingUseCaseProvider, purchaseLessonUseCaseProvider, downloadLessonUseCaseProvider, verifyProductsUseCaseProvider);
  }

  /**
   * Forwards the arguments in the order the PremiumContentServiceImpl constructor declares them:
   * paid lessons, unlock, initialize, purchase, download, verify. This differs from the order in
   * which that constructor assigns its fields.
   */
  public static PremiumContentServiceImpl newInstance(GetPaidLessonsUseCase getPaidLessonsUseCase,
      UnlockFreeLessonUseCase unlockFreeLessonUseCase,
      InitializeBillingUseCase initializeBillingUseCase,
      PurchaseLessonUseCase purchaseLessonUseCase, DownloadLessonUseCase downloadLessonUseCase,
      VerifyProductsUseCase verifyProductsUseCase) {
    return new PremiumContentServiceImpl(getPaidLessonsUseCase, unlockFreeLessonUseCase, initializeBillingUseCase, purchaseLessonUseCase, downloadLessonUseCase, verifyProductsUseCase);
  }
}
