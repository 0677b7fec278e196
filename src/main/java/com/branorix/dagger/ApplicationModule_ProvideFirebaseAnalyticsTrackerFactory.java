package com.branorix.dagger;

import android.content.Context;

import com.branorix.analytics.FirebaseAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() creates a new tracker from whatever Context the provider supplies, which in this
 * module is the application.
 */
public final class ApplicationModule_ProvideFirebaseAnalyticsTrackerFactory implements Factory<FirebaseAnalyticsTracker> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFirebaseAnalyticsTrackerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    // The Context is resolved at get() time, not at construction.
    return provideFirebaseAnalyticsTracker(contextProvider.get());
  }

  public static ApplicationModule_ProvideFirebaseAnalyticsTrackerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFirebaseAnalyticsTrackerFactory(contextProvider);
  }

  public static FirebaseAnalyticsTracker provideFirebaseAnalyticsTracker(Context context) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(ApplicationModule.provideFirebaseAnalyticsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
