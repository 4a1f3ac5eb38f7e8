package xm.redp.ui;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xm.redp.ui.acts.WxLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        WxLoginActivity a = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        assertNotNull(a.findViewById(com.maidian.czsm.R.id.btn_login));
    }
}
