/*
 * Holds SimpleDateFormat pattern strings as shared constants, plus two helpers that format a Date
 * into a padded date or a padded date with a 12-hour time. The helpers build their own formatter
 * from literal patterns equal to datePadded and datePaddedTime12Short.
 */
package com.garmerix.onesite.maintenance.support;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RPCustomDateFormatter {
    public static final String dayOfWeek = "EEEE";
    /**
     * Unlike datePadded, this pattern prints single-digit months and days without a leading zero.
     */
    public static final String date = "M/d/yyyy";
    public static final String datePadded = "MM/dd/yyyy";
    public static final String datePaddedYearShort = "MM/dd/yy";
    /**
     * hh is the 12-hour hour and a is the AM/PM marker, so 13:05 prints as "01:05 PM" in an
     * English locale.
     */
    public static final String hour12Short =  "hh:mm a";
    public static final String datePaddedTime12Short = "MM/dd/yyyy hh:mm a";
    public static final String monthShortDayYear = "MMM d, yyyy";
    public static final String yearMonthDayPadded = "yyyy-MM-dd";
    public static final String yearMonthDayPaddedTTime24Full = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String yearMonthDayPaddedTTime24FullMSTimezone = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String yearMonthDayPaddedTime24Full = "yyyy-MM-dd HH:mm:ss";
    public static final String yearMonthDayPaddedTime12Full = "yyyy-MM-dd hh:mm:ss a";
    public static final String monthShortDay = "MMM d";
    public static final String monthShortDayPadded = "MMM dd";
    /**
     * yyyy is the calendar year, so a late December date prints its own year.
     */
    public static final String monthShortDayPaddedYear = "MMM dd, yyyy";
    public static final String monthStandAloneShortDay = "LLL d";
    /**
     * YYYY is week-based, unlike yyyy in datePadded.
     */
    public static final String datePaddedWeekOfYear = "MM/dd/YYYY";

    public RPCustomDateFormatter() {
    }


    public static String getDatePadded(Date date) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        return sdf.format(date);
    }


    public static String getDatePaddedTime12Short(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        return sdf.format(date);
    }


}
