/*
 * Fills GameActivity's injected fields from Dagger providers. injectMembers first sets the two
 * fields inherited from NavigationActivity through that class's own injector helpers, then sets
 * the activity's languageProvider. Each call asks every provider once with get(), so scoping
 * decides whether instances are shared. The static create method and the constructor only store
 * the three providers.
 */
package com.branorix.games.logic;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  public GameActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<GameActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider) {
    return new GameActivity_MembersInjector(
        navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // Inherited fields are injected before this class's own field, matching the class hierarchy.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
  }

  /**
   * The annotation names the target field; assignment works because languageProvider is
   * package-private in the same package.
   */
  @InjectedFieldSignature("com.branorix.games.logic.GameActivity.languageProvider")
  public static void injectLanguageProvider(GameActivity instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
