/*
 * Base for local MeasurementService implementations, registered under the service descriptor.
 * asInterface returns null for a null binder and the local object when queryLocalInterface finds
 * one in this process. Otherwise it returns a MeasurementServiceProxy that sends each call over
 * the binder.
 */
package measurement.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MeasurementServiceStub extends BinderStub implements MeasurementService {
  public static MeasurementService asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    return queryLocalInterface instanceof MeasurementService ? (MeasurementService) queryLocalInterface : new MeasurementServiceProxy(iBinder);
  }

  protected MeasurementServiceStub() {
    super("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
  }
}
