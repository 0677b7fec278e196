/*
 * Dagger factory for UnlockFreeLessonUseCase. It keeps providers for the repository, both
 * schedulers and the download use case. Each get() pulls one value from every provider and builds
 * a new use case, create wraps providers in a factory, and newInstance builds the use case from
 * ready values.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.premiumcontent.repository.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnlockFreeLessonUseCase_Factory implements Factory<UnlockFreeLessonUseCase> {
  /**
   * Providers are held without being called, so no dependency is obtained until get() runs.
   */
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  private final Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider;

  public UnlockFreeLessonUseCase_Factory(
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
    // A new use case is built on every call. Whether the download use case inside it is shared
    // depends on its provider.
    return newInstance(productRepositoryProvider.get(), backgroundSchedulerProvider.get(), uiSchedulerProvider.get(), downloadLessonUseCaseProvider.get());
  }

  public static UnlockFreeLessonUseCase_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider,
      Provider<DownloadLessonUseCase> downloadLessonUseCaseProvider) {
    return new UnlockFreeLessonUseCase_Factory(productRepositoryProvider, backgroundSchedulerProvider, uiSchedulerProvider, downloadLessonUseCaseProvider);
  }

  /**
   * Argument order follows the constructor: repository, background scheduler, UI scheduler,
   * download use case.
   */
  public static UnlockFreeLessonUseCase newInstance(ProductRepository productRepository,
      BackgroundSchedulerProvider schedulerProvider, UISchedulerProvider uiSchedulerProvider,
      DownloadLessonUseCase downloadLessonUseCase) {
    return new UnlockFreeLessonUseCase(productRepository, schedulerProvider, uiSchedulerProvider, downloadLessonUseCase);
  }
}
