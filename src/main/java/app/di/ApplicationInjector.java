package app.di;

import com.dorvoria.mobilewallet.application.ApplicationClass;

/**
 * Injects members into the application instance.
 */
public interface ApplicationInjector {
  /**
   * Called with the application instance; the implementation sets its worker factory and nothing
   * else.
   */
  void inject(ApplicationClass app);
}
