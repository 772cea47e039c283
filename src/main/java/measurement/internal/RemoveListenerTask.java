/*
 * Hands the BundleFuture to the service's removeEventListener. When run skips the task or the call
 * throws, cleanup gives the future null so that its waiter is not held until the timeout.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class RemoveListenerTask extends MeasurementTask {
  final BundleFuture future;
  final AppMeasurementImpl appMeasurement;

  RemoveListenerTask(AppMeasurementImpl appMeasurementImpl, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).removeEventListener(this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
