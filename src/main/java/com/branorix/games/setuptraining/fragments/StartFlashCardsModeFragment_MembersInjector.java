/*
 * Dagger members injector that fills StartFlashCardsModeFragment's languageProvider field from a
 * Provider. injectMembers calls get() on the provider for each injection and hands the result to
 * injectLanguageProvider. That method assigns the field directly, which requires the field to be
 * non-private and in the same package.
 */
package com.branorix.games.setuptraining.fragments;

import com.branorix.language.LanguageProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class StartFlashCardsModeFragment_MembersInjector implements MembersInjector<StartFlashCardsModeFragment> {
  private final Provider<LanguageProvider> languageProvider;

  public StartFlashCardsModeFragment_MembersInjector(Provider<LanguageProvider> languageProvider) {
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<StartFlashCardsModeFragment> create(Provider<LanguageProvider> languageProvider) {
    return new StartFlashCardsModeFragment_MembersInjector(languageProvider);
  }

  @Override
  public void injectMembers(StartFlashCardsModeFragment instance) {
    injectLanguageProvider(instance, languageProvider.get());
  }

  @InjectedFieldSignature("com.branorix.games.setuptraining.fragments.StartFlashCardsModeFragment.languageProvider")
  public static void injectLanguageProvider(StartFlashCardsModeFragment instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
