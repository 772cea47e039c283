// Stand-in for an outside helper: names this install of the app, from its package and the time it
// was first installed.
package w1;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a_2 {
    public static String a(Context context) {
        try {
            return context.getPackageName() + ":" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
