/*
 * Thread factory for the measurement executor. Each thread comes from
 * Executors.defaultThreadFactory and is then renamed to the fixed name ScionFrontendApi, so every
 * worker carries the same name.
 */
package measurement.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ScionThreadFactory implements ThreadFactory {
  private final ThreadFactory defaultFactory;

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread newThread = this.defaultFactory.newThread(runnable);
    newThread.setName("ScionFrontendApi");
    return newThread;
  }

  ScionThreadFactory(AppMeasurementImpl appMeasurementImpl) {
    this.defaultFactory = Executors.defaultThreadFactory();
  }
}
