/*
 * Each constant adds a time condition on the WordPair "scoreChangeDate" column to an ORMLite Where
 * clause, comparing it with calendar times converted to seconds. The dropdown position links
 * spinner choices to constants; when TEST_WORDS_REVIEW is enabled, the day offsets are skipped.
 */
package com.branorix.games.setuptraining;

import com.j256.ormlite.stmt.Where;
import com.branorix.base.Flags;
import com.branorix.database.model.WordPair;
import com.branorix.utils.TimeUtil;

import java.sql.SQLException;
import java.util.Calendar;

public enum ReviewModes {

    YESTERDAY(0) {
        @Override
        public void getReviewMode(Where<WordPair, Integer> where) throws SQLException {
            // Starts from the current moment, so this covers the last 24 hours, not yesterday's
            // calendar date.
            Calendar calendar = prepareCalendar(-1);
            where.ge("scoreChangeDate", TimeUtil.milisecondToSeconds(calendar.getTimeInMillis()));
        }
    },
    IN_LAST_10_DAYS(1) {
        @Override
        public void getReviewMode(Where<WordPair, Integer> where) throws SQLException {
            Calendar calendarYesterday = prepareCalendar(-1);
            // Both bounds are inclusive. The range runs from 10 days before now up to 1 day before
            // now.
            Calendar calendarTenDaysBefore = prepareCalendar(-10);
            where
                    .le("scoreChangeDate", TimeUtil.milisecondToSeconds(calendarYesterday.getTimeInMillis()))
                    .and()
                    .ge("scoreChangeDate", TimeUtil.milisecondToSeconds(calendarTenDaysBefore.getTimeInMillis()));
        }
    },
    AT_LEAST_10_DAYS(2) {
        @Override
        public void getReviewMode(Where<WordPair, Integer> where) throws SQLException {
            // Matches pairs last scored 10 or more days before now.
            Calendar calendarTenDaysBefore = prepareCalendar(-10);
            where.le("scoreChangeDate", TimeUtil.milisecondToSeconds(calendarTenDaysBefore.getTimeInMillis()));
        }
    };

    private static Calendar prepareCalendar(int calendarValue) {

        final Calendar calendar = Calendar.getInstance();
        // When the flag is enabled the offset is skipped, so every bound is the current moment.
        if (Flags.TEST_WORDS_REVIEW.disabled()) {
            calendar.add(Calendar.DATE, calendarValue);
        }
        return calendar;
    }

    private final int dropdownListPosition;

    ReviewModes(int dropdownListPosition) {
        this.dropdownListPosition = dropdownListPosition;
    }

    public abstract void getReviewMode(Where<WordPair, Integer> where) throws SQLException;

    public static ReviewModes getModeForDropdownSelection(int selectedPosition) {
        for (ReviewModes mode : ReviewModes.values()) {
            if (mode.dropdownListPosition == selectedPosition) {
                return mode;
            }
        }
        // Any position without a match, such as -1 or 3, falls back to AT_LEAST_10_DAYS.
        return AT_LEAST_10_DAYS;
    }
}
