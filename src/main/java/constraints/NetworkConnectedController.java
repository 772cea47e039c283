/*
 * Decides whether work that requires a connected network may run, using the network state tracker
 * obtained from Trackers. hasConstraint picks the work specs whose required network type is
 * CONNECTED. isConstrained returns true when the current state fails that requirement, and from
 * API 26 on an unvalidated connection also counts as failing.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.NetworkType;

public class NetworkConnectedController extends ConstraintController<NetworkState> {
  public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
    super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
  }

  @Override
  boolean hasConstraint(WorkSpec workSpec) {
    return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
  }

  @Override
  boolean isConstrained(NetworkState value) {
    // From API 26 on, the connection must also be validated.
    if (Build.VERSION.SDK_INT >= 26) {
      return !value.isConnected() || !value.isValidated();
    }
    return !value.isConnected();
  }
}
