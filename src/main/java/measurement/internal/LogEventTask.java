/*
 * Sends a message and one value to the service's logHealthData, with level 5 and null wrappers in
 * the other two object slots. It passes false as preemptible, which MeasurementTask.run hands to
 * handleException if the call throws.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

final class LogEventTask extends MeasurementTask {
  final String message;
  final Object value;
  final AppMeasurementImpl appMeasurement;

  LogEventTask(AppMeasurementImpl appMeasurementImpl, boolean flag, int level, String message, Object value, Object value2, Object value3) {
    super(appMeasurementImpl, false);
    this.appMeasurement = appMeasurementImpl;
    this.message = message;
    this.value = value;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).logHealthData(5, this.message, ObjectWrapper.wrap(this.value), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
  }
}
