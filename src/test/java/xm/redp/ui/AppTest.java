/*
 * Shared base for the app's Robolectric tests. It starts one ApiServer for the whole class and
 * points the app at it through system properties. Before each test it resets the server data,
 * replaces the default EventBus and grants the runtime permissions. Its helpers drive the app from
 * the test thread: waitFor idles the main looper until a condition holds, other helpers read
 * texts, simulate drags and rebuild fragment views, and api calls the server directly as another
 * device would. Tests must call login before building activities that read the token, and must
 * register errors() before the action that posts the error.
 */
package xm.redp.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.ApiServer;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.ErrEvent;

/**
 * Base of the app's tests: the API stand-in of stubs/server runs on a loopback port that
 * BlockUtil.urlMain points at, and each test starts from its seed with a fresh EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seeded users of stubs/server/seed.json. */
    protected static final String ZHANGSAN = "token-zhangsan";
    protected static final String LISI = "token-lisi";
    protected static final String WANGWU = "token-wangwu";

    /**
     * The server is created once, when the class loads, and every test shares it; resetWorld
     * restores its data before each test.
     */
    protected static final ApiServer server = ApiServer.start(0);

    static {
        // These properties are set right after the server field starts, in declaration order, and
        // before any test builds an activity. The app therefore reads addresses of this running
        // server.
        System.setProperty("redp.api.url", server.baseUrl());
        System.setProperty("redp.qiniu.up", "127.0.0.1:" + server.port());
        System.setProperty("redp.protocol.url", server.pagesUrl());
        System.setProperty("redp.activity.url", server.pagesUrl());
    }

    protected Application app;

    @Before
    public void resetWorld() throws Exception {
        server.reset();
        // EventBus keeps its default instance in a private static field. Clearing that field makes
        // the next getDefault build a fresh bus, so subscribers from an earlier test miss this
        // test's events.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so screens that check them at runtime carry on
        // without a prompt.
        shadowOf(app).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
    }

    protected void login(String token) {
        // The app reads this stored token for its requests, so the call must come before the
        // activity under test is built.
        SpUtil.savaToken(app, token);
    }

    /** Idles the main looper until the condition holds, as replies come back from worker threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // The loop has a 20-second deadline and checks every 20 ms. Each turn first runs whatever
        // worker threads posted to the main looper, then checks the condition.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the expected text. */
    protected static void waitForText(final View root, final int id, final String expected) {
        waitFor("text " + expected, () -> expected.equals(text(root, id)));
    }

    protected static void waitForToast(final String expected) {
        waitFor("toast " + expected, () -> ShadowToast.showedToast(expected));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** One list row as the adapter draws it. */
    protected static View row(ListView list, int i) {
        // Passing a null convertView inflates a fresh row each call, independent of which rows the
        // list currently shows.
        return list.getAdapter().getView(i, null, list);
    }

    protected static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.bottom_bar)).getTabAt(position).select();
        // Selecting a tab posts work to the main looper, and the idle runs it before the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the view of the activity's fragment of this type go and builds it again while the
     * fragment stays, as a pager or the back stack may; answers the fragment.
     */
    protected static Fragment rebuildView(FragmentActivity activity, Class<?> type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                // commitNow applies each step at once. Detach destroys the fragment's view and
                // attach builds it again, while the fragment instance and its fields stay. Only
                // the first matching fragment is rebuilt.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
                return f;
            }
        }
        throw new AssertionError("no " + type);
    }

    /** A finger drag over the layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    protected static void pull(View layout, int dy) {
        // Distances are in dp, scaled by density. The first move of 40 dp goes in the direction of
        // dy, then the drag goes dy further. With density 1, height 800 and dy=200, the points are
        // y=400, 440 and 640. With dy=0, all points stay at 400.
        float d = layout.getResources().getDisplayMetrics().density, x = layout.getWidth() / 2f;
        float[] ys = {layout.getHeight() / 2f, 0, 0};
        ys[1] = ys[0] + Math.signum(dy) * 40 * d;
        ys[2] = ys[1] + dy * d;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            // Events share the down time t and are spaced 20 ms apart. Math.min(i, 2) makes the UP
            // event reuse the last move's y.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[Math.min(i, 2)], 0));
        }
    }

    /** Sends a form to the stand-in as another device of the user with this token would; answers the reply. */
    protected static String api(String token, String path, String form) throws Exception {
        // setDoOutput makes the connection send a POST, with the token header the app itself would
        // send.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("token", token);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The "\A" delimiter reads the whole body as one token. An error status makes
        // getInputStream throw IOException, and an empty body makes next() throw.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The user takes a new one-share packet of that money, as another device of the user would. */
    protected static void receive(String token, String money) throws Exception {
        // The packet is created directly in the server, then taken through the API with this
        // token, so the server updates that user as it would for a real take.
        api(token, "api/redbag/rob", "id=" + server.addPacket(null, 0, 0, money, 1, 1));
    }

    /** The ErrEvents posted since errors() registered it. */
    public static class Errors {
        /**
         * The list is thread-safe because events may be posted from worker threads while waitFor
         * reads it on the test thread.
         */
        final List<String> msgs = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ErrEvent e) {
            msgs.add(e.getMsg());
        }

        /** Waits for an ErrEvent whose message starts with this text. */
        public void waitFor(String start) {
            // The check matches on a prefix, because the app appends the error detail after its
            // own text.
            AppTest.waitFor("ErrEvent " + start, () -> msgs.stream().anyMatch(m -> m.startsWith(start)));
        }
    }

    /** No screen shows an ErrEvent: a test that expects one listens for it here. */
    protected static Errors errors() {
        Errors errors = new Errors();
        // Events posted before this registration are not kept for the new subscriber, so a test
        // calls errors() before triggering the failure.
        EventBus.getDefault().register(errors);
        return errors;
    }
}
