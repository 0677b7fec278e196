/*
 * Dagger members injector that fills the fields of an InformationActivity from three providers. It
 * sets the two navigation fields declared on the base class through
 * NavigationActivity_MembersInjector's static helpers. It then sets the activity's own analytics
 * field by direct assignment. Each provider is queried once per injectMembers call, so scoping
 * decides whether instances are shared.
 */
package com.branorix.information;

import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InformationActivity_MembersInjector
    implements MembersInjector<InformationActivity> {
  private final Provider<NavigationDrawerShowingManager>
      navigationDrawerShowingManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * The providers are stored, not resolved, so no dependency is obtained until injectMembers runs.
   */
  public InformationActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager>
          navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Analytics> analyticsProvider) {
    this.navigationDrawerShowingManagerProvider =
        navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory that returns a new injector over the same three providers.
   */
  public static MembersInjector<InformationActivity> create(
      Provider<NavigationDrawerShowingManager>
          navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Analytics> analyticsProvider) {
    return new InformationActivity_MembersInjector(
        navigationDrawerShowingManagerProvider,
        navigatorProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(InformationActivity instance) {
    // The fields from the base class are filled before the activity's own field.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(
        instance, navigatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes. That field
   * must stay non-private for the direct assignment below to compile.
   */
  @InjectedFieldSignature("com.branorix.information.InformationActivity.analytics")
  public static void injectAnalytics(
      InformationActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
