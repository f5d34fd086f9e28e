/*
 * One static method with no state that always returns true.
 */
package profile;

/**
 * Marks ProfileViewModel as built by the component.
 */
public final class ProfileViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
