/*
 * Equal to LoginViewModelKeyModuleKey.key, so both maps agree.
 */
package login;

/**
 * Key of LoginViewModel in the component's view-model provider map: the class name.
 */
public final class LoginViewModelBindsKey {
    public static final String key = "login.LoginViewModel";
}
