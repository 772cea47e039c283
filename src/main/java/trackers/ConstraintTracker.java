package trackers;

/**
 * Reads the current value of one piece of device state.
 */
public abstract class ConstraintTracker<T> {
  public abstract T getState();
}
