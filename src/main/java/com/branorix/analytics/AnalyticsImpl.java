/*
 * Forwards each analytics call to the Firebase tracker, but only when the build enables Firebase
 * analytics.
 */
package com.branorix.analytics;

import com.branorix.BuildConfig;

public class AnalyticsImpl implements Analytics {

    private final FirebaseAnalyticsTracker firebaseTracker;


    public AnalyticsImpl(FirebaseAnalyticsTracker firebaseTracker) {
        this.firebaseTracker = firebaseTracker;
    }

    @Override
    public void sendPageViewEvent(String screenName) {
        if (isAnalyticsEnabled()) {
            firebaseTracker.logPageViewEvent(screenName);
        }
    }

    @Override
    public void sendShowLessonsToBuyEvent(String languagePairCode) {
        if (isAnalyticsEnabled()) {
            firebaseTracker.logShowLessonsToBuyEvent(languagePairCode);
        }
    }

    /**
     * Read from the build constant on every call; when it is false, neither method reaches the
     * tracker.
     */
    private boolean isAnalyticsEnabled() {
        return BuildConfig.FIREBASE_ANALYTICS_ENABLED;
    }
}
