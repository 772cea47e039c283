package measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an InitConfig back from what writeToParcel wrote: the length of the fields, then each
 * field's id and value. A field that was left out stays null.
 */
final class InitConfigCreator implements Parcelable.Creator<InitConfig> {
  @Override
  public InitConfig createFromParcel(Parcel parcel) {
    int length = parcel.readInt();
    int end = parcel.dataPosition() + length;
    long timestamp = 0;
    long maxVersion = 0;
    boolean useLocalModule = false;
    String appId = null;
    String origin = null;
    String eventName = null;
    Bundle params = null;
    String userId = null;
    while (parcel.dataPosition() < end) {
      switch (parcel.readInt()) {
        case 1 -> timestamp = parcel.readLong();
        case 2 -> maxVersion = parcel.readLong();
        case 3 -> useLocalModule = parcel.readInt() != 0;
        case 4 -> appId = parcel.readString();
        case 5 -> origin = parcel.readString();
        case 6 -> eventName = parcel.readString();
        case 7 -> params = parcel.readBundle(InitConfig.class.getClassLoader());
        case 8 -> userId = parcel.readString();
      }
    }
    return new InitConfig(timestamp, maxVersion, useLocalModule, appId, origin, eventName, params, userId);
  }

  @Override
  public InitConfig[] newArray(int size) {
    return new InitConfig[size];
  }
}
