// Stand-in for an outside helper: wraps any object, null too, as a binder interface that the
// receiving side in this process can unwrap.
package o1;

import android.os.Binder;
import android.os.IBinder;

public final class b_2 extends Binder implements a_2 {
    public final Object value;

    private b_2(Object value) {
        this.value = value;
    }

    public static a_2 a2(Object value) {
        return new b_2(value);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
