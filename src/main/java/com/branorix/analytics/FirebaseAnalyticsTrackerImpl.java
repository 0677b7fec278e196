/*
 * Packs each tracker call into a one-entry Bundle under the matching AnalyticsConsts key and
 * passes it, with the event name, to the private logEvent.
 */
package com.branorix.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class FirebaseAnalyticsTrackerImpl implements FirebaseAnalyticsTracker {

    public FirebaseAnalyticsTrackerImpl(Context context) {
    }

    @Override
    public void logPageViewEvent(String screenName) {
        // For example, SCREEN_LESSONS becomes EVENT_SCREEN_VIEW with KEY_SCREEN_NAME set to
        // "Lessons".
        Bundle params = new Bundle();
        params.putString(AnalyticsConsts.KEY_SCREEN_NAME, screenName);
        logEvent(AnalyticsConsts.EVENT_SCREEN_VIEW, params);
    }

    @Override
    public void logShowLessonsToBuyEvent(String languagePairCode) {
        Bundle params = new Bundle();
        params.putString(AnalyticsConsts.KEY_LANGUAGE_PAIR_CODE, languagePairCode);
        logEvent(AnalyticsConsts.EVENT_SHOW_LESSONS_TO_BUY, params);
    }

    /**
     * Shortcut for an event with no parameters; it passes null as the Bundle.
     */
    private void logEvent(String event) {
        logEvent(event, null);
    }


    private void logEvent(String event, @Nullable Bundle params) {



    }


}
