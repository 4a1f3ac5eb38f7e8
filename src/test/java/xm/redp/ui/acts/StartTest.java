package xm.redp.ui.acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;

public class StartTest extends AppTest {

    @Test
    public void launcherWithStoredTokenOpensMainScreen() {
        login(ZHANGSAN);
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
