/*
 * One static method with no state that always returns true.
 */
package outbound;

/**
 * Marks OutboundRemittanceViewModel as built by the component.
 */
public final class OutboundRemittanceViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
