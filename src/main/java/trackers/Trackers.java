package trackers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import state.NetworkState;

import taskexecutor.TaskExecutor;

/**
 * Holds the trackers of the application that last asked for them.
 */
public class Trackers {
  private static Trackers instance;

  private final Context appContext;
  private final ConstraintTracker<NetworkState> networkStateTracker;

  private Trackers(Context appContext, TaskExecutor taskExecutor) {
    this.appContext = appContext;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    networkStateTracker = new ConstraintTracker<NetworkState>() {
      @Override
      public NetworkState getState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities =
            network == null ? null : connectivityManager.getNetworkCapabilities(network);
        return new NetworkState(
            info != null && info.isConnected(),
            capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            connectivityManager.isActiveNetworkMetered(),
            capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
      }
    };
  }

  public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
    Context appContext = context.getApplicationContext();
    if (instance == null || instance.appContext != appContext) {
      instance = new Trackers(appContext, taskExecutor);
    }
    return instance;
  }

  public ConstraintTracker<NetworkState> getNetworkStateTracker() {
    return networkStateTracker;
  }
}
