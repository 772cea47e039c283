/*
 * Rebuilds an InitConfig from a safe-parcel. Fields are read until the object's end position, and
 * each is stored by its id. Ids it does not know are skipped, so a parcel with extra fields still
 * reads.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an InitConfig back from what writeToParcel wrote, field by field under its id. A field
 * that was left out stays null.
 */
final class InitConfigCreator implements Parcelable.Creator<InitConfig> {
  @Override
  public InitConfig createFromParcel(Parcel parcel) {
    // The returned position marks where this object's data ends, so the loop stops there even if
    // more data follows in the parcel.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // A field absent from the parcel keeps its default here: 0, false or null.
    long timestamp = 0;
    long maxVersion = 0;
    boolean useLocalModule = false;
    String appId = null;
    String origin = null;
    String eventName = null;
    Bundle params = null;
    String userId = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1 -> timestamp = SafeParcelReader.readLong(parcel, header);
        case 2 -> maxVersion = SafeParcelReader.readLong(parcel, header);
        case 3 -> useLocalModule = SafeParcelReader.readBoolean(parcel, header);
        case 4 -> appId = SafeParcelReader.createString(parcel, header);
        case 5 -> origin = SafeParcelReader.createString(parcel, header);
        case 6 -> eventName = SafeParcelReader.createString(parcel, header);
        case 7 -> params = SafeParcelReader.createBundle(parcel, header);
        case 8 -> userId = SafeParcelReader.createString(parcel, header);
        // The unknown field is skipped by its encoded size, so reading resumes at the next header.
        default -> SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    return new InitConfig(timestamp, maxVersion, useLocalModule, appId, origin, eventName, params, userId);
  }

  @Override
  public InitConfig[] newArray(int size) {
    return new InitConfig[size];
  }
}
