package measurement.internal;

final class LogEventTask extends MeasurementTask {
  final String message;
  final Object value;
  final AppMeasurementImpl appMeasurement;

  LogEventTask(AppMeasurementImpl appMeasurementImpl, boolean flag, int level, String message, Object value, Object value2, Object value3) {
    // Created non-preemptible, so a failure passes false as handleException's third argument.
    super(appMeasurementImpl, false);
    this.appMeasurement = appMeasurementImpl;
    this.message = message;
    this.value = value;
  }

  @Override
  final void execute() {
    ((MeasurementService) common.Preconditions.checkNotNull(this.appMeasurement.measurementService)).logHealthData(5, this.message, o1.b_2.a2(this.value), o1.b_2.a2((Object) null), o1.b_2.a2((Object) null));
  }
}
