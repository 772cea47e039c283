/*
 * Client side of MeasurementService over a binder. Each method gets a parcel from obtainParcel,
 * writes its arguments in a fixed order and passes the parcel to transact with that method's code.
 * The remote side reads by code and position, so each method's code and order of writes form the
 * wire format. Reordering a write or changing a code makes the other side read the wrong values.
 * Strings, ints and longs use Parcel directly, while interfaces, parcelables and booleans go
 * through ParcelUtils.
 */
package measurement.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MeasurementServiceProxy extends BaseProxy implements MeasurementService {
  MeasurementServiceProxy(IBinder iBinder) {
    // This is the same descriptor string that MeasurementServiceStub attaches and queries.
    super(iBinder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
  }

  @Override
  public final void beginSession(String appId, long timestamp) {
    // Code 24 carries the app id, then the timestamp; endSession uses the same layout under code
    // 23.
    Parcel data = obtainParcel();
    data.writeString(appId);
    data.writeLong(timestamp);
    transact(24, data);
  }

  @Override
  public final void endSession(String appId, long timestamp) {
    Parcel data = obtainParcel();
    data.writeString(appId);
    data.writeLong(timestamp);
    transact(23, data);
  }

  @Override
  public final void fetchBundle(BundleCallback bundleCallback) {
    Parcel data = obtainParcel();
    // Callbacks are written with writeStrongInterface so the remote side holds a binder it can
    // call back into this process; fetchBundle uses code 16.
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(16, data);
  }

  @Override
  public final void getConditionalProperties(String origin, String name, BundleCallback bundleCallback) {
    // Code 10 carries origin and name, then the callback that receives the result.
    Parcel data = obtainParcel();
    data.writeString(origin);
    data.writeString(name);
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(10, data);
  }

  @Override
  public final void initialize(IObjectWrapper context, InitConfig initConfig, long timestamp) {
    Parcel data = obtainParcel();
    // Code 1 carries the wrapped context, the InitConfig parcelable, then the timestamp.
    ParcelUtils.writeStrongInterface(data, context);
    ParcelUtils.writeParcelable(data, initConfig);
    data.writeLong(timestamp);
    transact(1, data);
  }

  @Override
  public final void logEvent(String origin, String name, Bundle bundle) {
    // Code 9 writes origin, name and bundle. logEventInternal under code 2 writes the same three
    // fields, then adds both flags and a timestamp.
    Parcel data = obtainParcel();
    data.writeString(origin);
    data.writeString(name);
    ParcelUtils.writeParcelable(data, bundle);
    transact(9, data);
  }

  @Override
  public final void logEventInternal(String origin, String name, Bundle bundle, boolean flag1, boolean flag2, long timestamp) {
    Parcel data = obtainParcel();
    data.writeString(origin);
    data.writeString(name);
    ParcelUtils.writeParcelable(data, bundle);
    ParcelUtils.writeBoolean(data, flag1);
    ParcelUtils.writeBoolean(data, flag2);
    data.writeLong(timestamp);
    transact(2, data);
  }

  @Override
  public final void logHealthData(int level, String message, IObjectWrapper value1, IObjectWrapper value2, IObjectWrapper value3) {
    Parcel data = obtainParcel();
    // The constant 5 fills the level slot, ahead of the message and three wrappers, under code 33.
    data.writeInt(5);
    data.writeString(message);
    ParcelUtils.writeStrongInterface(data, value1);
    ParcelUtils.writeStrongInterface(data, value2);
    ParcelUtils.writeStrongInterface(data, value3);
    transact(33, data);
  }

  @Override
  public final void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
    // Lifecycle calls share one layout, the wrapped activity then the timestamp, and differ only
    // in code: started 25, destroyed 26, resumed 28, stopped 29, paused 30.
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    data.writeLong(timestamp);
    transact(26, data);
  }

  @Override
  public final void onActivityMetadata(IObjectWrapper activity, BundleCallback bundleCallback, long timestamp) {
    // Code 31 puts the callback between the activity and the timestamp. The saved-state call, code
    // 27, puts the bundle there instead.
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    data.writeLong(timestamp);
    transact(31, data);
  }

  @Override
  public final void onActivityPaused(IObjectWrapper activity, long timestamp) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    data.writeLong(timestamp);
    transact(30, data);
  }

  @Override
  public final void onActivityResumed(IObjectWrapper activity, long timestamp) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    data.writeLong(timestamp);
    transact(28, data);
  }

  @Override
  public final void onActivitySaveInstanceState(IObjectWrapper activity, Bundle bundle, long timestamp) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    ParcelUtils.writeParcelable(data, bundle);
    data.writeLong(timestamp);
    transact(27, data);
  }

  @Override
  public final void onActivityStarted(IObjectWrapper activity, long timestamp) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    data.writeLong(timestamp);
    transact(25, data);
  }

  @Override
  public final void onActivityStopped(IObjectWrapper activity, long timestamp) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, activity);
    data.writeLong(timestamp);
    transact(29, data);
  }

  @Override
  public final void registerCallback(String name, BundleCallback bundleCallback) {
    // Code 6 carries the name before the callback. The other single-callback calls use
    // registerListener 21, removeEventListener 19, setEventListener 17 and unregisterListener 22.
    Parcel data = obtainParcel();
    data.writeString(name);
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(6, data);
  }

  @Override
  public final void registerListener(BundleCallback bundleCallback) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(21, data);
  }

  @Override
  public final void removeEventListener(BundleCallback bundleCallback) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(19, data);
  }

  @Override
  public final void sendBundle(Bundle bundle, BundleCallback bundleCallback, long timestamp) {
    // Code 32 carries the bundle, the reply callback, then the timestamp.
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, bundle);
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    data.writeLong(timestamp);
    transact(32, data);
  }

  @Override
  public final void setConditionalProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp) {
    Parcel data = obtainParcel();
    // Code 4 carries origin, name, wrapped value, flag and timestamp. setUserProperty, code 5,
    // writes origin, name and flag and then the callback, with no timestamp.
    data.writeString(origin);
    data.writeString(name);
    ParcelUtils.writeStrongInterface(data, value);
    ParcelUtils.writeBoolean(data, flag);
    data.writeLong(timestamp);
    transact(4, data);
  }

  @Override
  public final void setConsent(Bundle bundle, long timestamp) {
    // Consent uses code 44 and default event parameters use code 8; both write the bundle, then
    // the timestamp.
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, bundle);
    data.writeLong(timestamp);
    transact(44, data);
  }

  @Override
  public final void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) {
    Parcel data = obtainParcel();
    // Code 15 carries the wrapped activity, screen name, screen class and timestamp.
    ParcelUtils.writeStrongInterface(data, activity);
    data.writeString(screenName);
    data.writeString(screenClass);
    data.writeLong(timestamp);
    transact(15, data);
  }

  @Override
  public final void setDefaultEventParams(Bundle bundle, long timestamp) {
    Parcel data = obtainParcel();
    ParcelUtils.writeParcelable(data, bundle);
    data.writeLong(timestamp);
    transact(8, data);
  }

  @Override
  public final void setEventListener(BundleCallback bundleCallback) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(17, data);
  }

  @Override
  public final void setUserProperty(String origin, String name, boolean flag, BundleCallback bundleCallback) {
    Parcel data = obtainParcel();
    data.writeString(origin);
    data.writeString(name);
    ParcelUtils.writeBoolean(data, flag);
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(5, data);
  }

  @Override
  public final void unregisterListener(BundleCallback bundleCallback) {
    Parcel data = obtainParcel();
    ParcelUtils.writeStrongInterface(data, bundleCallback);
    transact(22, data);
  }
}
