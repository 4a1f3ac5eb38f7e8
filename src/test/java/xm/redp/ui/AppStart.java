/*
 * Starts the app's launcher activity under Robolectric, optionally with a stored login token. If
 * the first activity finishes itself and starts another, the test follows that one step. It then
 * lets network replies arrive and prints the visible texts of the resulting screen. Finally it
 * renders the decor view into a PNG file.
 */
package xm.redp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app from its launcher intent with the API stand-in running, and prints what the
 * first screen shows (its texts, and a PNG in target/app-start.png). With -Dapp.token=TOKEN the
 * app starts with that login token stored, as after a login, and the screen it goes on to is shown.
 * Run it with: mvn -B -q -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        String token = System.getProperty("app.token");
        // The token must be stored before the launch, because the launcher activity reads it while
        // being set up.
        if (token != null) {
            login(token);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Robolectric only records started activities, so a launcher that finishes and forwards is
        // followed by building the next activity by hand. Only one such hop is taken.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && activity.isFinishing()) {
            activity = launch(next);
        }
        // With an always-true condition, waitFor idles the main looper exactly once. The sleep
        // gives worker threads time to answer, and the second idle delivers what they posted.
        waitFor("replies", () -> true);
        Thread.sleep(1500);
        waitFor("replies", () -> true);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        View root = activity.getWindow().getDecorView();
        // This needs a laid-out decor view, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/app-start.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // A launch intent always names a component, so its class name is loaded and the result is
        // cast to an activity type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same indent is passed down, so the output is a flat list of texts, not a
                // tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
