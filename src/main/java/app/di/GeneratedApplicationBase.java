/*
 * Sets up the application-level component and injects the application once, before the rest of
 * onCreate runs. componentManager waits to build the graph until generatedComponent is first
 * called, and injectIfNecessary uses the injected flag so that repeated calls do nothing.
 */
package app.di;

import com.dorvoria.mobilewallet.application.ApplicationClass;
import com.dorvoria.mobilewallet.application.SecureApplication;

public abstract class GeneratedApplicationBase extends SecureApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            // Runs when ApplicationComponentManager first needs the component; the module wraps
            // this application, so each binding asking for the Application or Context receives it.
            return DaggerApplicationComponent.builder().setApplicationModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(GeneratedApplicationBase.this)).build2();
        }
    });

    @SuppressWarnings("checkstyle:RedundantModifier")
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @SuppressWarnings("checkstyle:RedundantModifier")
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @SuppressWarnings("checkstyle:RedundantModifier")
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject(((ApplicationClass) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so workerFactory is already set when
        // SecureApplication.onCreate runs.
        injectIfNecessary();
        super.onCreate();
    }
}
