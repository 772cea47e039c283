// Stand-in for the measurement module that the host program would serve: it is bundled here, as
// version 1, and DynamiteModule finds it by this class. Its service is AppMeasurementDynamiteService.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.measurement.dynamite";
    public static final int MODULE_VERSION = 1;
}
