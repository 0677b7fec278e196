/*
 * Fills NavigationActivity's two @Inject fields from providers. injectMembers calls get() on each
 * provider once per call and writes the results directly into the activity's fields, the drawer
 * manager first and the navigator second. The static inject methods set one field each, for
 * callers that already hold the value.
 */
package com.branorix.base;

import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  /**
   * Providers are kept, not instances, so each injectMembers call fetches fresh values through
   * get().
   */
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  public NavigationActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the arguments in the same order.
   */
  public static MembersInjector<NavigationActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new NavigationActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * navigationDrawerShowingManager is package-private, so this class must stay in com.branorix.base
   * to assign it directly.
   */
  @InjectedFieldSignature("com.branorix.base.NavigationActivity.navigationDrawerShowingManager")
  public static void injectNavigationDrawerShowingManager(NavigationActivity instance,
      NavigationDrawerShowingManager navigationDrawerShowingManager) {
    instance.navigationDrawerShowingManager = navigationDrawerShowingManager;
  }

  @InjectedFieldSignature("com.branorix.base.NavigationActivity.navigator")
  public static void injectNavigator(NavigationActivity instance, Navigator navigator) {
    // navigator is public, so this assignment would work from any package.
    instance.navigator = navigator;
  }
}
