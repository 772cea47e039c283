/*
 * Connects the outer AppMeasurementImpl to its measurement service and sends the initialize call.
 * On the worker it chooses which identifiers to pass and stores the connected service in the
 * shared measurementService field that the other tasks read. It then compares the local and remote
 * module versions and builds an InitConfig. Failures are reported here through handleException
 * rather than through MeasurementTask.run.
 */
package measurement.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

final class InitializeTask extends MeasurementTask {
  final Bundle params;
  final Context context;
  final String origin;
  final String appId;
  final AppMeasurementImpl appMeasurement;

  InitializeTask(AppMeasurementImpl appMeasurementImpl, String appId, String origin, Context context, Bundle bundle) {
    super(appMeasurementImpl, true);
    this.appMeasurement = appMeasurementImpl;
    this.appId = appId;
    this.origin = origin;
    this.context = context;
    this.params = bundle;
  }

  @Override
  public final void execute() {
    String initAppId = null;
    try {
      String initTag;
      String initOrigin = null;
      // The identifiers are only passed on when the outer instance accepts them
      if (AppMeasurementImpl.acceptsIdentifiers(this.appMeasurement, this.appId, this.origin)) {
        initOrigin = this.origin;
        initAppId = this.appId;
        initTag = this.appMeasurement.tag;
      } else {
        initTag = null;
      }
      Preconditions.checkNotNull(this.context);
      // Any task that runs while this field is null fails its checkNotNull and ends in
      // handleException.
      this.appMeasurement.measurementService = this.appMeasurement.connectService(this.context, true);
      if (this.appMeasurement.measurementService == null) {
        Log.w(this.appMeasurement.tag, "Failed to connect to measurement client.");
        // A failed connection only logs and returns, leaving measurementService null.
        return;
      }
      int localVersion = DynamiteModule.getLocalVersion(this.context, AppMeasurementImpl.MODULE_ID);
      int remoteVersion = DynamiteModule.getRemoteVersion(this.context, AppMeasurementImpl.MODULE_ID);
      // The larger version is sent. The flag is true only when the local module is newer than the
      // remote one; for example, 5 and 3 give 5 and true.
      int max = Math.max(localVersion, remoteVersion);
      // The InitConfig slots are filled by position: timestamp, maxVersion and useLocalModule
      // first. initTag, initAppId and initOrigin then go into the appId, origin and eventName
      // slots, followed by params and the last string. The call itself is stamped with the
      // wall-clock startTime.
      Preconditions.checkNotNull(this.appMeasurement.measurementService).initialize(ObjectWrapper.wrap(this.context), new InitConfig(39065, max, remoteVersion < localVersion, initTag, initAppId, initOrigin, this.params, w1.a_2.a(this.context)), this.startTime);
    } catch (Exception e) {
      this.appMeasurement.handleException(e, true, false);
    }
  }
}
