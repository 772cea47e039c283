/*
 * Sends a bundle to the service together with the BundleFuture for the reply, stamped with the
 * wall-clock startTime taken at creation. When the instance is disabled or the call throws,
 * cleanup completes the future with null.
 */
package measurement.internal;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

final class SendBundleTask extends MeasurementTask {
  final BundleFuture future;
  final Bundle params;
  final AppMeasurementImpl appMeasurement;

  SendBundleTask(AppMeasurementImpl appMeasurementImpl, Bundle bundle, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.params = bundle;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).sendBundle(this.params, this.future, this.startTime);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
