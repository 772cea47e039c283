/*
 * Passes the BundleFuture to the service's registerListener. On a disabled instance or a failed
 * call, cleanup completes the future with null so its waiter does not sit out the timeout.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class RegisterListenerTask extends MeasurementTask {
  final BundleFuture future;
  final AppMeasurementImpl appMeasurement;

  RegisterListenerTask(AppMeasurementImpl appMeasurementImpl, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).registerListener(this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
