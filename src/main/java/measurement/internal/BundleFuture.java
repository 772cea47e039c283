/*
 * Turns a BundleCallback into a blocking result: onResult stores the Bundle and wakes a waiter,
 * and awaitBundle blocks up to a timeout for it. Both synchronize on the result reference. The
 * done flag lets a caller that arrives after the result skip waiting altogether.
 */
package measurement.internal;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleFuture extends BundleCallbackStub {
  private boolean done;
  private final AtomicReference<Bundle> result = new AtomicReference<>();

  @Override
  public final void onResult(Bundle bundle) {
    synchronized (this.result) {
      try {
        this.result.set(bundle);
        this.done = true;
      } finally {
        this.result.notify();
      }
    }
  }

  public final Bundle awaitBundle(long timeoutMillis) {
    Bundle bundle;
    synchronized (this.result) {
      if (!this.done) {
        try {
          // wait can end on timeout or spuriously; the current value is then returned, which may
          // still be null. An interrupt returns null and clears the thread's interrupt status.
          this.result.wait(timeoutMillis);
        } catch (InterruptedException e) {
          return null;
        }
      }
      bundle = this.result.get();
    }
    return bundle;
  }

  public final String awaitString(long timeoutMillis) {
    return (String) castValue(awaitBundle(timeoutMillis), String.class);
  }

  public static final <T> T castValue(Bundle bundle, Class<T> cls) {
    if (bundle != null) {
      // The answer is read from the "r" key. A null bundle or a missing key gives null, and a
      // value of another type is logged and rethrown as ClassCastException.
      Object value = bundle.get("r");
      if (value != null) {
        try {
          return cls.cast(value);
        } catch (ClassCastException e) {
          Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", cls.getCanonicalName(), value.getClass().getCanonicalName()), e);
          throw e;
        }
      }
    }
    return null;
  }
}
