/*
 * Holds one public constant whose value is the same string as TopUpViewModelBindsKey.key.
 */
package topup;

/**
 * Key of TopUpViewModel in the map of view models the component can build: the class name.
 */
public final class TopUpViewModelKeyModuleKey {
    public static final String key = "topup.TopUpViewModel";
}
