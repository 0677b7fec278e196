/*
 * Supplies Dagger with an UnlockFreeLessonUseCase built by ApplicationModule from a
 * ProductRepository, the background and UI scheduler providers and a DownloadLessonUseCase. The
 * constructor and create() only store the four providers. No dependency is resolved until get()
 * runs. get() then asks each provider in argument order and passes the results to the static
 * provide method, which rejects a null result from the module.
 */
package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.usecases.DownloadLessonUseCase;
import com.branorix.premiumcontent.usecases.UnlockFreeLessonUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUnlockFreeLessonUseCaseFactory implements Factory<UnlockFreeLessonUseCase> {
  /**
   * The four provider fields keep the order in which get() and the module method take their
   * arguments.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  private final Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider;

  public ApplicationModule_ProvideUnlockFreeLessonUseCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.downloadLessonUseCaseProvider = downloadLessonUseCaseProvider;
  }

  @Override
  public UnlockFreeLessonUseCase get() {
    // Every call asks all four providers again. Whether that yields fresh or shared instances
    // depends on how those providers were bound, not on this factory.
    return provideUnlockFreeLessonUseCase(
        productRepositoryProvider.get(),
        backgroundSchedulerProvider.get(),
        uiSchedulerProvider.get(),
        downloadLessonUseCaseProvider.get());
  }

  /**
   * This builds the same factory as the constructor, without resolving anything yet.
   */
  public static ApplicationModule_ProvideUnlockFreeLessonUseCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider) {
    return new ApplicationModule_ProvideUnlockFreeLessonUseCaseFactory(
        productRepositoryProvider,
        backgroundSchedulerProvider,
        uiSchedulerProvider,
        downloadLessonUseCaseProvider);
  }

  /**
   * Takes already resolved dependencies, so it can be called without a factory instance. If
   * ApplicationModule returns null, checkNotNull throws a NullPointerException with the message
   * below instead of handing null onward.
   */
  public static UnlockFreeLessonUseCase provideUnlockFreeLessonUseCase(
      ProductRepository productRepository,
      BackgroundSchedulerProvider backgroundSchedulerProvider,
      UISchedulerProvider uiSchedulerProvider,
      DownloadLessonUseCase downloadLessonUseCase) {
    return Preconditions.checkNotNull(
        ApplicationModule.provideUnlockFreeLessonUseCase(
            productRepository,
            backgroundSchedulerProvider,
            uiSchedulerProvider,
            downloadLessonUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
