/*
 * Base for local binder objects. The constructor registers the object under its interface
 * descriptor, and onTransact checks the caller's token on user transactions. It then hands each
 * call to dispatchTransaction, which subclasses such as BundleCallbackStub override.
 */
package measurement.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
  protected BinderStub(String descriptor) {
    // After attachInterface, queryLocalInterface returns this object for the same descriptor, so
    // callers in the same process skip the proxy.
    attachInterface(this, descriptor);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the last user call code are system transactions handled by Binder itself
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // enforceInterface throws SecurityException when the token written by the caller differs
      // from this descriptor.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data, reply, flags);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    throw null;
  }
}
