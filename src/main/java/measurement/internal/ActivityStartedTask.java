package measurement.internal;

import android.app.Activity;

/**
 * Reports an activity start, stamped with the endTime reading taken when the task was created
 * rather than when it runs.
 */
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
    ((MeasurementService) common.Preconditions.checkNotNull(this.callbacks.appMeasurement.measurementService)).onActivityStarted(o1.b_2.a2(this.activity), this.endTime);
  }
}
