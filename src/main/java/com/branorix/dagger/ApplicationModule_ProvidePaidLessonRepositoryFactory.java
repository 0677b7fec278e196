/*
 * Supplies the ProductRepository used by the paid-lesson use cases. get() reads a Context, a
 * background scheduler provider and a UI scheduler provider, then calls the static
 * ApplicationModule.providePaidLessonRepository with them and rejects null. Nothing is cached
 * here, so each get() yields whatever a fresh module call returns.
 */
package com.branorix.dagger;

import android.content.Context;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.premiumcontent.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePaidLessonRepositoryFactory implements Factory<ProductRepository> {
  /**
   * The Context provider is read only inside get(), so the Context is fetched per request.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider;

  private final Provider<UISchedulerProvider> uiSchedulerProvider;

  public ApplicationModule_ProvidePaidLessonRepositoryFactory(Provider<Context> contextProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ProductRepository get() {
    // Providers are queried in argument order: context, then background scheduler, then UI
    // scheduler.
    return providePaidLessonRepository(contextProvider.get(), backgroundSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ApplicationModule_ProvidePaidLessonRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<BackgroundSchedulerProvider> backgroundSchedulerProvider,
      Provider<UISchedulerProvider> uiSchedulerProvider) {
    return new ApplicationModule_ProvidePaidLessonRepositoryFactory(contextProvider, backgroundSchedulerProvider, uiSchedulerProvider);
  }

  public static ProductRepository providePaidLessonRepository(Context context,
      BackgroundSchedulerProvider backgroundSchedulerProvider,
      UISchedulerProvider uiSchedulerProvider) {
    // Returns ProductRepository although the module method is named for a paid lesson repository.
    // A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(ApplicationModule.providePaidLessonRepository(context, backgroundSchedulerProvider, uiSchedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
