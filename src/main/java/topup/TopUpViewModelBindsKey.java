/*
 * Holds one public constant whose value is the same string as TopUpViewModelKeyModuleKey.key.
 */
package topup;

/**
 * Key of TopUpViewModel in the component's view-model provider map: the class name.
 */
public final class TopUpViewModelBindsKey {
    public static final String key = "topup.TopUpViewModel";
}
