/*
 * Six R.string ids, most named for QR codes: a delete confirmation and message, a
 * details-retrieval error, a save-permission rationale, plus country and internet-error strings.
 */
package res;

/** Resource ids. */
public final class Strings {
    public static int country = R.string.country;
    public static int delete_qr_confirm = R.string.delete_qr_confirm;
    public static int dialog_message_delete_qr = R.string.dialog_message_delete_qr;
    public static int error_check_internet = R.string.error_check_internet;
    public static int error_qr_details_retrieval = R.string.error_qr_details_retrieval;
    public static int permission_rationale_qr_image_save = R.string.permission_rationale_qr_image_save;
}
