/*
 * Sets the languageProvider field of a TrainingLogicService from a Provider, calling get on that
 * Provider each time injectMembers runs. The static setter writes the package-private field
 * directly, which the shared package allows, so the field is filled without any setter on the
 * service.
 */
package com.branorix.games.logic;

import com.branorix.language.LanguageProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TrainingLogicService_MembersInjector implements MembersInjector<TrainingLogicService> {
  private final Provider<LanguageProvider> languageProvider;

  public TrainingLogicService_MembersInjector(Provider<LanguageProvider> languageProvider) {
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<TrainingLogicService> create(
      Provider<LanguageProvider> languageProvider) {
    return new TrainingLogicService_MembersInjector(languageProvider);
  }

  @Override
  public void injectMembers(TrainingLogicService instance) {
    injectLanguageProvider(instance, languageProvider.get());
  }

  @InjectedFieldSignature("com.branorix.games.logic.TrainingLogicService.languageProvider")
  public static void injectLanguageProvider(
      TrainingLogicService instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
