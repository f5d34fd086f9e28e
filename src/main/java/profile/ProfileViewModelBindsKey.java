/*
 * One string constant, equal to ProfileViewModelKeyModuleKey.key.
 */
package profile;

/**
 * Key of ProfileViewModel in the component's view-model provider map: the class name.
 */
public final class ProfileViewModelBindsKey {
    public static final String key = "profile.ProfileViewModel";
}
