/*
 * Fills an AbstractMainViewActivity's injected fields from three Providers. The two fields
 * declared in NavigationActivity go through that class's injector, and languageProvider is set
 * directly. Each injectMembers call takes a value from every provider through get().
 */
package com.branorix.mainview;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractMainViewActivity_MembersInjector implements MembersInjector<AbstractMainViewActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  public AbstractMainViewActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<AbstractMainViewActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider) {
    return new AbstractMainViewActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider);
  }

  @Override
  public void injectMembers(AbstractMainViewActivity instance) {
    // Superclass fields are set before this class's own field.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
  }

  /**
   * The static setter writes the field directly, which needs languageProvider to be visible within
   * the package rather than private.
   */
  @InjectedFieldSignature("com.branorix.mainview.AbstractMainViewActivity.languageProvider")
  public static void injectLanguageProvider(AbstractMainViewActivity instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
