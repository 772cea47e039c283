/*
 * Checks how AppMeasurementImpl hands its calls to AppMeasurementDynamiteService, whose static
 * calls list records each call as a list with an integer code first. Each test starts from a
 * cleared list, an instance whose initialize call has arrived and a fixed clock; calls() waits for
 * the recorded count, as calls arrive from another thread. The tests cover the init config, call
 * order and thread, answers through futures, failed or skipped tasks, activity callbacks,
 * BundleFuture and the local stub.
 */
package measurement.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementImplTest {
  /**
   * The key under which a saved screen bundle is passed on to the service.
   */
  private static final String SCREEN = "com.google.app_measurement.screen_service";
  private final Context context = RuntimeEnvironment.getApplication();
  private AppMeasurementImpl impl;

  /**
   * Starts an instance, waits for its initialize call and sets its clock to wall-clock time 1000
   * and elapsed realtime 2000.
   */
  @Before
  public void start() {
    // The recorded calls are static and outlive each test, so they are cleared first.
    AppMeasurementDynamiteService.calls.clear();
    impl = new AppMeasurementImpl(context, "app", "origin", null);
    calls(1);
    // A fixed clock makes each timestamp in the recorded calls predictable: 1000 where the wall
    // clock is used, 2000 where elapsed realtime is used.
    impl.clock = new Clock() {
      @Override
      public long currentTimeMillis() {
        return 1000;
      }

      @Override
      public long elapsedRealtime() {
        return 2000;
      }

      @Override
      public long currentThreadTimeMillis() {
        return 0;
      }

      @Override
      public long nanoTime() {
        return 0;
      }
    };
  }

  /**
   * Waits until the service has received the given number of calls and returns them.
   */
  private List<List<Object>> calls(int count) {
    // Polls for up to 5 s; the assertion then fails on the actual count if it was not reached or
    // was passed.
    long end = System.currentTimeMillis() + 5000;
    while (AppMeasurementDynamiteService.calls.size() < count && System.currentTimeMillis() < end) {
      Thread.yield();
    }
    assertEquals(count, AppMeasurementDynamiteService.calls.size());
    // A copy is returned so that later calls do not change the list a test is checking.
    return new ArrayList<>(AppMeasurementDynamiteService.calls);
  }

  @Test
  public void initializeSendsTheConfigAndAcceptedIdentifiers() {
    Bundle params = new Bundle();
    params.putString("k", "v");
    new AppMeasurementImpl(context, "app", "origin", params);
    calls(2);
    new AppMeasurementImpl(context, "app", null, null);
    List<List<Object>> calls = calls(3);
    // The second recorded call is an initialize (code 1) with the context and the config; the
    // asserted numbers are checked as they stand.
    assertEquals(1, calls.get(1).get(0));
    assertSame(context, calls.get(1).get(1));
    InitConfig config = (InitConfig) calls.get(1).get(2);
    assertEquals(39065, config.timestamp);
    assertEquals(1, config.maxVersion);
    assertTrue(config.useLocalModule);
    // The five positions take impl's tag, the app argument, the origin argument, the params' "k"
    // value and the value of w1.a_2.a for the context.
    assertEquals(Arrays.asList(impl.tag, "app", "origin", "v", w1.a_2.a(context)),
        Arrays.asList(config.appId, config.origin, config.eventName, config.params.getString("k"), config.userId));
    config = (InitConfig) calls.get(2).get(2);
    // With null origin and null params, the first four fields come out null.
    assertEquals(Arrays.asList(null, null, null, null),
        Arrays.asList(config.appId, config.origin, config.eventName, config.params));
  }

  @Test
  public void callsReachTheServiceInOrderOnOneThread() {
    List<String> threads = new ArrayList<>();
    impl.beginSession("app");
    impl.logEvent("origin", "event", null, true, false, null);
    impl.logEvent("origin", "event", null, false, true, 5L);
    impl.logHealthData("message", "value");
    impl.setConditionalProperty("origin", "name", "value", true);
    impl.endSession("app");
    impl.queue(new MeasurementTask(impl, true) {
      @Override
      void execute() {
        threads.add(Thread.currentThread().getName());
      }
    });
    // Calls arrive in the order they were made: sessions carry the elapsed time 2000, and events
    // and properties carry the wall time 1000 unless a timestamp such as 5 is given, while health
    // data goes out with the level 5 and two nulls.
    assertEquals(Arrays.asList(
        Arrays.asList(24, "app", 2000L),
        Arrays.asList(2, "origin", "event", null, true, false, 1000L),
        Arrays.asList(2, "origin", "event", null, false, true, 5L),
        Arrays.asList(33, 5, "message", "value", null, null),
        Arrays.asList(4, "origin", "name", "value", true, 1000L),
        Arrays.asList(23, "app", 2000L)), calls(7).subList(1, 7));
    // fetchBundle waits for its own answer, so by then the task queued before it has run, on the
    // thread named ScionFrontendApi.
    impl.fetchBundle();
    assertEquals(Arrays.asList("ScionFrontendApi"), threads);
  }

  @Test
  public void answersComeBackThroughTheirFutures() {
    Bundle params = new Bundle();
    params.putInt("n", 1);
    // The service answers each call with its code and arguments as a string under "r".
    assertTrue(impl.sendBundle(params).getString("r").startsWith("[32, Bundle["));
    assertEquals("[16]", impl.fetchBundle().getString("r"));
    assertEquals("[6, name]", impl.registerCallback("name"));
    assertEquals("[5, origin, name, true]", impl.setUserProperty("origin", "name", true).getString("r"));
    assertEquals("[21]", impl.registerListener().getString("r"));
    assertEquals("[19]", impl.removeListener().getString("r"));
    assertEquals("[17]", impl.fetchReceiver().getString("r"));
    assertEquals("[22]", impl.setListener().getString("r"));
  }

  @Test
  public void failedOrSkippedTasksAnswerNullAtOnce() {
    // Without a service the task throws; the failure is reported once, and that report fails too.
    impl.measurementService = null;
    long start = System.currentTimeMillis();
    assertNull(impl.fetchBundle());
    // A disabled instance skips the task and answers null; both answers come well within the
    // timeout, and no call beyond initialize is recorded.
    impl.disabled = true;
    assertNull(impl.registerCallback("name"));
    assertTrue(System.currentTimeMillis() - start < AppMeasurementImpl.TIMEOUT_MILLIS);
    assertEquals(1, AppMeasurementDynamiteService.calls.size());
  }

  @Test
  public void activityStartAndSavedScreenReachTheService() {
    // Setting up the activity gives one call, code 25, with the activity and the elapsed time
    // 2000.
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    Bundle outState = new Bundle();
    Bundle screen = new Bundle();
    screen.putString("name", "main");
    outState.putBundle(SCREEN, screen);
    outState.putString("other", "x");
    // Only the screen bundle is passed on from the saved state; the "other" key is dropped.
    controller.saveInstanceState(outState);
    Bundle notABundle = new Bundle();
    notABundle.putString(SCREEN, "main");
    ActivityCallbacks callbacks = new ActivityCallbacks(impl);
    // A screen value that is not a Bundle is sent on as an empty bundle, and a null state as null.
    callbacks.onActivitySaveInstanceState(controller.get(), notABundle);
    callbacks.onActivitySaveInstanceState(controller.get(), null);

    List<List<Object>> calls = calls(5);
    assertEquals(Arrays.asList(25, controller.get(), 2000L), calls.get(1));
    assertEquals(27, calls.get(2).get(0));
    Bundle sent = (Bundle) calls.get(2).get(2);
    assertEquals(Arrays.asList(SCREEN), new ArrayList<>(sent.keySet()));
    assertEquals("main", sent.getBundle(SCREEN).getString("name"));
    assertTrue(((Bundle) calls.get(3).get(2)).isEmpty());
    assertNull(calls.get(4).get(2));
  }

  @Test
  public void futureTimesOutAndRejectsAValueOfAnotherType() {
    long start = System.currentTimeMillis();
    // With no answer, awaitBundle returns null only after the 100 ms given.
    assertNull(new BundleFuture().awaitBundle(100));
    assertTrue(System.currentTimeMillis() - start >= 100);
    Bundle bundle = new Bundle();
    // A missing "r" key gives null, a value of the asked type is returned, and a value of another
    // type throws ClassCastException.
    assertNull(BundleFuture.castValue(bundle, String.class));
    bundle.putInt("r", 5);
    assertEquals(Integer.valueOf(5), BundleFuture.castValue(bundle, Integer.class));
    assertThrows(ClassCastException.class, () -> BundleFuture.castValue(bundle, String.class));
  }

  @Test
  public void aServiceInTheSameProcessIsCalledDirectly() {
    // Every method is left empty, so only asInterface is under test.
    MeasurementServiceStub service = new MeasurementServiceStub() {
      @Override
      public void beginSession(String appId, long timestamp) {
      }

      @Override
      public void endSession(String appId, long timestamp) {
      }

      @Override
      public void fetchBundle(BundleCallback bundleCallback) {
      }

      @Override
      public void getConditionalProperties(String origin, String name, BundleCallback bundleCallback) {
      }

      @Override
      public void initialize(IObjectWrapper context, InitConfig initConfig, long timestamp) {
      }

      @Override
      public void logEvent(String origin, String name, Bundle bundle) {
      }

      @Override
      public void logEventInternal(String origin, String name, Bundle bundle, boolean flag1, boolean flag2, long timestamp) {
      }

      @Override
      public void logHealthData(int level, String message, IObjectWrapper value1, IObjectWrapper value2, IObjectWrapper value3) {
      }

      @Override
      public void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
      }

      @Override
      public void onActivityMetadata(IObjectWrapper activity, BundleCallback bundleCallback, long timestamp) {
      }

      @Override
      public void onActivityPaused(IObjectWrapper activity, long timestamp) {
      }

      @Override
      public void onActivityResumed(IObjectWrapper activity, long timestamp) {
      }

      @Override
      public void onActivitySaveInstanceState(IObjectWrapper activity, Bundle bundle, long timestamp) {
      }

      @Override
      public void onActivityStarted(IObjectWrapper activity, long timestamp) {
      }

      @Override
      public void onActivityStopped(IObjectWrapper activity, long timestamp) {
      }

      @Override
      public void registerCallback(String name, BundleCallback bundleCallback) {
      }

      @Override
      public void registerListener(BundleCallback bundleCallback) {
      }

      @Override
      public void removeEventListener(BundleCallback bundleCallback) {
      }

      @Override
      public void sendBundle(Bundle bundle, BundleCallback bundleCallback, long timestamp) {
      }

      @Override
      public void setConditionalProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp) {
      }

      @Override
      public void setConsent(Bundle bundle, long timestamp) {
      }

      @Override
      public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) {
      }

      @Override
      public void setDefaultEventParams(Bundle bundle, long timestamp) {
      }

      @Override
      public void setEventListener(BundleCallback bundleCallback) {
      }

      @Override
      public void setUserProperty(String origin, String name, boolean flag, BundleCallback bundleCallback) {
      }

      @Override
      public void unregisterListener(BundleCallback bundleCallback) {
      }
    };
    // For a stub in the same process, asInterface returns the object itself, not a proxy.
    assertSame(service, MeasurementServiceStub.asInterface(service));
  }
}
