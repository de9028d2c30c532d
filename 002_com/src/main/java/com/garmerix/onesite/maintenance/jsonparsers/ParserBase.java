/*
 * Converts raw JSON values into typed Java values for subclasses through two sets of protected
 * overloads: one reads Gson JsonElement nodes, the other reads a key from an org.json JSONObject.
 * Each overload returns the caller's default when the value is absent or JSON null, and the keyed
 * overloads also return it when reading throws. Dates are matched either against fixed
 * SimpleDateFormat patterns or against formats supplied by Localization. getDateFormat finds which
 * localized format fits a value, so that format can be passed back as attemptFirst to the keyed
 * Date overload for later fields.
 */
package com.garmerix.onesite.maintenance.jsonparsers;

import android.util.Log;

import com.google.gson.JsonElement;
import com.garmerix.onesite.maintenance.localization.Localization;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class ParserBase {

    /**
     * An empty string counts as missing, so both "" and JSON null yield defaultValue.
     */
    protected String extractValue(JsonElement element, String defaultValue) {
        if ( element != null && !element.isJsonNull() &&  !element.getAsString().equals("")) {
            return element.getAsString();

        } else {
            return defaultValue;
        }
    }

    /**
     * A number that equals the Integer 0 under equals is treated as missing and replaced by
     * defaultValue; nothing here catches a non-numeric value.
     */
    protected Number extractValue(JsonElement element, Number defaultValue) {
        if ( element != null && !element.isJsonNull() &&  !element.getAsNumber().equals(0)) {
            return element.getAsNumber();

        } else {
            return defaultValue;
        }
    }

    /**
     * Unlike the Long overload, a value Gson cannot convert to double throws out of this method
     * instead of returning defaultValue.
     */
    protected Double extractValue(JsonElement element, Double defaultValue) {
        if (element != null && !element.isJsonNull())
            return element.getAsDouble();
        else
            return defaultValue;
    }

    /**
     * Any exception from the conversion is printed and swallowed, so an unconvertible value yields
     * defaultValue; zero is kept, unlike the Number overload.
     */
    protected Long extractValue(JsonElement element, Long defaultValue) {
        Long value = defaultValue;
        if (element != null && !element.isJsonNull()) {
            try {
                value = element.getAsLong();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * There is no catch here, so a non-integer value passes the conversion exception to the
     * caller; zero is returned as is.
     */
    protected Integer extractValue(JsonElement element, Integer defaultValue) {
        if (element != null && !element.isJsonNull())
            return element.getAsInt();
        else
            return defaultValue;
    }

    /**
     * Returns the element's boolean reading without a try, so any exception from getAsBoolean
     * reaches the caller.
     */
    protected Boolean extractValue(JsonElement element, Boolean defaultValue) {
        if (element != null && !element.isJsonNull())
            return element.getAsBoolean();
        else
            return defaultValue;
    }

    // Picks the date pattern from the length and content of the string; returns null when nothing parses.
    protected Date extractValue(JsonElement element) {
        String tempDate = null;
        Date tempDateValue = null;
        try {
            if (element != null && !element.isJsonNull()) {
                tempDate = element.getAsString();

                try {
                    // Strings of two characters or fewer skip every pattern and leave the result
                    // null.
                    if (tempDate.length() > 2) {
                        if (tempDate.length() > 8) {
                            // Nine or ten characters are tried as yyyy-MM-dd, then as MM/dd/yyyy;
                            // a slash-separated value fails the first pattern when it meets '/'
                            // where '-' is expected.
                            if (tempDate.length() > 8 && tempDate.length() <= 10)
                            {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                                    tempDateValue = sdf.parse(tempDate);
                                } catch(Exception ex) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                    tempDateValue = sdf.parse(tempDate);
                                }
                            } else {
                                // Longer values are date-times, and replacing T lets a T-separated
                                // value fit the space-separated patterns; because
                                // DateFormat.parse(String) may stop before the end of the text,
                                // trailing fractional seconds or a zone suffix do not make it
                                // fail.
                                tempDate = tempDate.replace("T", " ");


                                // A slash plus an AM or PM marker selects the 12-hour month-first
                                // pattern; anything else is read as year-first with a 24-hour
                                // clock.
                                if ((tempDate.contains("AM") || tempDate.contains("PM")) && tempDate.contains("/")) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                                    tempDateValue = sdf.parse(tempDate);
                                } else {
                                    tempDate = tempDate.replace("T", " ");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    tempDateValue = sdf.parse(tempDate);
                                }
                            }
                        } else {

                            // Three to eight characters are tried as a 12-hour time with marker,
                            // then a 24-hour time, then a month-first date. A time-only match
                            // yields that time on the first day of the epoch in the default zone,
                            // and a short unpadded month-first date can still reach the last
                            // pattern.
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                tempDateValue = sdf.parse(tempDate);
                            } catch (Exception ex) {
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                                    tempDateValue = sdf.parse(tempDate);
                                } catch (Exception ex2) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                                    tempDateValue = sdf.parse(tempDate);
                                }
                            }
                        }
                    }
                } catch(Exception ex) {

                }
            }
        } catch(Exception ex) {

        }
        return tempDateValue;
    }

    /**
     * A missing key, JSON null or a read exception all give defaultValue; unlike the Gson
     * overload, an empty string is returned as is.
     */
    protected String extractValue(JSONObject jsonObject, String key, String defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) ) {
                return jsonObject.getString(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads the value as an int, and only positive values are returned. So 0 and negatives give
     * defaultValue, and non-numeric values give it through the catch.
     */
    protected Number extractValue(JSONObject jsonObject, String key, Number defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && jsonObject.getInt(key) > 0) {
                return jsonObject.getInt(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * Same positive-only rule as the Number overload, read as a double: 0.0 and -1.5 both return
     * defaultValue.
     */
    protected Double extractValue(JSONObject jsonObject, String key, Double defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && jsonObject.getDouble(key) > 0.0) {
                return jsonObject.getDouble(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * Positive-only long: 0 and negatives return defaultValue; extractValueForPermissionFlag is
     * the variant that keeps 0.
     */
    protected Long extractValue(JSONObject jsonObject, String key, Long defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && jsonObject.getLong(key) > 0) {
                return jsonObject.getLong(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * Identical to the keyed Long overload except the test is >= 0, so a stored 0 is returned
     * rather than replaced by defaultValue; a negative value still gives the default.
     */
    protected Long extractValueForPermissionFlag(JSONObject jsonObject, String key, Long defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && jsonObject.getLong(key) >= 0) {
                return jsonObject.getLong(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * Positive-only int: a stored 0 returns defaultValue, so callers cannot tell 0 from an absent
     * key.
     */
    protected Integer extractValue(JSONObject jsonObject, String key, Integer defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && jsonObject.getInt(key) > 0) {
                return jsonObject.getInt(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * There is no range check; missing, null or unreadable values give defaultValue.
     */
    protected Boolean extractValue(JSONObject jsonObject, String key, Boolean defaultValue) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getBoolean(key);
            } else {
                return defaultValue;
            }
        } catch(Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns the first localized format that parses the value, for reuse as attemptFirst on later
     * fields. It returns null when the key is missing, null, empty or a single space, or when no
     * format parses.
     */
    protected SimpleDateFormat getDateFormat(JSONObject jsonObject, String key, Localization localization) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && !jsonObject.getString(key).equals("") && !jsonObject.getString(key).equals(" ")) {
                String tempDate = jsonObject.getString(key);

                // Order matters: the first successful parse wins, and DateFormat.parse(String) may
                // accept a matching prefix of the text. Moving a shorter pattern ahead of a longer
                // one can therefore change which format is chosen. The keyed Date overload uses
                // the same order.
                List<SimpleDateFormat> dateFormats = new ArrayList<SimpleDateFormat>();
                dateFormats.add(localization.getDatetimeLocalization().getUtcWithOutTimeZone());
                dateFormats.add(localization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short());
                dateFormats.add(localization.getDatetimeLocalization().getYearMonthDatePaddedTime24Full());
                dateFormats.add(localization.getDatetimeLocalization().getMonthDateYearPadded());
                dateFormats.add(localization.getDatetimeLocalization().getYearMonthDatePadded());
                dateFormats.add(localization.getDatetimeLocalization().getHour12Short());

                for (SimpleDateFormat dateFormat : dateFormats) {
                    try {
                        dateFormat.parse(tempDate);
                        return dateFormat;
                    } catch (Exception ex) {
                        // Each failed attempt prints its stack trace before the next format is
                        // tried.
                        ex.printStackTrace();
                    }
                }

                // The outer handler catches this exception, so the caller sees null rather than
                // the exception.
                throw new IllegalArgumentException("Unsupported date format: " + tempDate);
            } else {
                return null;
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Parses the value only with the UTC-without-zone format read in GMT, so the text is taken as
     * a zero-offset time rather than local time. It returns null for missing, blank or unparseable
     * values.
     */
    protected Date getGMTPlusZeroDate(JSONObject jsonObject, String key, Localization localization) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && !jsonObject.getString(key).equals("") && !jsonObject.getString(key).equals(" ")) {
                String tempDate = jsonObject.getString(key);

                List<DateFormat> dateFormats = new ArrayList<DateFormat>();
                DateFormat utcFormat = localization.getDatetimeLocalization().getUtcWithOutTimeZone();
                // The zone is set on the returned format object itself before that object is added
                // to the single-entry list.
                utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                dateFormats.add(utcFormat);

                for (DateFormat dateFormat : dateFormats) {
                    try {
                        return dateFormat.parse(tempDate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                throw new IllegalArgumentException("Unsupported date format: " + tempDate);
            } else {
                return null;
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Tries attemptFirst, such as a format found by getDateFormat, before the localized list. It
     * returns null when the key is missing, null, empty or a single space, or when nothing parses.
     */
    protected Date extractValue(JSONObject jsonObject, String key, Localization localization, SimpleDateFormat attemptFirst) {
        try {
            if ( jsonObject.has(key) && !jsonObject.isNull(key) && !jsonObject.getString(key).equals("") && !jsonObject.getString(key).equals(" ")) {
                String tempDate = jsonObject.getString(key);

                if (attemptFirst != null) {
                    try {
                        return attemptFirst.parse(tempDate);
                    } catch (Exception ex) {
                        // A failed first attempt is only logged under the DateFailed tag with the
                        // format, value and key, and then the fallback list is tried.
                        Log.d("DateFailed", "attemptFirst is = " + ((attemptFirst == null) ? ("NULL") : (attemptFirst)) + " and tempDate is = " +
                                ((tempDate != null) ? tempDate : "NULL") + " for " + key);
                    }
                }

                // Same formats in the same order as getDateFormat, so a value that getDateFormat
                // matched is parsed the same way here.
                List<SimpleDateFormat> dateFormats = new ArrayList<SimpleDateFormat>();
                dateFormats.add(localization.getDatetimeLocalization().getUtcWithOutTimeZone());
                dateFormats.add(localization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short());
                dateFormats.add(localization.getDatetimeLocalization().getYearMonthDatePaddedTime24Full());
                dateFormats.add(localization.getDatetimeLocalization().getMonthDateYearPadded());
                dateFormats.add(localization.getDatetimeLocalization().getYearMonthDatePadded());
                dateFormats.add(localization.getDatetimeLocalization().getHour12Short());

                // Failures in this loop are silent; if none parse, the exception below is caught
                // and null is returned.
                for (SimpleDateFormat dateFormat : dateFormats) {
                    try {
                        return dateFormat.parse(tempDate);
                    } catch (Exception ex) {

                    }
                }

                throw new IllegalArgumentException("Unsupported date format: " + tempDate);
            } else {
                return null;
            }
        } catch(Exception e) {
            return null;
        }
    }

}
