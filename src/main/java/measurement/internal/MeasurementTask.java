/*
 * Common base for the queued measurement calls. The constructor records both clock readings. run
 * either skips a disabled instance or calls execute and passes any exception to handleException.
 * cleanup runs only on the skip and failure paths, and that is where the tasks holding futures
 * release their waiters with null.
 */
package measurement.internal;

abstract class MeasurementTask implements Runnable {
  final long endTime;
  final AppMeasurementImpl appMeasurement;
  final boolean preemptible;
  final long startTime;

  MeasurementTask(AppMeasurementImpl appMeasurementImpl, boolean preemptible) {
    this.appMeasurement = appMeasurementImpl;
    // Read here rather than in run, so both times reflect when the call was made even if the task
    // waits in the queue.
    this.startTime = appMeasurementImpl.clock.currentTimeMillis();
    this.endTime = appMeasurementImpl.clock.elapsedRealtime();
    this.preemptible = preemptible;
  }

  @Override
  public final void run() {
    if (this.appMeasurement.disabled) {
      cleanup();
      return;
    }
    try {
      execute();
    } catch (Exception e) {
      this.appMeasurement.handleException(e, false, this.preemptible);
      cleanup();
    }
  }

  abstract void execute();

  protected void cleanup() {
  }
}
