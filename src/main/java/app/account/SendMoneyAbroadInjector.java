/*
 * Declares the injection call the generated component must provide for SendMoneyAbroadFragment.
 */
package app.account;

import com.dorvoria.mobilewallet.fragments.SendMoneyAbroadFragment;

public interface SendMoneyAbroadInjector {
   void inject(SendMoneyAbroadFragment fragment);
}
