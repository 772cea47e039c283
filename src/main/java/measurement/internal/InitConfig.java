/*
 * Parcelable settings sent with the service's initialize call. writeToParcel places each of the
 * eight fields under a fixed SafeParcel id from 1 to 8 inside one object header; CREATOR supplies
 * the reverse direction. Every field is final and set only by the constructor.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class InitConfig extends AbstractSafeParcelable {
  public static final Parcelable.Creator<InitConfig> CREATOR = new InitConfigCreator();
  public final String appId;
  public final String eventName;
  public final boolean useLocalModule;
  public final long maxVersion;
  public final String origin;
  public final Bundle params;
  public final long timestamp;
  public final String userId;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader returns the start position, and finishObjectHeader needs that position to
    // write the object's total length.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeLong(parcel, 1, this.timestamp);
    SafeParcelWriter.writeLong(parcel, 2, this.maxVersion);
    SafeParcelWriter.writeBoolean(parcel, 3, this.useLocalModule);
    // With false as the last argument, a null string or bundle is left out of the parcel rather
    // than written as an explicit null.
    SafeParcelWriter.writeString(parcel, 4, this.appId, false);
    SafeParcelWriter.writeString(parcel, 5, this.origin, false);
    SafeParcelWriter.writeString(parcel, 6, this.eventName, false);
    SafeParcelWriter.writeBundle(parcel, 7, this.params, false);
    SafeParcelWriter.writeString(parcel, 8, this.userId, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  /**
   * Fields are assigned strictly by position; InitializeTask fills them in this order when it
   * builds the config.
   */
  public InitConfig(long timestamp, long maxVersion, boolean useLocalModule, String appId, String origin, String eventName, Bundle params, String userId) {
    this.timestamp = timestamp;
    this.maxVersion = maxVersion;
    this.useLocalModule = useLocalModule;
    this.appId = appId;
    this.origin = origin;
    this.eventName = eventName;
    this.params = params;
    this.userId = userId;
  }
}
