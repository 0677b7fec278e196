package com.branorix.dagger;

import android.content.Context;

import com.branorix.language.LanguageProvider;
import com.branorix.lesson.LastExpandedHeadlineController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Nothing is cached here: every get() builds a new controller from the current provider values.
 */
public final class ApplicationModule_LastExpandedHeadlineControllerFactory implements Factory<LastExpandedHeadlineController> {
  private final Provider<Context> contextProvider;

  private final Provider<LanguageProvider> languageProvider;

  public ApplicationModule_LastExpandedHeadlineControllerFactory(
      Provider<Context> contextProvider, Provider<LanguageProvider> languageProvider) {
    this.contextProvider = contextProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public LastExpandedHeadlineController get() {
    // A singleton LanguageProvider returns the same instance on each call even though the
    // controller itself is new.
    return lastExpandedHeadlineController(contextProvider.get(), languageProvider.get());
  }

  public static ApplicationModule_LastExpandedHeadlineControllerFactory create(
      Provider<Context> contextProvider, Provider<LanguageProvider> languageProvider) {
    return new ApplicationModule_LastExpandedHeadlineControllerFactory(contextProvider, languageProvider);
  }

  public static LastExpandedHeadlineController lastExpandedHeadlineController(Context context,
      LanguageProvider languageProvider) {
    // If the module method returns null, this throws NullPointerException with the given message,
    // because that method is not @Nullable.
    return Preconditions.checkNotNull(ApplicationModule.lastExpandedHeadlineController(context, languageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
