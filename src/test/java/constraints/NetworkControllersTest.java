/*
 * Checks the connected, metered, not-roaming and unmetered constraint controllers against networks
 * faked through Robolectric's ConnectivityManager shadow. Before each test the controllers are
 * rebuilt. network() sets the active network and its capabilities. constrained() then asks each
 * controller, in that order, whether fresh work needing one network type must wait. Each expected
 * array gives the four answers in the same order.
 */
package constraints;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkControllersTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private ConstraintController<?>[] controllers;

  /**
   * The trackers are made anew for this test's application, whose network the test sets.
   */
  @Before
  public void controllers() {
    // Clearing the shared Trackers instance makes the next lookup build trackers again instead of
    // reusing those from an earlier test.
    Trackers.setInstance(null);
    // Runnable::run executes each task at once on the calling thread, so tracker work finishes
    // before the call returns.
    WorkManagerTaskExecutor taskExecutor = new WorkManagerTaskExecutor(Runnable::run);
    controllers = new ConstraintController<?>[] {
      new NetworkConnectedController(context, taskExecutor),
      new NetworkMeteredController(context, taskExecutor),
      new NetworkNotRoamingController(context, taskExecutor),
      new NetworkUnmeteredController(context, taskExecutor)
    };
  }

  /**
   * Sets the active network: connected or not, of a type, with the capabilities given, and roaming
   * unless NOT_ROAMING is among them.
   */
  private void network(boolean connected, int type, int... capabilities) {
    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
    NetworkInfo.DetailedState state =
        connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
    // Subtype 0, available, and connected only when connected is true.
    NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, connected);
    // Roaming is the inverse of NOT_ROAMING, so a call with no capabilities gives a roaming
    // network.
    info.setRoaming(IntStream.of(capabilities).noneMatch(c -> c == NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
    shadowOf(manager).setActiveNetworkInfo(info);
    NetworkCapabilities networkCapabilities = ShadowNetworkCapabilities.newInstance();
    for (int capability : capabilities) {
      shadowOf(networkCapabilities).addCapability(capability);
    }
    // Capabilities are attached to the network just made active, so a tracker reads both from the
    // same network.
    shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), networkCapabilities);
  }

  /**
   * For each controller in turn: is work that needs the given network type constrained.
   */
  private boolean[] constrained(NetworkType type) {
    boolean[] answers = new boolean[controllers.length];
    for (int i = 0; i < controllers.length; i++) {
      // Each controller gets its own WorkSpec, with only the network requirement set.
      WorkSpec workSpec = new WorkSpec("work", "Worker");
      workSpec.constraints = new Constraints.Builder().setRequiredNetworkType(type).build();
      answers[i] = controllers[i].isWorkSpecConstrained(workSpec);
    }
    return answers;
  }

  private void goodWifi() {
    network(true, ConnectivityManager.TYPE_WIFI, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
        NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
  }

  @Test
  public void controllersFollowTheDevicesNetwork() {
    goodWifi();
    // On validated, unmetered, non-roaming wifi the expected answers hold work back only once: the
    // metered controller, for work that needs a metered network.
    assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.CONNECTED));
    assertArrayEquals(new boolean[] {false, true, false, false}, constrained(NetworkType.METERED));
    assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.NOT_ROAMING));
    assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.UNMETERED));
    // Work with no network requirement is expected to run under every controller.
    assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.NOT_REQUIRED));

    // Disconnected wifi with no capabilities, so also roaming and metered. Each controller is
    // expected to hold back only the work type it handles.
    network(false, ConnectivityManager.TYPE_WIFI);
    assertArrayEquals(new boolean[] {true, false, false, false}, constrained(NetworkType.CONNECTED));
    assertArrayEquals(new boolean[] {false, true, false, false}, constrained(NetworkType.METERED));
    assertArrayEquals(new boolean[] {false, false, true, false}, constrained(NetworkType.NOT_ROAMING));
    assertArrayEquals(new boolean[] {false, false, false, true}, constrained(NetworkType.UNMETERED));
    assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.NOT_REQUIRED));
  }

  @Test
  public void meteredRoamingAndUnvalidatedNetworks() {
    // Validated mobile without NOT_METERED or NOT_ROAMING is metered and roaming. Metered work is
    // expected to run, while unmetered and not-roaming work wait.
    network(true, ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.METERED));
    assertArrayEquals(new boolean[] {false, false, false, true}, constrained(NetworkType.UNMETERED));
    assertArrayEquals(new boolean[] {false, false, true, false}, constrained(NetworkType.NOT_ROAMING));

    // Wifi without VALIDATED: connected work is expected to wait, so an unvalidated connection
    // doesn't count as connected.
    network(true, ConnectivityManager.TYPE_WIFI, NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
    assertArrayEquals(new boolean[] {true, false, false, false}, constrained(NetworkType.CONNECTED));
  }

  @Test
  public void temporarilyUnmeteredWorkIsHandledFromSdk30() {
    network(false, ConnectivityManager.TYPE_WIFI);
    // At the SDK level the test runs on, disconnected wifi is expected to hold back
    // temporarily-unmetered work in the unmetered controller only.
    assertArrayEquals(new boolean[] {false, false, false, true}, constrained(NetworkType.TEMPORARILY_UNMETERED));
    int sdk = Build.VERSION.SDK_INT;
    // With SDK_INT forced to 29, no controller is expected to hold such work back.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
    try {
      assertArrayEquals(new boolean[] {false, false, false, false}, constrained(NetworkType.TEMPORARILY_UNMETERED));
    } finally {
      // Restores the real SDK_INT even when the assertion fails, so later tests see the true
      // value.
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }
}
