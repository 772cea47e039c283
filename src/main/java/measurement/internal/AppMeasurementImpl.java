package measurement.internal;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.ExecutorService;
import java.util.function.Function;

/**
 * Client of the measurement service. Every call becomes a task that runs on the one
 * "ScionFrontendApi" thread, in the order queued; InitializeTask, queued first, connects to the
 * service. A call that expects an answer waits for it at most TIMEOUT_MILLIS.
 */
public class AppMeasurementImpl {
  static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";
  static final String SERVICE_CLASS = "com.google.android.gms.measurement.internal.AppMeasurementDynamiteService";
  static final long TIMEOUT_MILLIS = 5000;

  Clock clock = DefaultClock.getInstance();
  volatile boolean disabled;
  volatile MeasurementService measurementService;
  final String tag = "AppMeasurement";
  private final ExecutorService executor;

  public AppMeasurementImpl(Context context, String appId, String origin, Bundle params) {
    executor = ExecutorProviders.get().newExecutor(new ScionThreadFactory(this), 1);
    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
    queue(new InitializeTask(this, appId, origin, context, params));
  }

  /**
   * Accepts the identifiers when both are given.
   */
  static boolean acceptsIdentifiers(AppMeasurementImpl appMeasurementImpl, String appId, String origin) {
    return appId != null && origin != null;
  }

  /**
   * The service of the measurement module that the policy picks, or null when none loads.
   */
  MeasurementService connectService(Context context, boolean preferRemote) {
    try {
      return MeasurementServiceStub.asInterface(DynamiteModule.load(context, preferRemote ? DynamiteModule.PREFER_REMOTE : DynamiteModule.PREFER_LOCAL, MODULE_ID).instantiate(SERVICE_CLASS));
    } catch (DynamiteModule.LoadingException e) {
      return null;
    }
  }

  /**
   * Logs the failure. A failed initialisation disables the instance; report sends the failure to
   * the service.
   */
  void handleException(Exception exception, boolean initFailed, boolean report) {
    if (initFailed) {
      disabled = true;
    }
    Log.w(tag, initFailed ? "Startup failed; no data will be collected." : "Measurement call failed.", exception);
    if (report) {
      logHealthData("Measurement call failed.", exception);
    }
  }

  void queue(MeasurementTask task) {
    executor.execute(task);
  }

  /**
   * Queues the task made with a new future and returns the future, which the task completes.
   */
  private BundleFuture queueAnswered(Function<BundleFuture, MeasurementTask> task) {
    BundleFuture future = new BundleFuture();
    queue(task.apply(future));
    return future;
  }

  public void beginSession(String appId) {
    queue(new StartSessionTask(this, appId));
  }

  public void endSession(String appId) {
    queue(new EndSessionTask(this, appId));
  }

  /**
   * A null timestamp dates the event when it is queued.
   */
  public void logEvent(String origin, String name, Bundle params, boolean flag1, boolean flag2, Long timestamp) {
    queue(new LogAppEventTask(this, timestamp, origin, name, params, flag1, flag2));
  }

  public void logHealthData(String message, Object value) {
    queue(new LogEventTask(this, false, 5, message, value, null, null));
  }

  public void setConditionalProperty(String origin, String name, Object value, boolean flag) {
    queue(new SetConditionalPropertyTask(this, origin, name, value, flag));
  }

  public Bundle sendBundle(Bundle params) {
    return queueAnswered(future -> new SendBundleTask(this, params, future)).awaitBundle(TIMEOUT_MILLIS);
  }

  public Bundle fetchBundle() {
    return queueAnswered(future -> new FetchBundleTask(this, future)).awaitBundle(TIMEOUT_MILLIS);
  }

  public String registerCallback(String name) {
    return queueAnswered(future -> new RegisterCallbackTask(this, name, future)).awaitString(TIMEOUT_MILLIS);
  }

  public Bundle setUserProperty(String origin, String name, boolean flag) {
    return queueAnswered(future -> new SetUserPropertyTask(this, origin, name, flag, future)).awaitBundle(TIMEOUT_MILLIS);
  }

  public Bundle registerListener() {
    return queueAnswered(future -> new RegisterListenerTask(this, future)).awaitBundle(TIMEOUT_MILLIS);
  }

  public Bundle removeListener() {
    return queueAnswered(future -> new RemoveListenerTask(this, future)).awaitBundle(TIMEOUT_MILLIS);
  }

  public Bundle fetchReceiver() {
    return queueAnswered(future -> new FetchReceiverTask(this, future)).awaitBundle(TIMEOUT_MILLIS);
  }

  public Bundle setListener() {
    return queueAnswered(future -> new SetListenerTask(this, future)).awaitBundle(TIMEOUT_MILLIS);
  }
}
