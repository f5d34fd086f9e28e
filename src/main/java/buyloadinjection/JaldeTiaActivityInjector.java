/*
 * A single method receives a JaldeTiaActivity to populate; the interface holds no state.
 */
package buyloadinjection;

import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;

/**
 * Hilt_JaldeTiaActivity casts its component to this type and calls it once.
 */
public interface JaldeTiaActivityInjector {
    void inject(JaldeTiaActivity jaldeTiaActivity);
}
