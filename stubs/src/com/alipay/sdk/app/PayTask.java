// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment client, not rebuilt here.
// Written from the app's callers. It reaches no payment service: every payment answers "6001"
// (cancelled by the user), so nothing is ever paid. Only a test may set another answer, through
// setNextResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an Alipay payment for a signed order string. {@link #payV2} blocks its thread until the
 * payment ends, so callers run it off the main thread.
 */
public class PayTask {

    private static final String STATUS_CANCELLED = "6001";

    private static String nextResultForTest;

    /**
     * The activity is ignored here; the Alipay SDK uses it to open its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Pays the order and answers with the keys "resultStatus" ("9000" success, "6001" cancelled,
     * "6002" network error, "6004" unknown, ...), "result" and "memo". Here the answer is always
     * "6001", unless a test set the next one with {@link #setNextResultForTest}.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultForTest != null ? nextResultForTest : STATUS_CANCELLED;
            nextResultForTest = null;
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }

    /**
     * For tests only: the resultStatus the next payV2 call answers with (once); null goes back to
     * the default "6001".
     */
    public static void setNextResultForTest(String resultStatus) {
        synchronized (PayTask.class) {
            nextResultForTest = resultStatus;
        }
    }
}
