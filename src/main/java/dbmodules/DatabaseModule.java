/*
 * Returns the AppDatabase obtained from its companion's getDatabase for the given context.
 */
package dbmodules;

import android.content.Context;

import com.dorvoria.mobilewallet.data.database.AppDatabase;

public final class DatabaseModule {
    public static AppDatabase providesRoomDatabase(Context context) {
        return AppDatabase.Companion.getDatabase(context);
    }
}
