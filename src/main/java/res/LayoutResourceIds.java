/*
 * One R.layout id for a list item, set when the class loads.
 */
package res;

/** Resource ids. */
public final class LayoutResourceIds {
    public static int listItemLayout = R.layout.list_item_layout;
}
