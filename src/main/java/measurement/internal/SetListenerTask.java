/*
 * Passes the BundleFuture to the service's unregisterListener. If the instance is disabled or the
 * call throws, cleanup completes the future with null so that the waiting caller returns.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class SetListenerTask extends MeasurementTask {
  final BundleFuture future;
  final AppMeasurementImpl appMeasurement;

  SetListenerTask(AppMeasurementImpl appMeasurementImpl, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).unregisterListener(this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
