/*
 * Equal to JaldeTiaViewModelKeyModuleKey.key, so both maps look the view model up alike.
 */
package jaldetia;

/**
 * Key of JaldeTiaViewModel in the component's view-model provider map: the class name.
 */
public final class JaldeTiaViewModelBindsKey {
    public static final String key = "app.jaldetia.JaldeTiaViewModel";
}
