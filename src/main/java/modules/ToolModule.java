/*
 * Returns the SessionHolder from its companion's getInstance; builds nothing.
 */
package modules;

import com.dorvoria.mobilewallet.tools.SessionHolder;

public final class ToolModule {
    public static SessionHolder providesTools() {
        return SessionHolder.Companion.getInstance();
    }
}
