package com.branorix.dagger;

import com.branorix.navigation.NavigationDrawerShowingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one shared instance serves every create() call.
 */
public final class ApplicationModule_ProbideNavigationDrawerShowingManagerFactory implements Factory<NavigationDrawerShowingManager> {
  @Override
  public NavigationDrawerShowingManager get() {
    // This factory caches nothing itself; each get() builds a new manager.
    return probideNavigationDrawerShowingManager();
  }

  public static ApplicationModule_ProbideNavigationDrawerShowingManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationDrawerShowingManager probideNavigationDrawerShowingManager() {
    return Preconditions.checkNotNull(ApplicationModule.probideNavigationDrawerShowingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder is initialised on the first create(), and JVM class initialisation makes that
   * single instance thread-safe.
   */
  private static final class InstanceHolder {
    private static final ApplicationModule_ProbideNavigationDrawerShowingManagerFactory INSTANCE = new ApplicationModule_ProbideNavigationDrawerShowingManagerFactory();
  }
}
