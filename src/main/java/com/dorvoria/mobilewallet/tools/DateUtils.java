/*
 * Converts between Date, epoch milliseconds and display strings. Every call creates its own
 * SimpleDateFormat, so no formatter instance is shared between threads. Most failures come back as
 * null or an empty string instead of an exception.
 */
package com.dorvoria.mobilewallet.tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Returns null when formatting throws, for example on a null date.
     */
    public static String formatDate(Date date, String dateFormat) {
        DateFormat df = new SimpleDateFormat(dateFormat, Locale.US);
        String formattedDate = null;
        try {
            formattedDate = df.format(date);
        } catch (Exception ex){ }

        return formattedDate;
    }

    public static String convertDateTimeFormat(String date) {
        // Both formats use the device locale, so the AM/PM marker and the digits follow it. A time
        // of 13:05:00 comes out as 1:05 PM.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        Date dt;
        String outputText = "";

        // Null input, empty input, or input that does not match the input pattern all yield an
        // empty string, never null.
        if (!StringUtils.isNullOrEmpty(date)) {
            try { dt = inputFormat.parse(date); outputText = outputFormat.format(dt); }
            // date exception dateFormat
            catch (ParseException e) { DebugLog.logKeyValue("ERROR", "ParseException - dateFormat"); }
        }

        return outputText;
    }

    /**
     * A transaction date of the web service ("yyyy-MM-dd HH:mm:ss") as the receipts show it,
     * "MM/dd/yyyy h:mm aa"; empty when it is empty or in another form.
     */
    public static String formatTransactionDateFromWS(String date) {
        return convertDateTimeFormat(date);
    }

    public static String formatManilaTime(long timestamp, String dateFormat) {
        // The calendar carries the zone, so the output shows Manila wall time whatever the
        // device's own zone is.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Manila"));

        cal.setTimeInMillis(timestamp);

        return android.text.format.DateFormat.format(dateFormat, cal).toString();
    }

    public static String formatDateGmt8(long timestamp, boolean includeTime) {
        String format = includeTime ? "MM/dd/yyyy h:mm aa" : "MM/dd/yyyy";
        String formattedDate = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            // The fixed GMT+8 offset gives the same wall time as formatManilaTime. Unlike
            // formatDate, this method returns an empty string, not null, on failure.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            formattedDate = sdf.format(new Date(timestamp));
        }
        catch (Exception ex){ }

        return formattedDate;
    }

    public static Date parseDate(String stringDate, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        Date date = null;

        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing. Unparseable or null input returns null.
            date = sdf.parse(stringDate);
        }
        catch (Exception ex){ }

        return date;
    }
}
