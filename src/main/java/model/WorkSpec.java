package model;

import work.Constraints;

/**
 * A piece of work, as far as the constraint controllers read it.
 */
public class WorkSpec {
  public final Constraints constraints;

  public WorkSpec(Constraints constraints) {
    this.constraints = constraints;
  }
}
