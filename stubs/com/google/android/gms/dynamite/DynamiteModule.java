// Stand-in for the host program's module loader. This process is the only host, and its one module
// is the measurement service stand-in, host.MeasurementHostService; the app bundles no module.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

import host.MeasurementHostService;

public final class DynamiteModule {
    /**
     * The version of the module bundled with the app: 0, none.
     */
    public static int a(Context context, String moduleId) {
        return 0;
    }

    /**
     * The version of the module the host offers, 0 when it offers none.
     */
    public static int c(Context context, String moduleId) {
        return MeasurementHostService.MODULE_ID.equals(moduleId) ? MeasurementHostService.VERSION : 0;
    }

    /**
     * The binder of the module, or null when there is none. preferRemote picks the host's module
     * over a bundled one; none is bundled, so the host's serves either way.
     */
    public static IBinder load(Context context, String moduleId, boolean preferRemote) {
        return c(context, moduleId) > 0 ? new MeasurementHostService() : null;
    }
}
