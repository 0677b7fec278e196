/*
 * Receives the two analytics events that AnalyticsImpl forwards after its enabled check.
 */
package com.branorix.analytics;

public interface FirebaseAnalyticsTracker {

    void logPageViewEvent(String screenName);

    void logShowLessonsToBuyEvent(String languagePairCode);
}
