/*
 * Nine R.drawable ids, several of them back arrows. The four ic_status_* ids match the status_*
 * colours in Colors by name, except ic_status_default, which has no colour.
 */
package res;

/** Resource ids. */
public final class Drawables {
    public static int backArrow = R.drawable.back_arrow;
    public static int baseline_arrow_back_24 = R.drawable.baseline_arrow_back_24;
    public static int creditIcon = R.drawable.credit_icon;
    public static int debitIcon = R.drawable.debit_icon;
    public static int ic_arrow_back = R.drawable.ic_arrow_back;
    public static int ic_status_cancelled = R.drawable.ic_status_cancelled;
    public static int ic_status_default = R.drawable.ic_status_default;
    public static int ic_status_enrolled = R.drawable.ic_status_enrolled;
    public static int ic_status_pending = R.drawable.ic_status_pending;
}
