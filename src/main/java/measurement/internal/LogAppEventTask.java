/*
 * Logs an event through the service's logEventInternal, passing origin, name, params and both
 * flags unchanged. The event time is the caller's timestamp when one is given. Otherwise it is the
 * wall-clock startTime captured when the task was created.
 */
package measurement.internal;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

final class LogAppEventTask extends MeasurementTask {
  final boolean flag1;
  final boolean flag2;
  final String name;
  final Bundle params;
  final String origin;
  final AppMeasurementImpl appMeasurement;
  final Long timestamp;

  LogAppEventTask(AppMeasurementImpl appMeasurementImpl, Long timestamp, String origin, String name, Bundle bundle, boolean flag1, boolean flag2) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.timestamp = timestamp;
    this.origin = origin;
    this.name = name;
    this.params = bundle;
    this.flag1 = flag1;
    this.flag2 = flag2;
  }

  @Override
  final void execute() {
    long eventTime;
    // For example, a timestamp of 1500L is sent as 1500, while null falls back to startTime.
    if (this.timestamp == null) {
      eventTime = this.startTime;
    } else {
      eventTime = this.timestamp;
    }
    Preconditions.checkNotNull(this.appMeasurement.measurementService).logEventInternal(this.origin, this.name, this.params, this.flag1, this.flag2, eventTime);
  }
}
