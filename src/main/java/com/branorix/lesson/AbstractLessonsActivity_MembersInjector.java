/*
 * A Dagger MembersInjector that fills the five injectable fields of an AbstractLessonsActivity.
 * The constructor and the static create method store one Provider per field. injectMembers sets
 * the fields in a fixed order: first the NavigationActivity fields (the drawer manager and the
 * navigator) through that class's injector, then languageProvider, lastExpandedHeadlineController
 * and analytics through the static setters below. Each setter can also be called on its own to set
 * a single field.
 */
package com.branorix.lesson;

import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractLessonsActivity_MembersInjector implements MembersInjector<AbstractLessonsActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  // Supplies the controller that AbstractLessonsActivity uses to remember and re-expand a
  // headline.
  private final Provider<LastExpandedHeadlineController> lastExpandedHeadlineControllerProvider;

  private final Provider<Analytics> analyticsProvider;

  public AbstractLessonsActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider,
      Provider<LastExpandedHeadlineController> lastExpandedHeadlineControllerProvider,
      Provider<Analytics> analyticsProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
    this.lastExpandedHeadlineControllerProvider = lastExpandedHeadlineControllerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AbstractLessonsActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider,
      Provider<LastExpandedHeadlineController> lastExpandedHeadlineControllerProvider,
      Provider<Analytics> analyticsProvider) {
    return new AbstractLessonsActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider, lastExpandedHeadlineControllerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AbstractLessonsActivity instance) {
    // Base-class fields come first, so they are set before this class's own fields.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // A value is fetched from each provider every time injectMembers runs, so whether instances
    // are shared depends on each provider's scope.
    injectLanguageProvider(instance, languageProvider.get());
    injectLastExpandedHeadlineController(instance, lastExpandedHeadlineControllerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  // The annotation records the fully qualified field name. Direct assignment works because the
  // field is package-private and this class is in the same package.
  @InjectedFieldSignature("com.branorix.lesson.AbstractLessonsActivity.languageProvider")
  public static void injectLanguageProvider(AbstractLessonsActivity instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }

  // Sets the headline controller that the activity later registers itself with as its
  // ExpandableListViewContainer.
  @InjectedFieldSignature("com.branorix.lesson.AbstractLessonsActivity.lastExpandedHeadlineController")
  public static void injectLastExpandedHeadlineController(AbstractLessonsActivity instance,
      LastExpandedHeadlineController lastExpandedHeadlineController) {
    instance.lastExpandedHeadlineController = lastExpandedHeadlineController;
  }

  // Sets the analytics object that the activity uses for its page-view event in onStart.
  @InjectedFieldSignature("com.branorix.lesson.AbstractLessonsActivity.analytics")
  public static void injectAnalytics(AbstractLessonsActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
