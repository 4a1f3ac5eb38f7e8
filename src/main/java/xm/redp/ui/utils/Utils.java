/*
 * Two stateless helpers. One orders dot-separated numeric version strings. The other asks
 * PackageManager whether a package is installed.
 */
package xm.redp.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Utils {

    /**
     * Compares dot-separated numeric versions part by part, a missing part counting as 0.
     * Returns 1 when version1 is newer, -1 when older, 0 when equal, e.g. "1.2.10" vs "1.2.9" is 1.
     * A non-numeric part throws NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        // This shortcut also means identical strings return 0 even when a part would not parse,
        // such as "1.0-beta" against itself.
        if (version1.equals(version2)) {
            return 0;
        }
        // split drops trailing empty parts, so "1.2." compares like "1.2". An empty inner part, as
        // in "1..2", makes parseInt throw.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int n = Math.max(v1.length, v2.length);
        for (int i = 0; i < n; i++) {
            int a = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int b = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            // The first differing part decides. For "2.0" against "1.9", i=0 gives 2>1, so the
            // method returns 1 without reading further.
            if (a > b) {
                return 1;
            }
            if (a < b) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded, and an
            // unknown package lands in the catch below.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
