/*
 * Calls registerCallback on the service with the given name and the BundleFuture that receives the
 * reply. If the instance is disabled or the call throws, cleanup delivers null to the future, so a
 * caller in awaitBundle returns at once.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class RegisterCallbackTask extends MeasurementTask {
  final BundleFuture future;
  final String name;
  final AppMeasurementImpl appMeasurement;

  RegisterCallbackTask(AppMeasurementImpl appMeasurementImpl, String name, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.name = name;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).registerCallback(this.name, this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
