/*
 * Forwards an activity start to the measurement service on the task worker. The activity is
 * wrapped in an ObjectWrapper and sent with the endTime reading taken when the task was built, not
 * when it runs.
 */
package measurement.internal;

import android.app.Activity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

final class ActivityStartedTask extends MeasurementTask {
  final Activity activity;
  final ActivityCallbacks callbacks;

  ActivityStartedTask(ActivityCallbacks activityCallbacks, Activity activity) {
    super(activityCallbacks.appMeasurement, true);
    this.callbacks = activityCallbacks;
    this.activity = activity;
  }

  @Override
  final void execute() {
    Preconditions.checkNotNull(this.callbacks.appMeasurement.measurementService).onActivityStarted(ObjectWrapper.wrap(this.activity), this.endTime);
  }
}
