package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.NetworkType;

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
