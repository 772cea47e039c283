package constraints;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * Decides from one tracked piece of device state whether work that needs it must still wait.
 */
public abstract class ConstraintController<T> {
  private final ConstraintTracker<T> tracker;

  ConstraintController(ConstraintTracker<T> tracker) {
    this.tracker = tracker;
  }

  abstract boolean hasConstraint(WorkSpec workSpec);

  abstract boolean isConstrained(T value);

  /**
   * True when the work has this controller's constraint and the tracker's current value does not
   * meet it.
   */
  public boolean isWorkSpecConstrained(WorkSpec workSpec) {
    return hasConstraint(workSpec) && isConstrained(tracker.getInitialState());
  }
}
