/*
 * Dagger members injector for EnterCodeActivity. It keeps one Provider per injected field. In
 * injectMembers it fills the two fields that belong to the navigation base activity through
 * NavigationActivity_MembersInjector, then sets the presenter.
 */
package com.branorix.code;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EnterCodeActivity_MembersInjector implements MembersInjector<EnterCodeActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<EnterCodePresenter> presenterProvider;

  /**
   * The providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public EnterCodeActivity_MembersInjector(Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider, Provider<Navigator> navigatorProvider, Provider<EnterCodePresenter> presenterProvider) {  
      this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
      this.navigatorProvider = navigatorProvider;
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnterCodeActivity> create(Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider, Provider<Navigator> navigatorProvider, Provider<EnterCodePresenter> presenterProvider) {  
      return new EnterCodeActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EnterCodeActivity instance) {  
    // get is called on each provider at every injection, so whether instances are shared depends
    // on how each provider is scoped.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the target field, and injectPresenter assigns it directly, which needs
   * the presenter field in EnterCodeActivity to be non-private.
   */
  @InjectedFieldSignature("com.branorix.code.EnterCodeActivity.presenter")
  public static void injectPresenter(EnterCodeActivity instance, EnterCodePresenter presenter) {  
    instance.presenter = presenter;
  }
}
