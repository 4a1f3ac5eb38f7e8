/*
 * Lets the user choose a range option and shows an AMap map whose marker position can be turned
 * into an address. The activity forwards its lifecycle calls to the MapView and sets up the map
 * listeners and a GeocodeSearch in init. The radio group's listener keeps the checked button's tag
 * and text in fields, and the OK button posts them as a CheckItem on EventBus. When a marker drag
 * ends, its position goes through an async reverse geocode, and the formatted address is written
 * to tv_location.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.utils.SpUtil;

public class ChoceLocalActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        AMap.OnMarkerClickListener, AMap.OnMarkerDragListener, GeocodeSearch.OnGeocodeSearchListener {

    private String tag;
    private CharSequence text;
    private TextView tv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_choise);
        mapView = findViewById(R.id.amapview);
        // The MapView must receive onCreate with the saved state before getMap is called in init,
        // or the map is not ready.
        mapView.onCreate(savedInstanceState);
        // init reads mapView, so it has to run after mapView is assigned above.
        init();

        RadioGroup rg_fanwei_choise = findViewById(R.id.rg_fanwei_choise);
        // The listener is attached before the default is checked, so tag and text start as the
        // default's.
        rg_fanwei_choise.setOnCheckedChangeListener(this);
        rg_fanwei_choise.check(R.id.rb_country);
        // The area option is hidden only when the stored flag is off; the default check has
        // already gone to the country option, so hiding it never removes the selected button.
        if (!SpUtil.getlairdAreaOn(this)) {
            View v = findViewById(R.id.rb_area);
            v.setVisibility(View.GONE);
        }
        tv_location = findViewById(R.id.tv_location);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the tag and text of the checked option.
                EventBus.getDefault().post(new CheckItem(tag, text));
            }
        });
    }


    private GeocodeSearch geocoderSearch;
    private AMap aMap;
    private MapView mapView;

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check attaches the map listeners only once, while the geocoder and its listener
        // are created on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMarkerDragListener(this);
        }
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The null guard skips the update when no button matches checkedId; the tag is cast to
        // String, so each button's tag must be a String or the cast throws.
        RadioButton rb = group.findViewById(checkedId);
        if (rb != null) {
            tag = (String) rb.getTag();
            text = rb.getText();
        }
    }

    /**
     * This subscriber has no parameter and no body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread() {

    }

    /**
     * Returns false, so the marker click is not marked as consumed by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * Only the end of a drag triggers a lookup, which uses the marker's final position.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        LatLng latlng = marker.getPosition();
        getAddress(new LatLonPoint(latlng.latitude, latlng.longitude));
    }

    /**
     * onResume, onPause, onSaveInstanceState and onDestroy each pass the call on to the MapView,
     * which depends on them to manage its own state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // The query uses a search radius of 200 and AMap coordinates; the result comes back
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 with a non-null formatted address updates the label; any other
        // code or a missing address leaves it unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                final String addressName = result.getRegeocodeAddress().getFormatAddress();

                // The label update is posted to the UI thread, whichever thread delivered the
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_location.setText(addressName);
                    }
                });
            }
        }
    }

}
