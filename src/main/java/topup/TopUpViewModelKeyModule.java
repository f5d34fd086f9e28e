/*
 * provide() always returns true and reads or changes no state.
 */
package topup;

/**
 * Marks TopUpViewModel as built by the component.
 */
public final class TopUpViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
