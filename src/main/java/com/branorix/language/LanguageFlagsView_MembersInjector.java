package com.branorix.language;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the view's languageProvider field from a Provider, calling get() again on each
 * injectMembers call, so the binding scope decides whether instances are shared.
 */
public final class LanguageFlagsView_MembersInjector implements MembersInjector<LanguageFlagsView> {
  private final Provider<LanguageProvider> languageProvider;

  public LanguageFlagsView_MembersInjector(Provider<LanguageProvider> languageProvider) {
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<LanguageFlagsView> create(
      Provider<LanguageProvider> languageProvider) {
    return new LanguageFlagsView_MembersInjector(languageProvider);
  }

  @Override
  public void injectMembers(LanguageFlagsView instance) {
    injectLanguageProvider(instance, languageProvider.get());
  }

  /**
   * Writes the field directly, which is why LanguageFlagsView's languageProvider field cannot be
   * private.
   */
  @InjectedFieldSignature("com.branorix.language.LanguageFlagsView.languageProvider")
  public static void injectLanguageProvider(
      LanguageFlagsView instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
