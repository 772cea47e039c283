package constraints;

import android.content.Context;
import android.os.Build;

import state.NetworkState;

import trackers.Trackers;

import model.WorkSpec;

import taskexecutor.TaskExecutor;

import work.NetworkType;

/**
 * A {@link ConstraintController} for the {@link NetworkType#UNMETERED} constraint.
 */

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {
  public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
  }

  /**
   * TEMPORARILY_UNMETERED is handled here only on API 30 and above. Below that, this controller
   * does not match such work.
   */
  @Override
  boolean hasConstraint(WorkSpec workSpec) {
    return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
        || (Build.VERSION.SDK_INT >= 30
        && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
  }

  /**
   * Returns true while the work must wait.
   */
  @Override
  boolean isConstrained(NetworkState value) {
    // Constrained if the device is not connected or is on a metered network.
    return !value.isConnected() || value.isMetered();
  }
}
