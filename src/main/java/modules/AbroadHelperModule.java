/*
 * Returns whatever AppConfig.getInstance gives; this module builds nothing and holds no state.
 */
package modules;

import com.dorvoria.mobilewallet.tools.AppConfig;

/**
 * Provides the settings object that the send-money-abroad code reads its bank-list key from.
 */
public final class AbroadHelperModule {
    public static AppConfig provideAbroadHelper() {
        return AppConfig.getInstance();
    }
}
