/*
 * Stores app settings and flow state in one SharedPreferences file. Every getter, setter and clear
 * method reaches it through getPreferences on the application context, and the many aliases only
 * forward to a few typed primitives. Writes use apply, which updates memory at once and the disk
 * later, so a read right after a put already sees the value; applyChanges waits for the disk. The
 * clear methods rest on removeKeys, which drops exact keys plus every stored key matching a
 * prefix. The groups share keys and prefixes, so clearing one group can also drop fields another
 * group wrote.
 */
package com.dorvoria.mobilewallet.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value storage: one SharedPreferences file, the default one
 * (&lt;package&gt;_preferences). Getters return the given default when a key is missing or holds
 * another type; two-argument string getters default to "".
 * <p>
 * The clear methods each remove one group of keys, named after the screens that write them:
 * sign-up, sign-up ID images, credit card application, loyalty (Pag-IBIG) registration, update of
 * personal details, the logged-in user, per-user feature flags, transient screen state, cached
 * server values and the stored biometric credentials. Device-level keys (device id, first launch,
 * tutorials, notification and permission flags, user_has_an_account) are never cleared.
 */
public class PreferenceUtils {

    // ---- key groups ----

    /** Written by the sign-up screens (signup/*, app/selfie/*, RegisterExistingAccount). */
    private static final String[] SIGN_UP = {"first_name_ws_value", "middle_name_ws_value",
            "last_name_ws_value", "suffix_name", "suffix_name_ws_value", "birthday", "birthday_ws_value",
            "gender", "gender_ws_value", "civil_status", "civil_status_ws_value", "nationality",
            "nationality_ws_value", "employment_status", "employment_status_ws_value",
            "name_of_company_business_ws_value", "mothers_maiden_name_ws_value", "tin_sss_gsis_ws_value",
            "alien_employment_flag", "id_type", "id_type_ws_value", "aub_card_step_5_id_pcn",
            "is_filipino_flag", "password_ws_value", "confirm_password", "employee_id",
            "hris_company_code", "referral_code_ws_value", "publicity_survey_selection",
            "marketing_notifications_checked", "terms_and_conditions_checked", "latitude_ws_value",
            "longitude_ws_value", "must_record_video", "selfie_filename", "selfie_filepath",
            "otp_reference_number", "otp_email_reference_number", "otp_mobile_no_reference_number",
            "email_expiry_countdown_date_started", "mobile_number_expiry_countdown_date_started"};
    /**
     * Matched by startsWith against every stored key, not only listed ones. "present_address" has
     * no trailing underscore, so it matches "present_address" itself as well as longer keys built
     * on it.
     */
    private static final String[] SIGN_UP_PREFIXES = {"present_address", "permanent_address",
            "company_business_address", "place_of_birth_", "must_send_", "must_verify_", "verified_",
            "verification_code_sent_", "unverified_", "recorded_", "unrecorded_",
            "aub_card_step_5_philsys_"};

    /** The ID images of sign-up step 5; kept by clearSignUpData so their files can be deleted. */
    private static final String[] ID_CARD = {"aub_card_step_5_id_front_filename",
            "aub_card_step_5_id_back_filename", "aub_card_step_5_id_passport_filename",
            "aub_card_step_5_id_front_filepath", "aub_card_step_5_id_back_filepath",
            "aub_card_step_5_id_passport_filepath"};

    /** The update-personal-details request (UpdatePersonalDetails, DocumentOrCameraUpload). */
    private static final String[] REQUEST = {"request_type", "current_request_type",
            "current_request_ws", "reason", "reason_int", "first_name", "middle_name", "last_name",
            "suffix", "birthday", "source_of_income", "source_of_income_ws", "name_of_company",
            "main_document_mode", "sub_document_mode", "main_photo_file", "main_photo_file_path",
            "main_pdf_file", "main_pdf_file_path", "sub_photo_file", "sub_photo_file_path",
            "sub_pdf_file", "sub_pdf_file_path"};
    /**
     * "company_" also matches the sign-up keys that begin with "company_business_address".
     * Together with the shared address prefixes, this clears sign-up address fields along with the
     * request.
     */
    private static final String[] REQUEST_PREFIXES = {"company_", "present_address", "permanent_address"};

    /** Screen state that only lives for one visit of a flow. */
    private static final String[] TRANSIENT = {"everify_date_flag", "everify_ref_no_flag", "pcn_flag",
            "philsys_document_id_no_flag", "selfie_filename", "selfie_filepath", "b_scan_c_code",
            "b_scan_c_expiry_countdown_started", "b_scan_c_get_payment_details_timer"};

    /** The PhilSys check of SwiftPassActivity. */
    private static final String[] PHILSYS = {"everify_date_flag", "everify_ref_no_flag", "pcn_flag",
            "philsys_document_id_no_flag", "aub_card_step_5_id_pcn"};

    /** The logged-in user, written by LoginActivity.saveLoginData and the account screens. */
    private static final String[] USER = {"pref_user_first_name", "pref_user_middle_name",
            "pref_user_last_name", "pref_user_full_name", "pref_user_suffix", "pref_account_no",
            "account_email", "account_mobile_number", "account_username", "account_birthday",
            "referral_code", "scan_to_pay_abroad_enabled"};

    /** Server values kept to show before the next fetch. */
    private static final String[] CACHE = {"available_balance", "monthly_credit_limit", "remaining_credit"};

    /** Per-user feature flags. */
    private static final String[] APP = {"alipay_iapconnect_initiated", "civil_status_added",
            "place_of_birth_added", "singlife_init_flag", "apply_for_aub_credit_card_savepoint",
            "request_cvv_expiry_countdown_date_started", "step_rm_hm_conversion_atm_pin",
            "step_rm_hm_conversion_converted", "step_rm_hm_conversion_ixlerex_card_no",
            "step_rm_hm_conversion_ixlerex_card_no_prefix", "step_rm_hm_is_rm_no"};

    /** Written by BiometricAuthenticator when biometric login is enabled. */
    private static final String[] BIOMETRIC = {"preferences_firstname_key", "preferences_username_key",
            "preferences_password_key", "preferences_iv_key"};

    /**
     * loadDefaults sets these keys to true when they are absent.
     */
    private static final String[] NOTIFICATION_TOPICS = {"allow_advisories", "allow_promos", "allow_dev"};

    // ---- storage ----

    public static SharedPreferences getPreferences(Context context) {
        // Using the application context keeps the returned object from holding an Activity. The
        // fallback reaches the same file, because the name comes only from the package name.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Loads the preferences file, so later reads do not wait for the disk. */
    public static void initialize(Context context) {
        // The first access to a SharedPreferences blocks until the file has been read. This call
        // makes that happen here, and the result is ignored.
        getPreferences(context).contains("");
    }

    public static void initPreferences(Context context) {
        initialize(context);
    }

    /** Notification topics are on until the user turns them off. */
    public static void loadDefaults(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only absent keys are written, so a topic the user switched off (false) keeps its value.
        for (String key : NOTIFICATION_TOPICS) {
            if (!preferences.contains(key)) editor.putBoolean(key, true);
        }
        editor.apply();
    }

    /** Blocks until every earlier write is on disk. */
    public static void applyChanges(Context context) {
        // The editor has no changes, so the commit only waits on the disk. Its boolean result is
        // dropped, and a failed write goes unreported.
        getPreferences(context).edit().commit();
    }

    public static void applyPreferences(Context context) {
        applyChanges(context);
    }

    // ---- strings ----

    public static String getString(Context context, String key, String defaultValue) {
        // For example, after putBoolean(context, "k", true), getString(context, "k", "x") throws
        // ClassCastException inside, and "x" is returned.
        try {
            return getPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * The "" default lets callers test isEmpty() without a null check, as long as no caller passes
     * a null default.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static void putString(Context context, String key, String value) {
        // Passing a null value to putString removes the key, so later two-argument reads return
        // "".
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * This and the other get/read string variants below all end in getString with the same
     * arguments.
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getStringPreference(Context context, String key) {
        return getString(context, key);
    }

    public static String getStringPreferenceOrDefault(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPreference(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String getPreference(Context context, String key) {
        return getString(context, key);
    }

    public static String getPreferenceWithDefault(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    /**
     * This and the set/put string variants below all end in putString.
     */
    public static void setString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setStringPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void setPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putPreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    // ---- booleans ----

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        try {
            // A key stored as a string, such as "true", is not converted; the cast fails and
            // defaultValue is returned.
            return getPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static boolean getFlag(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    // ---- longs ----

    public static long getLong(Context context, String key, long defaultValue) {
        try {
            // A key stored with putInt is not widened. getLong throws ClassCastException, and
            // defaultValue is returned.
            return getPreferences(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        return getLong(context, key, defaultValue);
    }

    // ---- removal ----

    public static void remove(Context context, String key) {
        // Removing a key that is absent does nothing.
        getPreferences(context).edit().remove(key).apply();
    }

    public static void removeKey(Context context, String key) {
        remove(context, key);
    }

    public static void removeString(Context context, String key) {
        remove(context, key);
    }

    public static void removePreference(Context context, String key) {
        remove(context, key);
    }

    /** Removes the given keys and every key that starts with one of the prefixes. */
    private static void removeKeys(Context context, String[] keys, String... prefixes) {
        // Exact keys and prefix matches go into one editor and are applied together.
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) editor.remove(key);
        // getAll reflects the in-memory map, so it includes values from earlier apply calls not
        // yet on disk. A key matched by two prefixes is simply removed twice.
        for (String key : preferences.getAll().keySet()) {
            for (String prefix : prefixes) {
                // place_of_birth_added and civil_status_added are per-user flags, not form fields.
                if (key.startsWith(prefix) && !key.endsWith("_added")) editor.remove(key);
            }
        }
        editor.apply();
    }

    // ---- sign-up ----

    /** The sign-up form; the ID image names stay until clearCardData, after their files are deleted. */
    public static void clearSignUpData(Context context) {
        // This also removes every "aub_card_step_5_philsys_" key, which reset keeps. The shared
        // address prefixes clear the update-details request's addresses too.
        removeKeys(context, SIGN_UP, SIGN_UP_PREFIXES);
    }

    public static void clearSignUpPreferences(Context context) {
        clearSignUpData(context);
    }

    /** The sign-up ID image names and paths. */
    public static void clearCardData(Context context) {
        // There are no prefixes, so only the six exact keys are removed.
        removeKeys(context, ID_CARD);
    }

    /** The credit card application answers (aub_card_step_*), not its savepoint or image names. */
    public static void reset(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            // For example, "aub_card_step_2_income" is removed, while
            // "aub_card_step_5_id_front_filename" and "aub_card_step_5_id_pcn" both start with
            // "aub_card_step_5_id_" and are kept.
            if (key.startsWith("aub_card_step_") && !key.startsWith("aub_card_step_5_id_")
                    && !key.startsWith("aub_card_step_5_philsys_")) {
                editor.remove(key);
            }
        }
        // The document type keys lie outside the aub_card_step_ prefix, so they are named here.
        editor.remove("document_type").remove("document_type_ws_value").apply();
    }

    /** A new card type was picked, so every earlier answer is dropped. */
    public static void clear(Context context) {
        reset(context);
    }

    /** The Pag-IBIG loyalty registration, not the loyalty card image name. */
    public static void clearLoyaltyPreferences(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            // Keys containing "_mobile_number_checker_" survive. For example,
            // "pag_ibig_registration_key_mobile_number_checker_x" is kept.
            if (key.startsWith("pag_ibig_registration_key_") && !key.contains("_mobile_number_checker_")) {
                editor.remove(key);
            }
        }
        editor.remove("must_agree_to_loyalty_card_reminders").apply();
        // A second editor is used here. The first one's apply has already updated memory, so this
        // getAll no longer sees the removed registration keys. The "place_of_birth_" prefix still
        // spares place_of_birth_added.
        removeKeys(context, new String[]{"publicity_survey_selection", "referral_code_ws_value",
                "terms_and_conditions_checked", "selfie_filename", "selfie_filepath"}, "place_of_birth_");
    }

    // ---- flows after login ----

    /** The update-personal-details request. */
    public static void clearSavedPreferences(Context context) {
        // "birthday" is in both REQUEST and SIGN_UP, so a half-finished sign-up loses its birthday
        // here as well.
        removeKeys(context, REQUEST, REQUEST_PREFIXES);
    }

    /** Transient screen state: PhilSys results, captured selfie, pay code, request form. */
    public static void clearPreferences(Context context) {
        // TRANSIENT shares the selfie keys with SIGN_UP and the PhilSys flags with PHILSYS.
        removeKeys(context, TRANSIENT);
        clearSavedPreferences(context);
    }

    /** The PhilSys check is dropped, so the user enters the national ID again. */
    public static void resetPreferences(Context context) {
        // This includes aub_card_step_5_id_pcn, which reset keeps and clearSignUpData removes.
        removeKeys(context, PHILSYS);
    }

    // ---- login and logout ----

    /** The previous login: bearer token, user details and cached values. */
    public static void clearLoginState(Context context) {
        // Each of the three steps applies its own edit. A reader sees the token gone before the
        // user data is gone.
        remove(context, "pref_bearer_token");
        clearUserData(context);
        clearCacheData(context);
    }

    public static void clearUserData(Context context) {
        removeKeys(context, USER);
    }

    public static void clearAppData(Context context) {
        removeKeys(context, APP);
    }

    /**
     * The bearer token is dropped here as well as in clearLoginState. Through clearPreferences,
     * this also clears transient state and the update-details request, but not the user's details.
     */
    public static void clearSessionData(Context context) {
        removeKeys(context, new String[]{"pref_bearer_token", "otp_reference_number"});
        clearPreferences(context);
    }

    public static void clearCacheData(Context context) {
        removeKeys(context, CACHE);
    }

    /** Everything of the user and of every flow; device-level keys stay. */
    public static void clearAll(Context context) {
        // The calls overlap, for example on the bearer token and the selfie keys, and removing a
        // key twice does nothing. clearCardData is not called, so the sign-up ID image names and
        // paths stay. Callers that need everything on disk call applyChanges afterwards.
        remove(context, "pref_authentication_token");
        clearSessionData(context);
        clearLoginState(context);
        clearAppData(context);
        clearSignUpData(context);
        reset(context);
        clearLoyaltyPreferences(context);
        removeKeys(context, BIOMETRIC);
    }

    // ---- biometrics ----

    /**
     * Removes the biometric login credentials after a cipher error. They cannot be decrypted
     * whatever the fallback mode, so fallbackAllowed does not change what is removed.
     */
    public static void clearAllCredentials(Context context, boolean fallbackAllowed) {
        // The flag is ignored, and the same four keys are always removed.
        removeKeys(context, BIOMETRIC);
    }

    /**
     * Turning biometric login off removes its stored credentials, so login, settings and the
     * enable offer all see it as off. Turning it on needs the encrypted password, which only
     * BiometricAuthenticator writes, so there is nothing to store here.
     */
    public static void setBiometricEnabled(Context context, boolean enabled) {
        // Passing true writes nothing, so the current stored state stays as it is.
        if (!enabled) removeKeys(context, BIOMETRIC);
    }

    public static void setFingerprintLoginEnabled(Context context, boolean enabled) {
        setBiometricEnabled(context, enabled);
    }

    public static void setBiometricDisabled(Context context, boolean disabled) {
        // The flag is inverted. For example, true becomes setBiometricEnabled(false), which
        // removes the credentials.
        setBiometricEnabled(context, !disabled);
    }

    public static void setBiometricsDisabled(Context context, boolean disabled) {
        setBiometricEnabled(context, !disabled);
    }
}
