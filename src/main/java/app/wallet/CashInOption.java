/*
 * Read-only pair set once by the constructor; iconRes is an int used as a drawable id.
 */
package app.wallet;

/**
 * One cash-in channel of the cash-in list: its logo (drawable resource) and name.
 */
public class CashInOption {

    private final int iconRes;
    private final String name;

    public CashInOption(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
