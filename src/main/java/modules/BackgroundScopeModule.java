/*
 * Returns Dispatchers.IO, the shared kotlinx pool meant for blocking disk and network calls.
 */
package modules;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Provides the dispatcher that background work runs on.
 */
public final class BackgroundScopeModule {
    public static CoroutineDispatcher provideCoroutineScope() {
        return Dispatchers.getIO();
    }
}
