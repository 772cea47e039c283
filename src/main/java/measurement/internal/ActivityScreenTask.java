/*
 * Queues the saved-instance-state report for one activity and sends it to the measurement service.
 * The callbacks holder, the activity and its saved Bundle are kept when the task is built. When
 * MeasurementTask.run calls execute on the worker thread, the activity is wrapped and sent with
 * the endTime reading taken at creation.
 */
package measurement.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

final class ActivityScreenTask extends MeasurementTask {
  final Activity activity;
  final ActivityCallbacks callbacks;
  final Bundle savedInstanceState;

  ActivityScreenTask(ActivityCallbacks activityCallbacks, Bundle bundle, Activity activity) {
    super(activityCallbacks.appMeasurement, true);
    this.callbacks = activityCallbacks;
    this.savedInstanceState = bundle;
    this.activity = activity;
  }

  @Override
  final void execute() {
    Bundle bundle;
    // Only the screen service entry of the saved state is forwarded
    if (this.savedInstanceState != null) {
      // A fresh Bundle keeps the activity's other keys out of the call. If the key holds a value
      // that is not a Bundle, for example a String, an empty Bundle is still sent. A null saved
      // state sends null instead.
      Bundle screenBundle = new Bundle();
      if (this.savedInstanceState.containsKey("com.google.app_measurement.screen_service")) {
        Object obj = this.savedInstanceState.get("com.google.app_measurement.screen_service");
        if (obj instanceof Bundle) {
          screenBundle.putBundle("com.google.app_measurement.screen_service", (Bundle) obj);
        }
      }
      bundle = screenBundle;
    } else {
      bundle = null;
    }
    // checkNotNull throws NullPointerException while no service is connected; MeasurementTask.run
    // then passes it to handleException.
    Preconditions.checkNotNull(this.callbacks.appMeasurement.measurementService).onActivitySaveInstanceState(ObjectWrapper.wrap(this.activity), bundle, this.endTime);
  }
}
