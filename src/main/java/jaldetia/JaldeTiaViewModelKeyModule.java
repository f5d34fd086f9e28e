/*
 * provide always returns true; it is static, so no instance is needed.
 */
package jaldetia;

/**
 * Marks JaldeTiaViewModel as built by the component.
 */
public final class JaldeTiaViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
