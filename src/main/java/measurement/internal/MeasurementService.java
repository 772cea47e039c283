/*
 * Binder contract for the measurement service, implemented remotely by MeasurementServiceProxy and
 * locally by subclasses of MeasurementServiceStub. Calls that take a BundleCallback return any
 * answer through its onResult; each task here that passes a callback passes a BundleFuture. The
 * started, saved-state and session tasks pass the elapsedRealtime endTime. Initialize, sendBundle
 * and setConditionalProperty get the wall-clock startTime instead.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MeasurementService extends IInterface {
  void beginSession(String appId, long timestamp);

  void endSession(String appId, long timestamp);

  void fetchBundle(BundleCallback bundleCallback);

  void getConditionalProperties(String origin, String name, BundleCallback bundleCallback);

  void initialize(IObjectWrapper context, InitConfig initConfig, long timestamp);

  void logEvent(String origin, String name, Bundle bundle);

  /**
   * timestamp is the caller's value or, when the caller gave none, the task's startTime.
   */
  void logEventInternal(String origin, String name, Bundle bundle, boolean flag1, boolean flag2, long timestamp);

  /**
   * The three wrappers carry arbitrary objects across the binder, and a caller may wrap null.
   */
  void logHealthData(int level, String message, IObjectWrapper value1, IObjectWrapper value2, IObjectWrapper value3);

  void onActivityDestroyed(IObjectWrapper activity, long timestamp);

  void onActivityMetadata(IObjectWrapper activity, BundleCallback bundleCallback, long timestamp);

  void onActivityPaused(IObjectWrapper activity, long timestamp);

  void onActivityResumed(IObjectWrapper activity, long timestamp);

  void onActivitySaveInstanceState(IObjectWrapper activity, Bundle bundle, long timestamp);

  void onActivityStarted(IObjectWrapper activity, long timestamp);

  void onActivityStopped(IObjectWrapper activity, long timestamp);

  void registerCallback(String name, BundleCallback bundleCallback);

  void registerListener(BundleCallback bundleCallback);

  void removeEventListener(BundleCallback bundleCallback);

  void sendBundle(Bundle bundle, BundleCallback bundleCallback, long timestamp);

  void setConditionalProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp);

  void setConsent(Bundle bundle, long timestamp);

  void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp);

  void setDefaultEventParams(Bundle bundle, long timestamp);

  void setEventListener(BundleCallback bundleCallback);

  void setUserProperty(String origin, String name, boolean flag, BundleCallback bundleCallback);

  void unregisterListener(BundleCallback bundleCallback);
}
