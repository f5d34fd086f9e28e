/*
 * Holds a static setter that stores the HiltWorkerFactory into ApplicationClass.workerFactory
 * during application injection.
 */
package app.di;

import com.dorvoria.mobilewallet.application.ApplicationClass;

public final class ApplicationInjections {
  public static void setWorkConfiguration(ApplicationClass instance, androidx.hilt.work.HiltWorkerFactory workConfiguration) {
    instance.workerFactory = workConfiguration;
  }
}
