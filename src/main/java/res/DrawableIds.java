/*
 * Three R.drawable ids; ic_arrow_back is also held in Drawables.
 */
package res;

/** Resource ids. */
public final class DrawableIds {
    public static int homeAsUpIcon = R.drawable.home_as_up_icon;
    public static int icContacts = R.drawable.ic_contacts;
    public static int ic_arrow_back = R.drawable.ic_arrow_back;
}
