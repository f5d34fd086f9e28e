/*
 * A single static call into EdgeToEdge.enable. Layouts then have to pad for the window insets
 * themselves to keep content clear of the bars.
 */
package startup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/**
 * Prepares a screen's window before its content is set: the screen draws edge to edge, behind
 * the system bars.
 */
public final class AppInitializer {

    public static void initialize(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
