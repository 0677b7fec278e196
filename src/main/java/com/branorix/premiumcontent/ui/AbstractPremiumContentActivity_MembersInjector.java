/*
 * Sets the injected fields of an AbstractPremiumContentActivity with Dagger. Six providers come in
 * through the constructor or create, and injectMembers draws one value from each. The drawer
 * manager and navigator are set through NavigationActivity_MembersInjector, which handles the
 * fields the activity inherits; the presenter, billing, language provider and analytics are set by
 * this class's own static setters. Apart from the providers the injector keeps no state, so one
 * instance can fill any number of activities.
 */
package com.branorix.premiumcontent.ui;

import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.billing.GoogleBilling;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;
import com.branorix.premiumcontent.presenter.PremiumContentPresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractPremiumContentActivity_MembersInjector
    implements MembersInjector<AbstractPremiumContentActivity> {
  /**
   * The six providers are final and set once in the constructor; each injectMembers call asks
   * every one of them for a value.
   */
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PremiumContentPresenter> premiumContentPresenterProvider;

  private final Provider<GoogleBilling> googleBillingProvider;

  private final Provider<LanguageProvider> languageProvider;

  private final Provider<Analytics> analyticsProvider;

  public AbstractPremiumContentActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PremiumContentPresenter> premiumContentPresenterProvider,
      Provider<GoogleBilling> googleBillingProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<Analytics> analyticsProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.premiumContentPresenterProvider = premiumContentPresenterProvider;
    this.googleBillingProvider = googleBillingProvider;
    this.languageProvider = languageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only wraps the providers
   * and asks none of them for a value yet.
   */
  public static MembersInjector<AbstractPremiumContentActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PremiumContentPresenter> premiumContentPresenterProvider,
      Provider<GoogleBilling> googleBillingProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<Analytics> analyticsProvider) {
    return new AbstractPremiumContentActivity_MembersInjector(
        navigationDrawerShowingManagerProvider,
        navigatorProvider,
        premiumContentPresenterProvider,
        googleBillingProvider,
        languageProvider,
        analyticsProvider);
  }

  /**
   * Inherited fields are filled first, then this class's own. Each provider's get() runs once per
   * call, so whether an activity receives a new or a shared object depends on how that provider is
   * bound. The instance must not be null, because every setter dereferences it.
   */
  @Override
  public void injectMembers(AbstractPremiumContentActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectPremiumContentPresenter(instance, premiumContentPresenterProvider.get());
    injectGoogleBilling(instance, googleBillingProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so the named field must be visible from this
   * package. The annotation records which field the setter targets, and a setter can be called on
   * its own to fill just that field.
   */
  @InjectedFieldSignature(
      "com.branorix.premiumcontent.ui.AbstractPremiumContentActivity.premiumContentPresenter")
  public static void injectPremiumContentPresenter(
      AbstractPremiumContentActivity instance, PremiumContentPresenter premiumContentPresenter) {
    instance.premiumContentPresenter = premiumContentPresenter;
  }

  @InjectedFieldSignature(
      "com.branorix.premiumcontent.ui.AbstractPremiumContentActivity.googleBilling")
  public static void injectGoogleBilling(
      AbstractPremiumContentActivity instance, GoogleBilling googleBilling) {
    instance.googleBilling = googleBilling;
  }

  @InjectedFieldSignature(
      "com.branorix.premiumcontent.ui.AbstractPremiumContentActivity.languageProvider")
  public static void injectLanguageProvider(
      AbstractPremiumContentActivity instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }

  @InjectedFieldSignature("com.branorix.premiumcontent.ui.AbstractPremiumContentActivity.analytics")
  public static void injectAnalytics(
      AbstractPremiumContentActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
