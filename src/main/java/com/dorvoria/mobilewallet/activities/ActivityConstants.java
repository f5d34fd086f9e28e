/*
 * String keys for Intent extras passed between activities, plus one request code and one gallery
 * folder name. SuccessActivity.launch writes the request, success and extra-field keys, and its
 * onCreate reads them back. TransactionHistoryDetailsActivity.start and onCreate use the
 * transaction keys in the same way.
 */
package com.dorvoria.mobilewallet.activities;

public final class ActivityConstants {
    public final static String TRANSACTION_DETAILS_KEY = "transaction_details_key";
    public final static String TRANSACTION_ADDITIONAL_DETAILS_KEY = "transaction_additional_details_key";
    public final static String TRANSACTION_FIELD_NAMES_KEY = "transaction_field_names_key";
    public final static String TRANSACTION_FIELD_VALUES_KEY = "transaction_field_values_key";

    /**
     * TransactionHistoryDetailsActivity.start passes this to startActivityForResult.
     */
    public final static int TRANSACTION_DETAILS_REQUEST_CODE = 1034;

    public final static String REQUEST_TITLE_KEY = "request_title_key";
    public final static String SUCCESS_TITLE_KEY = "success_title_key";
    public final static String SUCCESS_MESSAGE_KEY = "success_message_key";
    public final static String EXTRA_FIELD_NAME_KEY = "extra_field_name_key";
    public final static String EXTRA_FIELD_VALUE_KEY = "extra_field_value_key";

    // Request type keys
    public final static String REQUEST_TYPE_KEY = "request_type_key";

    /**
     * SuccessActivity saves screenshots into a subfolder with this name under DCIM.
     */
    public final static String GALLERY_FOLDER_NAME = "samplewallet";
}
