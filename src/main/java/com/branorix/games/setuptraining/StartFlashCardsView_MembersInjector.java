/*
 * Dagger members injector for StartFlashCardsView. It holds a single LanguageProvider provider and
 * assigns its value to the view's package-private field when injectMembers is called.
 */
package com.branorix.games.setuptraining;

import com.branorix.language.LanguageProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class StartFlashCardsView_MembersInjector implements MembersInjector<StartFlashCardsView> {
  private final Provider<LanguageProvider> languageProvider;

  public StartFlashCardsView_MembersInjector(Provider<LanguageProvider> languageProvider) {
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<StartFlashCardsView> create(
      Provider<LanguageProvider> languageProvider) {
    return new StartFlashCardsView_MembersInjector(languageProvider);
  }

  @Override
  public void injectMembers(StartFlashCardsView instance) {
    // A value is fetched from the provider on each injection, not when the injector is created.
    injectLanguageProvider(instance, languageProvider.get());
  }

  @InjectedFieldSignature("com.branorix.games.setuptraining.StartFlashCardsView.languageProvider")
  public static void injectLanguageProvider(StartFlashCardsView instance,
      LanguageProvider languageProvider) {
    // A direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.languageProvider = languageProvider;
  }
}
