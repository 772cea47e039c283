/*
 * Sends a begin-session call for the app id to the service, stamped with the endTime reading
 * captured when the task was created rather than when it runs.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class StartSessionTask extends MeasurementTask {
  final String appId;
  final AppMeasurementImpl appMeasurement;

  StartSessionTask(AppMeasurementImpl appMeasurementImpl, String appId) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.appId = appId;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).beginSession(this.appId, this.endTime);
  }
}
