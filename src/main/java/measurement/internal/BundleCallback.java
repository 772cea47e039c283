/*
 * One-method binder interface through which results come back as a Bundle.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
  void onResult(Bundle bundle);
}
