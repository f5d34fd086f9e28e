/*
 * provide always returns true; being static, it needs no instance.
 */
package login;

/**
 * Marks LoginViewModel as built by the component.
 */
public final class LoginViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
