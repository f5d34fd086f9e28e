/*
 * Declares the activity-level component type. It combines the per-activity inject interfaces with
 * Hilt's activity component, its view-model entry point and its fragment-builder entry point.
 * ActivityCImpl supplies the concrete methods.
 */
package app.di;

import buyloadinjection.JaldeTiaActivityInjector;

import com.dorvoria.mobilewallet.activities.CameraxActivityInjector;
import com.dorvoria.mobilewallet.activities.LandingActivityInjector;
import com.dorvoria.mobilewallet.activities.LoginActivityInjector;
import com.dorvoria.mobilewallet.activities.SplashActivityInjector;
import com.dorvoria.mobilewallet.activities.TransactionBasedActivityInjector;

import notificationinjection.NotificationMainActivityInjector;

/**
 * Any injector interface added to this list needs a matching inject method in ActivityCImpl, or
 * that concrete subclass no longer compiles.
 */
public abstract class ActivityInjectorBase implements CameraxActivityInjector,
    LandingActivityInjector, LoginActivityInjector, SplashActivityInjector,
    TransactionBasedActivityInjector, JaldeTiaActivityInjector, NotificationMainActivityInjector,
    dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
