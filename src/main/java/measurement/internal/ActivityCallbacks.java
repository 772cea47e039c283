/*
 * The application calls this for activity lifecycle events. Each activity start and each save of
 * instance state becomes a task queued on the AppMeasurementImpl it was built with. The other
 * lifecycle events do nothing. Queued tasks run later on that instance's single executor thread,
 * not inside the callback.
 */
package measurement.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Queues an activity's start and its saved state for the service.
 */
final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
  final AppMeasurementImpl appMeasurement;

  ActivityCallbacks(AppMeasurementImpl appMeasurementImpl) {
    this.appMeasurement = appMeasurementImpl;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    appMeasurement.queue(new ActivityStartedTask(this, activity));
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // The task carries the bundle being saved together with its activity.
    appMeasurement.queue(new ActivityScreenTask(this, outState, activity));
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
