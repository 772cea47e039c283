/*
 * Decides whether work that requires a non-roaming network may run, using the network state
 * tracker obtained from Trackers. hasConstraint picks the work specs whose required network type
 * is NOT_ROAMING. isConstrained reports the work as blocked when the current network state does
 * not satisfy that requirement.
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

/**
 * A {@link ConstraintController} for the {@link NetworkType#NOT_ROAMING} constraint.
 */

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {
  private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

  public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
  }

  @Override
  boolean hasConstraint(WorkSpec workSpec) {
    return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
  }

  @Override
  boolean isConstrained(NetworkState value) {
    // Below API 24 the roaming flag is ignored, so any connected network satisfies the constraint,
    // even while roaming.
    if (Build.VERSION.SDK_INT < 24) {
      Logger.get().debug(
          TAG,
          "Not-roaming network constraint is not supported before API 24, only checking for "
              + "connected state.");
      return !value.isConnected();
    }

    // Constrained if the device is not connected or is roaming.
    return !value.isConnected() || !value.isNotRoaming();
  }
}
