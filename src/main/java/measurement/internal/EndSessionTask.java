/*
 * Sends an end-session call for the given app id to the measurement service, stamped with the
 * endTime reading the task captured when it was created.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class EndSessionTask extends MeasurementTask {
  final String appId;
  final AppMeasurementImpl appMeasurement;

  EndSessionTask(AppMeasurementImpl appMeasurementImpl, String appId) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.appId = appId;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).endSession(this.appId, this.endTime);
  }
}
