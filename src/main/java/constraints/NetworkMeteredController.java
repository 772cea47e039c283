/*
 * Decides whether work that requires a metered network may run, using the network state tracker
 * obtained from Trackers. hasConstraint picks the work specs whose required network type is
 * METERED. isConstrained reports the work as blocked when the current network state does not
 * satisfy that requirement.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.Logger;
import androidx.work.NetworkType;

public class NetworkMeteredController extends ConstraintController<NetworkState> {
  private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

  public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
  }

  @Override
  boolean hasConstraint(WorkSpec workSpec) {
    return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
  }

  @Override
  boolean isConstrained(NetworkState value) {
    // Below API 26 the metered flag is not consulted, so any connected network satisfies the
    // constraint and only a disconnected one blocks the work.
    if (Build.VERSION.SDK_INT < 26) {
      Logger.get().debug(
          TAG,
          "Metered network constraint is not supported before API 26, only checking for connected "
              + "state.");
      return !value.isConnected();
    }

    // Constrained if the device is not connected or not on a metered network.
    return !value.isConnected() || !value.isMetered();
  }
}
