package app.di;

import com.dorvoria.mobilewallet.application.ApplicationClass;
import com.dorvoria.mobilewallet.application.SecureApplication;

public abstract class GeneratedApplicationBase extends SecureApplication implements p9.b_2 {
    public boolean injected = false;

    /**
     * The builder runs inside get, not at field initialisation; the module wraps this application
     * instance.
     */
    public final m9.d_2 componentManager = new m9.d_2(new m9.e_2() {
        @Override
        public Object get() {
            return DaggerApplicationComponent.builder().setApplicationModule(new n9.a_2(GeneratedApplicationBase.this)).build2();
        }
    });

    @SuppressWarnings("checkstyle:RedundantModifier")
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @SuppressWarnings("checkstyle:RedundantModifier")
    public final m9.d_2 getComponentManager() {
        return componentManager;
    }

    @SuppressWarnings("checkstyle:RedundantModifier")
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject(((ApplicationClass) p9.d_2.a(this)));
        }
    }

    @Override
    public void onCreate() {
        injectIfNecessary();
        super.onCreate();
    }
}
