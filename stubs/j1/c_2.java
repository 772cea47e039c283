// Stand-in for an outside helper: writes id-tagged fields. The layout is an int with the length of
// what follows it, then for each field its int id and its value; a null field that is not to be
// written is left out.
package j1;

import android.os.Bundle;
import android.os.Parcel;

public final class c_2 {
    /**
     * Begins the header and returns where the fields start.
     */
    public static int a(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Ends the header begun at start by writing the fields' length in front of them.
     */
    public static void b(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void c(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void d(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null && !writeNull)
            return;
        parcel.writeInt(id);
        parcel.writeBundle(value);
    }

    public static void k(Parcel parcel, int id, long value) {
        parcel.writeInt(id);
        parcel.writeLong(value);
    }

    public static void m(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null && !writeNull)
            return;
        parcel.writeInt(id);
        parcel.writeString(value);
    }
}
