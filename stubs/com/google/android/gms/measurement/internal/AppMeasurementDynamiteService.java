// Stand-in for the measurement module's service, which the host program would serve. It reads each
// call the way MeasurementServiceProxy writes it, records the transaction code with the arguments,
// and answers a call that carries a BundleCallback once, with a Bundle whose "r" is that record as
// text.
package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import measurement.internal.InitConfig;
import measurement.internal.ParcelUtils;

public final class AppMeasurementDynamiteService extends Binder {
    /**
     * Every call received, oldest first: the transaction code, then the arguments in order. A
     * wrapped object is recorded unwrapped; the callback is not recorded.
     */
    public static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * The arguments of each code, one letter each: S String, J long, I int, Z boolean, B Bundle,
     * P InitConfig, O wrapped object, C callback.
     */
    private static String signature(int code) {
        return switch (code) {
            case 1 -> "OPJ";
            case 2 -> "SSBZZJ";
            case 4 -> "SSOZJ";
            case 5 -> "SSZC";
            case 6 -> "SC";
            case 16, 17, 19, 21, 22 -> "C";
            case 23, 24 -> "SJ";
            case 25 -> "OJ";
            case 27 -> "OBJ";
            case 32 -> "BCJ";
            case 33 -> "ISOOO";
            default -> null;
        };
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String signature = signature(code);
        if (signature == null)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
        List<Object> call = new ArrayList<>();
        call.add(code);
        IBinder callback = null;
        for (char kind : signature.toCharArray()) {
            switch (kind) {
                case 'S' -> call.add(data.readString());
                case 'J' -> call.add(data.readLong());
                case 'I' -> call.add(data.readInt());
                case 'Z' -> call.add(data.readInt() != 0);
                case 'B' -> call.add(ParcelUtils.readParcelable(data, Bundle.CREATOR));
                case 'P' -> call.add(ParcelUtils.readParcelable(data, InitConfig.CREATOR));
                case 'O' -> call.add(ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder())));
                default -> callback = data.readStrongBinder();
            }
        }
        calls.add(call);
        reply.writeNoException();
        if (callback != null) {
            Bundle answer = new Bundle();
            answer.putString("r", call.toString());
            Parcel result = Parcel.obtain();
            Parcel resultReply = Parcel.obtain();
            result.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
            ParcelUtils.writeParcelable(result, answer);
            callback.transact(1, result, resultReply, 0);
            result.recycle();
            resultReply.recycle();
        }
        return true;
    }
}
