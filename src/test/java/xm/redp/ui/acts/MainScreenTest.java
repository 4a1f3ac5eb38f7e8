package xm.redp.ui.acts;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.AppTest;
import xm.redp.ui.utils.SpUtil;

public class MainScreenTest extends AppTest {

    @Test
    public void startupRequestsStoreProfileAdAndQiniu() {
        login(ZHANGSAN);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("profile, ad and qiniu", () -> !SpUtil.getAlyPayAcc(app).isEmpty()
                && SpUtil.getAdurl(app) != null && SpUtil.getQiniuToken(app) != null);
        assertTrue(SpUtil.getQiniuDoMain(app).startsWith(server.baseUrl()));
    }
}
