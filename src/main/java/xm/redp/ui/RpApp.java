/*
 * Holds the single IWXAPI. onCreate builds it from APP_ID and registers the app with WeChat before
 * any activity starts, and the WeChat entry activities reach it by casting getApplication().
 */
package xm.redp.ui;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application. It creates the WeChat API once and registers the app with WeChat, so screens
 * can reach it through getIwxapi().
 */
public class RpApp extends Application {

    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * Null until onCreate runs.
     */
    private IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }
}
