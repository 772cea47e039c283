/*
 * Sets a property on the service from origin, name, a value and a flag. The value may be any
 * object, so it is wrapped in an ObjectWrapper to cross the binder, and the call carries the
 * wall-clock startTime. No cleanup is defined, so a failure only reaches handleException.
 */
package measurement.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

final class SetConditionalPropertyTask extends MeasurementTask {
  final String name;
  final String origin;
  final Object value;
  final boolean flag;
  final AppMeasurementImpl appMeasurement;

  SetConditionalPropertyTask(AppMeasurementImpl appMeasurementImpl, String origin, String name, Object value, boolean flag) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.origin = origin;
    this.name = name;
    this.value = value;
    this.flag = flag;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.appMeasurement.measurementService).setConditionalProperty(this.origin, this.name, ObjectWrapper.wrap(this.value), this.flag, this.startTime);
  }
}
