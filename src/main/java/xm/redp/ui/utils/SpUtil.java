/*
 * Stores the app's settings in a single private SharedPreferences file. Every accessor opens the
 * file through sp(), and every string write goes through put(). Values that are not strings, the
 * coordinates and the city code, are turned into text on save and parsed back on read. Each getter
 * picks its own default for a missing key: "", null, "0" or false. Callers must therefore check
 * emptiness or null according to the getter they use.
 */
package xm.redp.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all in one SharedPreferences file. Each value is read back under the
 * name it was saved with.
 */
public class SpUtil {

    /**
     * Every key below lives in this one file. Renaming the file or a key makes the values saved
     * under the old name unreadable, and the getters then fall back to their defaults.
     */
    private static final String SP_NAME = "redp_sp";

    private static final String TOKEN = "token";
    private static final String TOKEN_NO = "token_no";
    private static final String USER_ID = "user_id";
    private static final String ALIPAY_ACCOUNT = "alipay_account";
    private static final String REAL_NAME = "realname";
    private static final String QINIU_DOMAIN = "qiniu_domain";
    private static final String QINIU_TOKEN = "qiniu_token";
    private static final String AD_URL = "ad_url";
    private static final String LOCATION_LAT = "location_lat";
    private static final String LOCATION_LNT = "location_lnt";
    private static final String RIGHT_NOW_CITY_MASTER = "right_now_city_master";
    /**
     * This class only reads this key, with getBoolean. If the key were ever stored as another
     * type, that read would throw ClassCastException.
     */
    private static final String LAIRD_AREA_ON = "laird_area_on";
    private static final String TEST_DATA = "test_data";

    /**
     * The file is looked up on every call; the platform keeps one instance per file name, so all
     * accessors share the same in-memory values.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value. A null value removes the key, so,
        // for example, savaToken(null) makes getToken return "" again.
        sp(context).edit().putString(key, value).apply();
    }

    /** The login token, "" when none is stored. */
    public static String getToken(Context context) {
        return sp(context).getString(TOKEN, "");
    }

    public static void savaToken(Context context, String token) {
        put(context, TOKEN, token);
    }

    /** The token kept while the invite code is still missing, null when none is stored. */
    public static String getToken_no(Context context) {
        // Unlike getToken, a missing value comes back as null here, so callers must check for null
        // rather than for emptiness.
        return sp(context).getString(TOKEN_NO, null);
    }

    public static void savaToken_no(Context context, String token) {
        put(context, TOKEN_NO, token);
    }

    public static void saveUserId(Context context, String userId) {
        put(context, USER_ID, userId);
    }

    /** The bound Alipay account, "" when none is stored. */
    public static String getAlyPayAcc(Context context) {
        return sp(context).getString(ALIPAY_ACCOUNT, "");
    }

    public static void savaeAlyPayAcc(Context context, String account) {
        put(context, ALIPAY_ACCOUNT, account);
    }

    /** The real name bound with the Alipay account, "" when none is stored. */
    public static String getRealName(Context context) {
        return sp(context).getString(REAL_NAME, "");
    }

    public static void savaeRealName(Context context, String realName) {
        put(context, REAL_NAME, realName);
    }

    /** The Qiniu download domain that uploaded keys are appended to, "" when none is stored. */
    public static String getQiniuDoMain(Context context) {
        return sp(context).getString(QINIU_DOMAIN, "");
    }

    public static void savaQiniuDoMain(Context context, String domain) {
        put(context, QINIU_DOMAIN, domain);
    }

    /** The Qiniu upload token, null when none is stored. */
    public static String getQiniuToken(Context context) {
        return sp(context).getString(QINIU_TOKEN, null);
    }

    public static void savaQiniuToken(Context context, String token) {
        put(context, QINIU_TOKEN, token);
    }

    /** The red-packet ad page url, null when none is stored. */
    public static String getAdurl(Context context) {
        return sp(context).getString(AD_URL, null);
    }

    public static void savaAdUrl(Context context, String url) {
        put(context, AD_URL, url);
    }

    /** The last phone latitude, 0 when none is stored. */
    public static double getLocationLat(Context context) {
        // The coordinate is kept as text and parsed back; a missing key reads as "0", giving 0.0.
        // A stored text that is not a number throws NumberFormatException.
        return Double.parseDouble(sp(context).getString(LOCATION_LAT, "0"));
    }

    public static void saveLocationLat(Context context, double lat) {
        // String.valueOf gives Java's shortest exact form of the double, so 39.9042 is stored as
        // "39.9042" and parses back to the very same value.
        put(context, LOCATION_LAT, String.valueOf(lat));
    }

    /** The last phone longitude, 0 when none is stored. */
    public static double getLocationLnt(Context context) {
        // This works the same way as getLocationLat, with its own key and the same "0" default.
        return Double.parseDouble(sp(context).getString(LOCATION_LNT, "0"));
    }

    public static void saveLocationLnt(Context context, double lng) {
        put(context, LOCATION_LNT, String.valueOf(lng));
    }

    /** Keeps the city code of the city lord shown on the map page; a null code clears it. */
    public static void saveRightNowCityMaster(Context context, Long cityCode) {
        // Removing the key, rather than storing text for null, puts getRightNowCityMaster back to
        // its "" default.
        if (cityCode == null) {
            sp(context).edit().remove(RIGHT_NOW_CITY_MASTER).apply();
        } else {
            // A code of 110100L is stored as "110100". The getter returns that text unparsed, so
            // callers convert it themselves if they need a number.
            put(context, RIGHT_NOW_CITY_MASTER, String.valueOf(cityCode));
        }
    }

    /** The city code saved by saveRightNowCityMaster, as text, "" when none is stored. */
    public static String getRightNowCityMaster(Context context) {
        return sp(context).getString(RIGHT_NOW_CITY_MASTER, "");
    }

    /** Whether the area range may be offered when sending a packet; false unless stored. */
    public static boolean getlairdAreaOn(Context context) {
        // Nothing in this class writes this key, so the getter returns false unless the flag was
        // stored elsewhere as a boolean.
        return sp(context).getBoolean(LAIRD_AREA_ON, false);
    }

    public static void saveTestData(Context context, String data) {
        put(context, TEST_DATA, data);
    }
}
