/*
 * One string constant with the same value as ProfileViewModelBindsKey.key.
 */
package profile;

/**
 * Key of ProfileViewModel in the map of view models the component can build: the class name.
 */
public final class ProfileViewModelKeyModuleKey {
    public static final String key = "profile.ProfileViewModel";
}
