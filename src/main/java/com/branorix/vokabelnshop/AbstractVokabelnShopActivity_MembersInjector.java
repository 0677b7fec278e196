/*
 * Dagger members injector for AbstractVokabelnShopActivity. injectMembers first fills the
 * navigation drawer manager and navigator through the superclass injector, then the language
 * provider and analytics fields declared on the activity. Each provider's get is called once per
 * injection. The static inject methods assign the package-private fields directly, which is why
 * this class sits in the same package.
 */
package com.branorix.vokabelnshop;

import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractVokabelnShopActivity_MembersInjector implements MembersInjector<AbstractVokabelnShopActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LanguageProvider> languageProvider;
  private final Provider<Analytics> analyticsProvider;

  public AbstractVokabelnShopActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<Analytics> analyticsProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<AbstractVokabelnShopActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<Analytics> analyticsProvider) {
    return new AbstractVokabelnShopActivity_MembersInjector(
        navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AbstractVokabelnShopActivity instance) {
    // Inherited fields are set first, through the NavigationActivity injector, before this class's
    // own fields.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The annotation names the field this method writes.
   */
  @InjectedFieldSignature("com.branorix.vokabelnshop.AbstractVokabelnShopActivity.languageProvider")
  public static void injectLanguageProvider(AbstractVokabelnShopActivity instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }

  @InjectedFieldSignature("com.branorix.vokabelnshop.AbstractVokabelnShopActivity.analytics")
  public static void injectAnalytics(AbstractVokabelnShopActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
