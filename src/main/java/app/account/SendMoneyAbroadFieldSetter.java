/*
 * Assigns an AppConfig to a SendMoneyAbroadFragment's toolsHelper field, so injection code can set
 * it from outside.
 */
package app.account;

import com.dorvoria.mobilewallet.fragments.SendMoneyAbroadFragment;
import com.dorvoria.mobilewallet.tools.AppConfig;

public final class SendMoneyAbroadFieldSetter {

    public static void setAbroadHelper(SendMoneyAbroadFragment injectedFragment, AppConfig toolsHelper) {
        injectedFragment.toolsHelper = toolsHelper;
    }
}
