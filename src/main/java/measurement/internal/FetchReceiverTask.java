/*
 * Registers the given BundleFuture with the measurement service through setEventListener. When the
 * instance is disabled or the call throws, cleanup hands the future null so that a waiting caller
 * is released.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class FetchReceiverTask extends MeasurementTask {
  final BundleFuture future;
  final AppMeasurementImpl appMeasurement;

  FetchReceiverTask(AppMeasurementImpl appMeasurementImpl, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).setEventListener(this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
