/*
 * Parses an RFC 3339 timestamp by cutting off its zone offset and reading the rest with the
 * pattern yyyy-MM-dd'T'HH:mm:ss in the device's default time zone. Returns null when parsing
 * fails.
 */
package com.branorix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    public static Date parseRFC3339DateIgnoringTimeZone(String inputDateString) {
        String dateWithoutTimeZone;

        if (inputDateString.endsWith("z") || inputDateString.endsWith("Z")) {
            dateWithoutTimeZone = inputDateString.substring(0, inputDateString.length());
        } else if (inputDateString.contains("+")) {
            // Example: 2020-01-05T10:00:00+02:00 becomes 2020-01-05T10:00:00.
            dateWithoutTimeZone = inputDateString.substring(0, inputDateString.indexOf("+"));
        } else {
            // A negative offset starts at the last dash, so 2020-01-05T10:00:00-05:00 is cut
            // before -05:00.
            dateWithoutTimeZone = inputDateString.substring(0, inputDateString.lastIndexOf("-"));
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = new Date();

        try {
            date = dateFormat.parse(dateWithoutTimeZone);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }
}
