/*
 * Sends origin, name and flag to the service's setUserProperty, with the BundleFuture that
 * receives the answer. When run skips the task or the call throws, cleanup sets the future to
 * null. A caller blocked in awaitBundle then gets null instead of waiting out its timeout.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class SetUserPropertyTask extends MeasurementTask {
  final BundleFuture future;
  final boolean flag;
  final String name;
  final String origin;
  final AppMeasurementImpl appMeasurement;

  SetUserPropertyTask(AppMeasurementImpl appMeasurementImpl, String origin, String name, boolean flag, BundleFuture bundleFuture) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.origin = origin;
    this.name = name;
    this.flag = flag;
    this.future = bundleFuture;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).setUserProperty(this.origin, this.name, this.flag, this.future);
  }

  @Override
  protected final void cleanup() {
    this.future.onResult(null);
  }
}
