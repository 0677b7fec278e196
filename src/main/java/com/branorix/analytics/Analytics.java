package com.branorix.analytics;

/**
 * Analytics interface sending analytics to all needed third parties. This way
 * we have one simple class for analytics flows.
 */
public interface Analytics {

    /** * @param screenName the screen name to be sent. Use the consts with "SCREEN_" prefix
     */
    void sendPageViewEvent(String screenName);

    /** * @param languagePairCode the language pair code - eg. "de-en"
     */
    void sendShowLessonsToBuyEvent(String languagePairCode);
}
