// Stand-in for an outside helper: the base of Parcelables that write their fields with j1.c_2.
package j1;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
