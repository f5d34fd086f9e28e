/*
 * Shared text helpers for the wallet screens: emptiness checks, trimming, fixed-size chunking, and
 * the display formats for amounts, account numbers, card numbers and card expiry dates. Finished
 * amounts go through one shared DecimalFormat under its own lock, while live typing goes through
 * AmountParser, which strips commas, tidies leading zeros and regroups with formatWithCommas.
 * Account and card formatting both reduce input to bare characters first and then rejoin
 * four-character chunks from splitIntoChunks. Many methods only forward to one implementation, so
 * behaviour changes belong in the target method.
 */
package com.dorvoria.mobilewallet.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Text checks and the app's number formats. Amounts are shown with comma grouping and two
 * decimals ("1,234.50"), always with Locale.US symbols; account numbers in dash-separated groups
 * of four ("1234-5678-9012"); card numbers in space-separated groups of four.
 */
public class StringUtils {

    /** Amount format for display, e.g. 1234.5 gives "1,234.50". */
    public static final DecimalFormat amountFormat =
            new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));

    // ---- emptiness ----

    public static boolean isEmpty(CharSequence value) {
        // Length-based, so a single space counts as not empty; isBlank is the variant that trims.
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isEmptyOrNull(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isEmptyString(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence value) {
        // String.trim removes every character up to U+0020, so control characters alone also count
        // as blank.
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isBlankString(CharSequence value) {
        return isBlank(value);
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }

    /**
     * True when the value is null or empty. Every caller passes either a stored token that must be
     * fetched when absent (LoginActivity: an empty access token is a token error, an empty
     * authentication token is generated first) or the text of BaseActivity.canAuthenticate, which
     * is empty exactly when biometrics are present and usable.
     */
    public static boolean isPresent(CharSequence value) {
        return isEmpty(value);
    }

    /** canAuthenticate result: an empty message means biometrics can be used. */
    public static boolean isSuccess(CharSequence canAuthenticateMessage) {
        return isEmpty(canAuthenticateMessage);
    }

    /** canAuthenticate result: an empty message means biometrics can be used. */
    public static boolean isAuthenticationAvailable(CharSequence canAuthenticateMessage) {
        return isEmpty(canAuthenticateMessage);
    }

    /** A form validation message: an empty message means nothing failed. */
    public static boolean isValid(CharSequence validationMessage) {
        return isEmpty(validationMessage);
    }

    // ---- plain text ----

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /** Null becomes "", anything else is trimmed. */
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    public static String getTrimmedString(String value) {
        return normalize(value);
    }

    /** Splits into pieces of at most size characters: ("12345", 4) gives ["1234", "5"]. */
    public static List<String> splitIntoChunks(String value, int size) {
        List<String> chunks = new ArrayList<>();
        // A size of zero or less would never advance the loop, so it returns the empty list, as
        // null does; "" also gives an empty list because the loop body never runs.
        if (value == null || size <= 0) return chunks;
        for (int i = 0; i < value.length(); i += size) {
            // Math.min keeps the last chunk short instead of running past the end: for "12345" and
            // 4 the second pass takes substring(4, 5).
            chunks.add(value.substring(i, Math.min(value.length(), i + size)));
        }
        return chunks;
    }

    // ---- amounts ----

    /** 1234.5 gives "1,234.50". */
    public static String formatAmount(double value) {
        // DecimalFormat keeps mutable state and is not thread-safe, so each format call holds the
        // lock of the shared instance.
        synchronized (amountFormat) {
            return amountFormat.format(value);
        }
    }

    /**
     * Text such as "1234.5" or "1,234.5" gives "1,234.50". Null or blank gives ""; text that is not
     * a number is returned trimmed, unchanged.
     */
    public static String formatAmount(String value) {
        if (isBlank(value)) return "";
        try {
            // Commas are removed first because Double.parseDouble rejects grouping; it does accept
            // forms such as "1e3", which become "1,000.00".
            return formatAmount(Double.parseDouble(AmountParser.trimCommaOfString(value.trim())));
        } catch (NumberFormatException e) {
            // Text such as "abc" fails the parse and comes back as "abc", so callers can receive
            // unformatted text.
            return value.trim();
        }
    }

    public static String formatDecimal(double value) {
        return formatAmount(value);
    }

    public static String formatDecimal(String value) {
        return formatAmount(value);
    }

    public static String formatDouble(double value) {
        return formatAmount(value);
    }

    public static String formatCurrency(double value) {
        return formatAmount(value);
    }

    public static String formatNumber(double value) {
        return formatAmount(value);
    }

    public static String formatValue(double value) {
        return formatAmount(value);
    }

    public static String format(double value) {
        return formatAmount(value);
    }

    public static String doubleToStringNoDecimal(double value) {
        return formatAmount(value);
    }

    public static String normalizeAmount(String value) {
        return formatAmount(value);
    }

    public static String formatInput(String value) {
        return formatAmount(value);
    }

    /**
     * Groups an amount while it is being typed, keeping what the user typed after the point (at
     * most two digits): "1234" gives "1,234", "1234." gives "1,234.", "1234.567" gives "1,234.56".
     */
    public static String formatWithCommas(String value) {
        if (value == null) return "";
        // Commas from an earlier pass are removed so the grouping is rebuilt from bare digits
        // every time.
        String plain = AmountParser.trimCommaOfString(value.trim());
        if (plain.isEmpty()) return "";
        int dot = plain.indexOf('.');
        // Every non-digit is dropped from the whole part, a minus sign included: "-12" gives "12".
        String whole = (dot < 0 ? plain : plain.substring(0, dot)).replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            // A comma goes before digit i when the digits still to come, counting i, are a
            // multiple of three: for "12345", i = 2 leaves 3, giving "12,345".
            if (i > 0 && (whole.length() - i) % 3 == 0) out.append(',');
            out.append(whole.charAt(i));
        }
        if (dot >= 0) {
            String decimals = plain.substring(dot + 1).replaceAll("[^0-9]", "");
            // An amount typed as ".5" has no whole digits, so a zero is added to give "0.5".
            if (out.length() == 0) out.append('0');
            // Extra decimals are cut, not rounded: "1.239" gives "1.23".
            out.append('.').append(decimals.substring(0, Math.min(2, decimals.length())));
        }
        return out.toString();
    }

    public static String addThousandSeparators(String value) {
        return formatWithCommas(value);
    }

    public static String formatGrouped(String value) {
        return formatWithCommas(value);
    }

    /** Turns shown amounts back into plain numbers. */
    public static class AmountFormat {
        /** "PHP 1,234.50" gives "1234.50". */
        public static String strip(String value) {
            // Digits, dots and the minus sign survive; every other character, commas and spaces
            // included, is removed.
            return value == null ? "" : value.replaceAll("[^0-9.\\-]", "");
        }
    }

    /**
     * Parses shown amounts, and as a TextWatcher regroups an amount field while the user types
     * (a leading "." becomes "0.", a leading zero before a digit is dropped).
     */
    public static class AmountParser implements TextWatcher {
        private final EditText field;

        public AmountParser(EditText field) {
            this.field = field;
        }

        /** "1,234.50" gives "1234.50"; null or text without digits gives "0". */
        public static String parseAmount(String value) {
            String plain = AmountFormat.strip(value);
            // A lone dot or minus holds no digits, so it maps to "0" like empty input.
            return plain.isEmpty() || plain.equals(".") || plain.equals("-") ? "0" : plain;
        }

        /** "1,250" gives "1250". */
        public static String trimCommaOfString(String value) {
            return value == null ? "" : value.replace(",", "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String typed = s.toString();
            // A leading dot becomes "0." before grouping, so ".5" is shown as "0.5".
            if (typed.startsWith(".")) typed = "0" + typed;
            // Drops leading zeros one at a time but stops at "0." or a single "0": "007" gives
            // "7", "00.5" gives "0.5".
            while (typed.length() > 1 && typed.startsWith("0") && typed.charAt(1) != '.') {
                typed = typed.substring(1);
            }
            String formatted = formatWithCommas(typed);
            // Writing back only when the text changed leaves the cursor where it is on keystrokes
            // that need no regrouping.
            if (!formatted.equals(s.toString())) {
                // The watcher is detached during setText, which would otherwise call
                // afterTextChanged again from inside itself; field must be the EditText this
                // watcher was added to.
                field.removeTextChangedListener(this);
                field.setText(formatted);
                // The cursor goes to the end, since added or removed commas shift every earlier
                // position.
                field.setSelection(formatted.length());
                field.addTextChangedListener(this);
            }
        }
    }

    // ---- account and card numbers ----

    /** "123456789012" (dashes or spaces ignored) gives "1234-5678-9012". */
    public static String formatAccountNumber(String value) {
        if (value == null) return "";
        // Dashes and spaces are removed before chunking, so "1234 5678-9012" and "123456789012"
        // both give "1234-5678-9012"; a remainder shorter than four stays as the last group.
        return String.join("-", splitIntoChunks(normalizeAccountNumber(value), 4));
    }

    public static String formatAccountNo(String value) {
        return formatAccountNumber(value);
    }

    public static String toDisplayAccount(String value) {
        return formatAccountNumber(value);
    }

    /** Removes the dashes and spaces of a shown account number: "1234-5678" gives "12345678". */
    public static String normalizeAccountNumber(String value) {
        return value == null ? "" : value.replaceAll("[\\s-]", "");
    }

    /** "1234567890123456" gives "1234 5678 9012 3456". */
    public static String formatCardNumber(String value) {
        if (value == null) return "";
        // Same chunking as account numbers but joined with spaces; other characters such as
        // letters are kept and counted in the groups.
        return String.join(" ", splitIntoChunks(value.replaceAll("[\\s-]", ""), 4));
    }

    /** Month and year as typed on the card: ("3", "27") gives "03/27". */
    public static String formatExpiry(String month, String year) {
        String mm = month == null ? "" : month.trim();
        String yy = year == null ? "" : year.trim();
        // Only a one-character month is padded; an empty month stays empty, so (null, "27") gives
        // "/27".
        if (mm.length() == 1) mm = "0" + mm;
        // A four-digit year keeps its last two digits: "2027" gives "27".
        if (yy.length() > 2) yy = yy.substring(yy.length() - 2);
        return mm + "/" + yy;
    }

    /**
     * A card expiry from the server for display as MM/YY: "03/27", "0327", "03/2027", "2027-03" and
     * "2027-03-31" all give "03/27". Anything else is returned trimmed.
     */
    public static String formatExpiryDate(String value) {
        if (value == null) return "";
        String v = value.trim();
        // Year-first forms: indexes 5 and 6 hold the month and 0 to 3 the year, so "2027-03-31"
        // becomes formatExpiry("03", "2027").
        if (v.matches("\\d{4}-\\d{2}(-\\d{2}.*)?")) return formatExpiry(v.substring(5, 7), v.substring(0, 4));
        // Month before the slash, year after it; two- and four-digit years both end as two digits.
        if (v.matches("\\d{1,2}/\\d{2}(\\d{2})?")) return formatExpiry(v.substring(0, v.indexOf('/')), v.substring(v.indexOf('/') + 1));
        // Any bare four digits are read as month then year, so "0327" gives "03/27".
        if (v.matches("\\d{4}")) return formatExpiry(v.substring(0, 2), v.substring(2));
        return v;
    }
}
