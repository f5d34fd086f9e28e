/*
 * Holds the five pixel sizes for a QR code screen in final fields that are set once in the
 * constructor and only read back through the getters.
 */
package app.wallet;

/**
 * Sizes in pixels for drawing a QR code screen: the name (alias) and label (account number) text
 * sizes, the QR code's width, the logo's width and the margin around the code.
 */
public class QrSizeSpec {

    private final int nameTextSize;
    private final int labelTextSize;
    private final int qrSize;
    private final int logoSize;
    private final int margin;

    /**
     * Values are stored exactly as passed, with no checks, so zero or negative sizes reach the
     * drawing code unchanged.
     */
    public QrSizeSpec(int nameTextSize, int labelTextSize, int qrSize, int logoSize, int margin) {
        this.nameTextSize = nameTextSize;
        this.labelTextSize = labelTextSize;
        this.qrSize = qrSize;
        this.logoSize = logoSize;
        this.margin = margin;
    }

    public int getNameTextSize() {
        return nameTextSize;
    }

    public int getLabelTextSize() {
        return labelTextSize;
    }

    public int getQrSize() {
        return qrSize;
    }

    public int getLogoSize() {
        return logoSize;
    }

    public int getMargin() {
        return margin;
    }
}
