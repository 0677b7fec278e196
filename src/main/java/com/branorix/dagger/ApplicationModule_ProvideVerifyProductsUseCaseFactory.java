/*
 * Supplies Dagger with a VerifyProductsUseCase built by ApplicationModule from a ProductRepository
 * and the background and UI scheduler providers. The constructor and create() only store the
 * providers. get() resolves all three in argument order on each call and routes them through the
 * static provide method, which turns a null module result into an exception.
 */
package com.branorix.dagger;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.usecases.VerifyProductsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVerifyProductsUseCaseFactory implements Factory<VerifyProductsUseCase> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  public ApplicationModule_ProvideVerifyProductsUseCaseFactory(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public VerifyProductsUseCase get() {
    // Each call asks the three providers afresh, so instance sharing is decided by their bindings
    // rather than here.
    return provideVerifyProductsUseCase(
        productRepositoryProvider.get(),
        backgroundSchedulerProvider.get(),
        uiSchedulerProvider.get());
  }

  /**
   * This only wraps the given providers, so nothing is resolved at creation time.
   */
  public static ApplicationModule_ProvideVerifyProductsUseCaseFactory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider) {
    return new ApplicationModule_ProvideVerifyProductsUseCaseFactory(
        productRepositoryProvider,
        backgroundSchedulerProvider,
        uiSchedulerProvider);
  }

  /**
   * Usable without a factory instance. A null from ApplicationModule.provideVerifyProductsUseCase
   * makes checkNotNull throw a NullPointerException carrying the message below.
   */
  public static VerifyProductsUseCase provideVerifyProductsUseCase(
      ProductRepository productRepository,
      BackgroundSchedulerProvider backgroundSchedulerProvider,
      UISchedulerProvider uiSchedulerProvider) {
    return Preconditions.checkNotNull(
        ApplicationModule.provideVerifyProductsUseCase(
            productRepository,
            backgroundSchedulerProvider,
            uiSchedulerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
