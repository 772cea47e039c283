// Stand-in for an outside helper: an object wrapped as a binder interface, so that it can be
// written into a Parcel.
package o1;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
