package app.di;

import com.dorvoria.mobilewallet.services.ServiceInjector;

/**
 * Service injector; MyHmsMessagingService is the one service given members here.
 */
public abstract class ServiceInjectorBase implements ServiceInjector, h9.d_2, p9.a_2 {
}
