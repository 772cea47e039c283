/*
 * Receiving side of BundleCallback. Transaction code 1 carries one Bundle, which is read, passed
 * to onResult and acknowledged with a no-exception reply. Any other code returns false.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleCallbackStub extends BinderStub implements BundleCallback {
  public BundleCallbackStub() {
    super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    }
    onResult(ParcelUtils.readParcelable(data, Bundle.CREATOR));
    reply.writeNoException();
    return true;
  }
}
