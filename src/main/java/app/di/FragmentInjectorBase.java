/*
 * Declares the fragment component type: the SendMoneyAbroad inject interface plus Hilt's fragment
 * component and view-model entry point.
 */
package app.di;

import app.account.SendMoneyAbroadInjector;

public abstract class FragmentInjectorBase implements
    SendMoneyAbroadInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
