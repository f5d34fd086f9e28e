/*
 * Label and value are set once in the constructor and only read afterwards; nothing checks them,
 * so either may be null.
 */
package model;

/**
 * A label/value row that a details list shows after its local rows.
 */
public class RemoteDetailItem {

    private final String label;
    private final String value;

    public RemoteDetailItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
