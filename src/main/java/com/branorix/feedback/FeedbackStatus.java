/*
 * States of the feedback flow, written to preferences as their code strings. fromString maps a
 * stored code back by scanning all values, and unmatched or null input yields UNKNOWN, which
 * startFeedbackProcess treats as doing nothing.
 */
package com.branorix.feedback;

public enum FeedbackStatus {
    ASKING("asking"),
    ASK_LATER("ask_later"),
    NEVER_ASK("never_ask"),
    ASK_IN_NEW_APP_VERSION("ask_in_new_app_version"),
    ASK_AFTER_TIME("ask_after_time"),
    UNKNOWN("");

    private final String code;

    FeedbackStatus(String code) {
        this.code = code;
    }

    public static FeedbackStatus fromString(String input) {
        for (FeedbackStatus status : FeedbackStatus.values()) {
            if (status.getCode().equals(input)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public String getCode() {
        return code;
    }
}
