/*
 * Dagger members injector for FlashCardsActivity. It holds one provider for each injected field.
 * injectMembers asks each provider for a value and assigns it. The two navigation fields belong to
 * NavigationActivity and are set through that class's static injector methods; languageProvider is
 * written directly here.
 */
package com.branorix.games.setuptraining;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FlashCardsActivity_MembersInjector implements MembersInjector<FlashCardsActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  /**
   * The providers are stored as they are; no value is fetched until injectMembers runs.
   */
  public FlashCardsActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<FlashCardsActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider) {
    return new FlashCardsActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider);
  }

  @Override
  public void injectMembers(FlashCardsActivity instance) {
    // Fields from the superclass are set before the subclass's own field.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Each call to get() on a provider may give a new or a shared instance, depending on how that
    // binding is scoped.
    injectLanguageProvider(instance, languageProvider.get());
  }

  /**
   * The annotation names the exact field this static method writes.
   */
  @InjectedFieldSignature("com.branorix.games.setuptraining.FlashCardsActivity.languageProvider")
  public static void injectLanguageProvider(FlashCardsActivity instance,
      LanguageProvider languageProvider) {
    // A direct write works because the field is package-private and this class is in the same
    // package.
    instance.languageProvider = languageProvider;
  }
}
