/*
 * Dagger members injector that sets languageProvider on a PlayVocabularySoundsFragment. A Provider
 * is held, and a LanguageProvider is fetched from it each time injectMembers runs.
 */
package com.branorix.vocabulary;

import com.branorix.language.LanguageProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PlayVocabularySoundsFragment_MembersInjector implements MembersInjector<PlayVocabularySoundsFragment> {
  private final Provider<LanguageProvider> languageProvider;

  public PlayVocabularySoundsFragment_MembersInjector(Provider<LanguageProvider> languageProviderProvider) {
    this.languageProvider = languageProviderProvider;
  }

  public static MembersInjector<PlayVocabularySoundsFragment> create(Provider<LanguageProvider> languageProviderProvider) {
      return new PlayVocabularySoundsFragment_MembersInjector(languageProviderProvider);
  }

  @Override
  public void injectMembers(PlayVocabularySoundsFragment instance) {
    // A get per call, so whether fragments share one instance depends on the provider's scope.
    injectLanguageProvider(instance, languageProvider.get());
  }

  @InjectedFieldSignature("com.branorix.vocabulary.PlayVocabularySoundsFragment.languageProvider")
  public static void injectLanguageProvider(PlayVocabularySoundsFragment instance, LanguageProvider languageProvider) {
    // Assigns the field directly, which is why it cannot be private.
    instance.languageProvider = languageProvider;
  }
}
