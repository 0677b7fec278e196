/*
 * Supplies a LanguageProvider by passing a Context, read from its provider on each get(), to
 * provideLanguageHelper on a held ApplicationModule instance, and rejecting null.
 */
package com.branorix.dagger;

import android.content.Context;

import com.branorix.language.LanguageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLanguageHelperFactory implements Factory<LanguageProvider> {
  /**
   * Held because provideLanguageHelper is invoked on a module instance rather than statically.
   */
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideLanguageHelperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageProvider get() {
    return provideLanguageHelper(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideLanguageHelperFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideLanguageHelperFactory(module, contextProvider);
  }

  public static LanguageProvider provideLanguageHelper(ApplicationModule instance, Context context) {
    // The result type is LanguageProvider even though the module method is named
    // provideLanguageHelper. A null return throws a NullPointerException.
    return Preconditions.checkNotNull(instance.provideLanguageHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
