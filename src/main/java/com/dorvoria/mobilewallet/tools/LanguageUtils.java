/*
 * Returns the language code of the first locale in the current configuration.
 */
package com.dorvoria.mobilewallet.tools;

import android.content.Context;

public class LanguageUtils {

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
