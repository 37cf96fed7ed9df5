// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package z;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * The API 29 app-op helpers util.CommonUtils.checkAppPermission calls (AppOpsManagerCompat's).
 */
public final class g_2 {
    public static final class a_2 {
        public static AppOpsManager c(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        // Without an AppOpsManager the op counts as ignored (mode 1).
        public static int a(AppOpsManager appOpsManager, String op, int uid, String packageName) {
            if (appOpsManager == null) {
                return AppOpsManager.MODE_IGNORED;
            }
            return appOpsManager.checkOpNoThrow(op, uid, packageName);
        }

        public static String b(Context context) {
            return context.getOpPackageName();
        }
    }
}
