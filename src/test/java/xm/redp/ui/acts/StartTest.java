/*
 * Builds WxLoginActivity under three stored-token states and takes the intent it fires through
 * nextStarted to see where the launcher leads: to MainActivity, to the permission screen, or
 * nowhere. A stored token is set with login before the activity is built, because the screen reads
 * it during setup.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.github.dfqin.grantor.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;

/** The launcher: a stored token goes on to the main screen, otherwise the login screen asks for permissions. */
public class StartTest extends AppTest {

    @Test
    public void launcherWithStoredTokenOpensMainScreen() {
        login(ZHANGSAN);
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After forwarding to MainActivity the launcher must finish itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void launcherWithoutTokenShowsLoginAndAsksForPermissions() {
        // Both permissions are denied first so the screen has something to ask for; the started
        // PermissionActivity must carry a non-empty "permission" string array.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(com.maidian.czsm.R.id.btn_login));
        Intent next = nextStarted(login);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringArrayExtra("permission").length > 0);
    }

    @Test
    public void tokenOfOneToFourCharactersNeitherJumpsNorAsks() {
        // A four-character token is treated as neither a login nor an absent one: nothing is
        // started and the screen stays open.
        login("abcd");
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());
    }
}
