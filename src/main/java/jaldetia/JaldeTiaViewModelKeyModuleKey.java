/*
 * The same string as JaldeTiaViewModelBindsKey.key; keep the two equal when either changes.
 */
package jaldetia;

/**
 * Key of JaldeTiaViewModel in the map of view models the component can build: the class name.
 */
public final class JaldeTiaViewModelKeyModuleKey {
    public static final String key = "app.jaldetia.JaldeTiaViewModel";
}
