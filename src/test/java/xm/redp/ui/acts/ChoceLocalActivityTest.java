/*
 * Checks the location picker. A marker dragged on the map must fill the location text with the new
 * coordinates. Each OK press must post a CheckItem with the chosen range's tag and text. Received
 * records those items in order, so the assertion also checks the sequence of choices.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.RadioGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xm.redp.ui.AppTest;

public class ChoceLocalActivityTest extends AppTest {

    public static class Received {
        /**
         * The clicks run on the test thread and EventBus delivers them on that same thread, so a
         * plain list is enough.
         */
        final List<String> items = new ArrayList<>();

        @Subscribe
        public void on(CheckItem item) {
            items.add(item.getTag() + " " + item.getText());
        }
    }

    @Test
    public void draggedMarkerShowsItsAddressAndOkPostsTheChosenRange() {
        ChoceLocalActivity activity = Robolectric.buildActivity(ChoceLocalActivity.class).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.amapview)).getMap();
        // The test adds its own draggable marker and drags it. The screen then shows the new
        // position with six decimals.
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(31.2304, 121.4737)).draggable(true));
        map.dragMarker(marker, new LatLng(39.9042, 116.4074));
        waitForText(activity.getWindow().getDecorView(), R.id.tv_location, "39.904200,116.407400");

        // the area range is offered only when SpUtil.getlairdAreaOn says so (not set here)
        assertEquals(View.GONE, activity.findViewById(R.id.rb_area).getVisibility());

        Received received = new Received();
        // Registration comes after the drag, so only the three OK presses below are recorded.
        EventBus.getDefault().register(received);
        activity.findViewById(R.id.btn_ok).performClick(); // the preselected 全国
        RadioGroup group = activity.findViewById(R.id.rg_fanwei_choise);
        // The second child of the group is the province range, which posts tag 2.
        group.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        // back to 全国, whose id (unlike the generated ids of the others) is no child index
        activity.findViewById(R.id.rb_country).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        // Each entry is tag then text, one per OK press, in order.
        assertEquals(Arrays.asList("1 全国", "2 本省", "1 全国"), received.items);
    }
}
