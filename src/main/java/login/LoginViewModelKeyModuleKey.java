/*
 * The same string as LoginViewModelBindsKey.key; keep the two equal.
 */
package login;

/**
 * Key of LoginViewModel in the map of view models the component can build: the class name.
 */
public final class LoginViewModelKeyModuleKey {
    public static final String key = "login.LoginViewModel";
}
