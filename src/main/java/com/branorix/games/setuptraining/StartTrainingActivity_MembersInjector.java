/*
 * Fills a StartTrainingActivity's injected fields from four providers. injectMembers first sets
 * the two fields declared by NavigationActivity through that class's injector, then sets
 * languageProvider and feedbackHelper. The providers are held unresolved until injection, and
 * get() is called once per field on each injectMembers call.
 */
package com.branorix.games.setuptraining;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.feedback.FeedbackHelper;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class StartTrainingActivity_MembersInjector
    implements MembersInjector<StartTrainingActivity> {
  /**
   * Holding providers instead of instances defers creating each dependency until injectMembers
   * runs.
   */
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  private final Provider<FeedbackHelper> feedbackHelperProvider;

  public StartTrainingActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<FeedbackHelper> feedbackHelperProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
    this.feedbackHelperProvider = feedbackHelperProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<StartTrainingActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<FeedbackHelper> feedbackHelperProvider) {
    return new StartTrainingActivity_MembersInjector(
        navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider, feedbackHelperProvider);
  }

  @Override
  public void injectMembers(StartTrainingActivity instance) {
    // The parent's fields are set first, through the parent's own injector, before this class's
    // fields.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(
        instance, navigatorProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
    injectFeedbackHelper(instance, feedbackHelperProvider.get());
  }

  /**
   * Static, so a field can be set on an instance without an injector; it writes the
   * package-visible field directly, so the field could not be made private.
   */
  @InjectedFieldSignature("com.branorix.games.setuptraining.StartTrainingActivity.languageProvider")
  public static void injectLanguageProvider(
      StartTrainingActivity instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }

  /**
   * Same pattern as injectLanguageProvider, for the feedback helper that onCreate and onStop use.
   */
  @InjectedFieldSignature("com.branorix.games.setuptraining.StartTrainingActivity.feedbackHelper")
  public static void injectFeedbackHelper(
      StartTrainingActivity instance, FeedbackHelper feedbackHelper) {
    instance.feedbackHelper = feedbackHelper;
  }
}
