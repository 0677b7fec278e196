package com.branorix.dagger;

import com.branorix.analytics.Analytics;
import com.branorix.analytics.FirebaseAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() reads the tracker provider and wraps the tracker in a new AnalyticsImpl; no caching
 * happens here.
 */
public final class ApplicationModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider;

  public ApplicationModule_ProvideAnalyticsFactory(
      Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider) {
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public Analytics get() {
    return provideAnalytics(firebaseTrackerProvider.get());
  }

  public static ApplicationModule_ProvideAnalyticsFactory create(
      Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider) {
    return new ApplicationModule_ProvideAnalyticsFactory(firebaseTrackerProvider);
  }

  public static Analytics provideAnalytics(FirebaseAnalyticsTracker firebaseAnalyticsTracker) {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(ApplicationModule.provideAnalytics(firebaseAnalyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
