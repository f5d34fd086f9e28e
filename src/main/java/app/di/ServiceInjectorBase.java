/*
 * Declares the service component type, combining ServiceInjector with Hilt's service component;
 * ServiceCImpl implements it.
 */
package app.di;

import com.dorvoria.mobilewallet.services.ServiceInjector;

public abstract class ServiceInjectorBase implements ServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
