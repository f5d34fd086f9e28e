package app.di;

import app.account.SendMoneyAbroadInjector;

/**
 * Fragment injector; its implementation hands out the owning activity's view-model factory.
 */
public abstract class FragmentInjectorBase implements
    SendMoneyAbroadInjector, h9.c_2, l9.a_2.b_2, p9.a_2 {
}
