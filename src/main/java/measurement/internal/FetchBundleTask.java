/*
 * Asks the measurement service for a bundle and has it answer through the given BundleFuture. If
 * the task is skipped or the call fails, cleanup completes the future with null, so awaitBundle
 * returns before its timeout.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class FetchBundleTask extends MeasurementTask {
  final BundleFuture future;
  final AppMeasurementImpl appMeasurement;

  FetchBundleTask(AppMeasurementImpl appMeasurementImpl, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).fetchBundle(this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
