package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.usecases.DownloadLessonUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() produces a separate use case. Only the dependencies behind the providers can be
 * shared.
 */
public final class ApplicationModule_ProvideDownloadLessonUseCaseFactory implements Factory<DownloadLessonUseCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  /**
   * Fields follow the module method's order: repository, background scheduler, then UI scheduler.
   */
  public ApplicationModule_ProvideDownloadLessonUseCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DownloadLessonUseCase get() {
    // All three providers are read on every call, so scoped bindings return shared instances while
    // unscoped ones are rebuilt.
    return provideDownloadLessonUseCase(productRepositoryProvider.get(), backgroundSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ApplicationModule_ProvideDownloadLessonUseCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider) {
    return new ApplicationModule_ProvideDownloadLessonUseCaseFactory(productRepositoryProvider, backgroundSchedulerProvider, uiSchedulerProvider);
  }

  public static DownloadLessonUseCase provideDownloadLessonUseCase(
      ProductRepository productRepository, BackgroundSchedulerProvider backgroundSchedulerProvider,
      UISchedulerProvider uiSchedulerProvider) {
    // A null from the module method throws NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(ApplicationModule.provideDownloadLessonUseCase(productRepository, backgroundSchedulerProvider, uiSchedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
