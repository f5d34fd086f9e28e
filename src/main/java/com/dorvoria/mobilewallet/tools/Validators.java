/*
 * Static checks for form input: string equality and length, email shape, non-blank values, an
 * 18-year age limit, and password rules that return localized error messages.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.util.Patterns;

import app.res.StringResourceIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Validators {

    /**
     * A null on either side gives false, even when both are null.
     */
    public static boolean stringsEqual(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    public static boolean hasMinLength(String input, int length) {
        if (input == null) {
            return false;
        }
        return input.length() >= length;
    }

    /**
     * Throws NullPointerException on null, as hasExactLength does, because both call methods on
     * the input directly.
     */
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean hasExactLength(String input, int length) {
        return input.length() == length;
    }

    public static boolean isNotEmpty(String input) {
        return input != null && !input.isEmpty();
    }

    /**
     * A value worth using: false for null, empty or whitespace-only input.
     */
    public static boolean hasValue(String input) {
        return input != null && !input.trim().isEmpty();
    }

    /**
     * A required form value: false for null, empty or whitespace-only input.
     */
    public static boolean isValid(String input) {
        return input != null && !input.trim().isEmpty();
    }

    public static boolean isAdult(String birthdate, String dateFormat) {
        Date birthdateDate = DateUtils.parseDate(birthdate, dateFormat);
        int yearsBack = 18;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -yearsBack);
        // Formatting the date 18 years back as MM/dd/yyyy and parsing it again keeps only its
        // calendar date. So someone whose 18th birthday is today passes, if their birthdate parses
        // to midnight.
        String minimumBirthdateString = DateUtils.formatDate(cal.getTime(), "MM/dd/yyyy");
        Date minimumBirthdate = DateUtils.parseDate(minimumBirthdateString, "MM/dd/yyyy");
        return birthdateDate.getTime() <= minimumBirthdate.getTime();
    }

    /**
     * Returns one message for each failed rule, at most five, in rule order; an empty list means
     * the password passes. A null password throws.
     */
    public static ArrayList<String> validatePassword(Activity activity, String password) {
        ArrayList<String> validationResults = new ArrayList<>();
        // Lower-casing first means case cannot hide repeats or sequences: AaA counts as three
        // repeated characters and aBc as a sequence.
        password = password.toLowerCase();
        int lengthOfStr = password.length();
        // Accepted lengths are 8 to 20 inclusive.
        if (lengthOfStr > 20 || lengthOfStr < 8) {
            //password must be between 8-20 characters
            validationResults.add(activity.getString(StringResourceIds.passwordLengthError));
        }

        boolean alphaCheck = password.matches(".*[a-zA-Z].*");
        boolean numCheck = password.matches(".*[0-9].*");
        if (!(alphaCheck && numCheck)) {
            //password must be alphanumeric
            validationResults.add(activity.getString(StringResourceIds.passwordAlphanumericError));
        }

        // Each scan stops at its first match, so each rule adds at most one message.
        for (int i = 0; i < lengthOfStr - 2; i++) {
            if (password.charAt(i) == password.charAt(i + 1) && password.charAt(i + 1) == password.charAt(i + 2)) {
                //password must not contain consecutive repeating characters
                validationResults.add(activity.getString(StringResourceIds.passwordRepeatingError));
                break;
            }
        }

        for (int i = 0; i < lengthOfStr - 2; i++) {
            // Flags three characters whose codes each rise by one, as in abc or 123.
            if (((password.charAt(i) - password.charAt(i + 1)) == -1) && ((password.charAt(i + 1) - password.charAt(i + 2)) == -1)) {
                //password must not contain a sequence of characters
                validationResults.add(activity.getString(StringResourceIds.passwordSequenceError));
                break;
            }
        }

        for (int i = 0; i < lengthOfStr - 2; i++) {
            // Flags three characters whose codes each fall by one, as in cba or 321.
            if (((password.charAt(i) - password.charAt(i + 1)) == 1) && ((password.charAt(i + 1) - password.charAt(i + 2)) == 1)) {
                //password must not contain a reverse sequence of characters
                validationResults.add(activity.getString(StringResourceIds.passwordReverseSequenceError));
                break;
            }
        }
        return validationResults;
    }
}
