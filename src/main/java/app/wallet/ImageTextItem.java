/*
 * Read-only row model: three final fields set once by the constructor with no null checks, so
 * title or subtitle may be null.
 */
package app.wallet;

/**
 * One row of a menu list: an icon (drawable resource), a title and a subtitle.
 */
public class ImageTextItem {

    private final int iconRes;
    private final String title;
    private final String subtitle;

    public ImageTextItem(int iconRes, String title, String subtitle) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
