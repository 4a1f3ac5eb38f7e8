/*
 * Shows a map centred on the phone's location, with red packet markers and the local city owner's
 * details. Location fixes arrive as BLatlng events. phoneLocation stores the fix, moves the
 * camera, places the phone marker and a circle, and then requests owner info and the packet list
 * on a background thread. FirstPagInfo and RpListGson events fill the owner panel and redraw the
 * markers. The refresh events ReFMapPage_lord, ReFMapPage_rps and CloseHB repeat those requests
 * from the stored fix. checkLocation posts ReFLocation whenever no usable fix is stored.
 * repMakerListHash ties each packet marker to its entry, so tapping a marker opens a dialog for
 * that packet.
 */
package xm.redp.ui.fragment;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.maidian.czsm.R;

import java.util.Enumeration;
import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.acts.CityMasterLuckyActivity;
import xm.redp.ui.acts.FaHongBaoActivity;
import xm.redp.ui.acts.HongBaoInfoActivity;
import xm.redp.ui.acts.HuoDongActivity;
import xm.redp.ui.acts.LordInfoActivity;
import xm.redp.ui.acts.MyHongBaoActivity;
import xm.redp.ui.acts.Top_invActivity;
import xm.redp.ui.acts.WxLoginActivity;
import xm.redp.ui.acts.YaoqingActivity;
import xm.redp.ui.netbean.firstpage.Data;
import xm.redp.ui.netbean.firstpage.FirstPagInfo;
import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.netbean.firstpage.ReFMapPage_lord;
import xm.redp.ui.netbean.firstpage.ReFMapPage_rps;
import xm.redp.ui.netbean.rplist.List;
import xm.redp.ui.netbean.rplist.RpListGson;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.BLatlng;
import xm.redp.ui.vm.CloseHB;
import xm.redp.ui.vm.MainViewModel;

public class PickRedPacgFragment extends Fragment implements AMap.OnMarkerClickListener {

    /**
     * Last fix received by phoneLocation. It is null until the first one arrives and is read by
     * the request threads at the moment they run.
     */
    private BLatlng mBlatlng;
    private MainViewModel mViewModel;
    private MapView mapView;
    private AMap aMap;
    /**
     * Maps each packet marker to its entry; List here is the rplist entry type, not
     * java.util.List. onMarkerClick uses it to tell packet markers from the phone marker, and
     * clearMapRpMaker empties it together with the markers.
     */
    private Hashtable<Marker, List> repMakerListHash;
    private TextView tv_city_master_name;
    private TextView tv_city_master_location;
    private TextView tv_share_radius;
    private ImageView iv_city_master;
    /**
     * Drawn on the first fix after init and moved on later fixes, together with phonemarker.
     */
    private Circle circle;
    private boolean enabled = true;
    private Marker phonemarker;
    /**
     * Share radius in meters. onFPinfocallback replaces it with the server value, the share
     * buttons send it as the "rds" extra, and the circle adds 300 to it.
     */
    private Long radius = 1000L;//初始为1000米；
    /**
     * Set in onAttach; showHongbao builds its dialog from this context.
     */
    private Context mContext;
    private ImageView iv_hongbao_logo;
    /**
     * Only ever false in this class, so the open button always starts HongBaoInfoActivity.
     */
    private boolean isStar = false;
    /**
     * The most recent packet dialog. Each showHongbao call replaces it, and closeRP dismisses it
     * if it is still showing.
     */
    private Dialog dialog;

    private View inflate;

    public static PickRedPacgFragment newInstance() {
        return new PickRedPacgFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate= inflater.inflate(R.layout.fragment_one_back, container, false);
        mapView =  inflate.findViewById(R.id.amapview);
        // The MapView needs onCreate with the saved state before init calls getMap. After that it
        // is driven through onResume, onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        init();
        // Each new view starts with an empty table, so markers from an older map are not tracked.
        repMakerListHash = new Hashtable<Marker, List>();
        //注册
        EventBus.getDefault().register(this);

        inflate.findViewById(R.id.rlt_city_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LordInfoActivity.class));
            }
        });

        // 城市矿主-运气之星
        inflate.findViewById(R.id.rlt_city_master_lucky).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CityMasterLuckyActivity.class));
            }
        });

        //分享到水滴
        inflate.findViewById(R.id.l_share_marker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),YaoqingActivity.class);
                // radius is read at click time, so the value from the latest owner reply is the
                // one sent.
                intent.putExtra("rds",radius);
                startActivity(intent);
            }
        });

        //进入我的红包页面
        inflate.findViewById(R.id.iv_myhongbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyHongBaoActivity.class));
            }
        });

        //刷新数据
        inflate.findViewById(R.id.iv_refresh_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(),"重新定位，请稍等",Toast.LENGTH_SHORT).show();
                // Posts a location request only when no usable fix is stored. With a valid fix,
                // the button shows the toast but requests nothing.
                checkLocation();
            }
        });

        //进入发红包页面
        inflate.findViewById(R.id.iv_hongbao_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), FaHongBaoActivity.class));
            }
        });

        //好友邀请排行
        inflate.findViewById(R.id.iv_invitaion_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Top_invActivity.class));
            }
        });


        //进入活动大厅
        inflate.findViewById(R.id.text_huodong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HuoDongActivity.class));
            }
        });

        // Same target and extra as the share marker entry, so both entries behave the same way.
        inflate.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),YaoqingActivity.class);
                intent.putExtra("rds",radius);
                startActivity(intent);
            }
        });


        tv_city_master_name = inflate.findViewById(R.id.tv_city_master_name);
        tv_city_master_location = inflate.findViewById(R.id.tv_city_master_location);
        iv_city_master =inflate.findViewById(R.id.iv_city_master);

        tv_share_radius = inflate.findViewById(R.id.tv_share_radius);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

    }

    /**
     * Read once in init for each new map and used when phoneLocation first draws the circle.
     */
    int fillcolor;
    int strokecolor;
    /**
     * 初始化amap对象
     */
    private void init() {
        // Fetches the map of the current map view. A view built again holds a new map, so the
        // phone marker and circle of the old one are dropped and drawn anew on the next fix.
        if (aMap != mapView.getMap()) {
            aMap = mapView.getMap();
            phonemarker = null;
            circle = null;
            //注册makerClick
            aMap.setOnMarkerClickListener(this);
            //圈形覆盖物颜色
            fillcolor = getActivity().getResources().getColor(R.color.circle_border_2);
            //圈形覆盖物绘制线颜色
            strokecolor = getActivity().getResources().getColor(R.color.black6a);

        }
    }

    //红包数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rpListcallBack(RpListGson rpListGson){

        // Markers are replaced only when code is 1 and the list has at least one entry. A null or
        // empty list leaves the old markers on the map.
        if (rpListGson!=null){
            int code = rpListGson.getCode();
            if (1==code){

                 java.util.List<List> rplist = rpListGson.getData().getList();
                if (rplist!=null&&rplist.size()>0){
                    //先清除水滴打标
                    clearMapRpMaker();

                    //在地图中打标
                    for(List li:rplist){
                        double latitude = li.getLat();
                        double longitude = li.getLng();
                        // Only values 0 and 1 choose an icon; any other value passes a null
                        // descriptor to icon().
                        int isSys = li.getIs_sys();//是否是系统红包;0用户 1系统
                        BitmapDescriptor descriptor=null;
                        if (isSys==0){
                            descriptor=BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.hongbao_map_yellow));
                        }else if (isSys==1){
                            descriptor=BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.hongbao_map_red));

                        }
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(latitude,longitude))
                                .icon(descriptor);
                        Marker marker = aMap.addMarker(markerOptions);
                        // Keyed by the Marker object that addMarker returns, which is the same
                        // object onMarkerClick later receives.
                        repMakerListHash.put(marker,li);
                    }
                }else {
                    Jlog.Log("list size = null");
                }
            }
        }
    }
    /**
     * 清除地图上所有水滴marker
     */
    private synchronized void clearMapRpMaker() {
        // Every tracked marker is removed from the map before the table is cleared, so no packet
        // marker stays drawn without an entry.
        Enumeration<Marker> keys = repMakerListHash.keys();
        while (keys.hasMoreElements()){
            Marker marker = keys.nextElement();
            marker.remove();
        }
        aMap.reloadMap();
        repMakerListHash.clear();
    }


    //请求城市主数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashMapPage_lord(ReFMapPage_lord mapPage_lord){

        // The request runs off the main thread and reads the stored fix when the thread runs.
        // Before the first fix there is none to send; phoneLocation asks once it arrives.
        if (mBlatlng != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                        BlockUtil.getFirstPageInfo(SpUtil.getToken(getActivity()),mBlatlng.getLatitude(),mBlatlng.getLongitude());
                }
            }).start();
        }
        // With a valid fix this posts nothing; without one it posts ReFLocation.
        checkLocation();

    }

    //请求渲染更新红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashMapPage_redps(ReFMapPage_rps rps){
        // Checks first so a missing fix triggers a new location request. Without a fix the list
        // request waits for phoneLocation, which makes it once the fix arrives.
        checkLocation();
        if (mBlatlng == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getRedPaklist(SpUtil.getToken(getActivity()),mBlatlng.getLatitude(),mBlatlng.getLongitude());
            }
        }).start();

    }

    /**
     * A fix counts as missing when it is null or when either coordinate is exactly 0.0. For
     * example, a fix at (0.0, 116.4) still posts ReFLocation.
     */
    public void checkLocation() {
        if (mBlatlng==null||mBlatlng.getLatitude()==0.0||mBlatlng.getLongitude()==0.0){
                EventBus.getDefault().post(new ReFLocation());
        }
    }

    //城市矿主请求数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFPinfocallback(FirstPagInfo firstPagInfo){

        // Any exception here, including one from a null code, shows the same failure message.
        try{
            if (firstPagInfo==null){
                Toast.makeText(getContext(),"获取矿主失败",Toast.LENGTH_SHORT).show();
                return;
            }

            //1：成功 9：登录失效
            Long code = firstPagInfo.getCode();
            // code is a Long and is compared after unboxing. 1 fills the owner panel, 9 clears the
            // token and opens login, and any other value shows the failure toast and posts
            // ReFLocation.
            if (code==1){
                Data data = firstPagInfo.getData();
                //是否有矿主
                Long hasLaird = data.getHasLaird();
                Long cityCode = data.getCityCode();
                String lairdArea = data.getLairdArea();
                String lairdName = data.getLairdName();
                String headimage = data.getHeadimage();
                Glide.with(this).load(headimage).into(iv_city_master);
                tv_city_master_name.setText(lairdName);
                tv_city_master_location.setText(lairdArea);
                // lairdName is concatenated with an empty string, so a null name is saved as the
                // text "null".
                SpUtil.saveTestData(getActivity(),""+lairdName);
                SpUtil.saveRightNowCityMaster(getActivity(),cityCode);
                hasLaird.longValue();

                // The new radius updates the label at once, but the circle only picks it up on the
                // next phoneLocation, because it is not resized here. A null radius makes the
                // label read "null米".
                radius = data.getRadius();
                tv_share_radius.setText(radius+"米");

            }else if (code==9){
                // The stored token is emptied before the login screen opens, and CloseMain is
                // posted afterwards.
                SpUtil.savaToken(getActivity(),"");
                Toast.makeText(getContext(),"登录失效，请从新登录",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), WxLoginActivity.class));
                EventBus.getDefault().post(new CloseMain());

            }else{
                Toast.makeText(getContext(),"获取矿主失败",Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ReFLocation());//重新获取手机的定位信息；

            }

        }catch (Exception e){
            Toast.makeText(getContext(),"获取矿主失败",Toast.LENGTH_SHORT).show();
        }

    }

    //关闭红包，重新获取数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeRP(CloseHB closeHB){
        // Covers both a dialog that was never created and one already dismissed; either way the
        // refresh below still runs.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }

        // Reuses the packet refresh path, including its location check and its early return when
        // there is no fix.
        reflashMapPage_redps(new ReFMapPage_rps());

    }

    //手机的定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneLocation(BLatlng mBlatlng) {

        // Stored before the map work, so the request thread below has this fix even when aMap is
        // still null.
        this.mBlatlng = mBlatlng;
        Jlog.Log("latlng = "+mBlatlng.toString());
        if (aMap != null) {
            LatLng latLng = new LatLng(mBlatlng.getLatitude(), mBlatlng.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            // Saved only when the map exists, because these calls sit inside the aMap check.
            SpUtil.saveLocationLat(getActivity(),mBlatlng.getLatitude());
            SpUtil.saveLocationLnt(getActivity(),mBlatlng.getLongitude());

            // Created once per map, since init resets it to null for a new map, and moved on later
            // fixes.
            if (phonemarker == null) {
                MarkerOptions markerOptions = new MarkerOptions()
                                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.marker)))
                                .draggable(true);
                phonemarker = aMap.addMarker(markerOptions);
            } else {
                phonemarker.setPosition(latLng);
            }
            // The radius is derived from the share radius. With 1000 m, the circle is drawn at
            // 1300 m when created and kept at 1300 m on later fixes.
            if (circle == null) {
                //绘制一个圆形,覆盖物
                circle = aMap.addCircle(new CircleOptions()
                        .radius(radius+300L)//设置半径
                        .center(latLng)//位置
                        .strokeWidth(2)//设置线条宽度
                        .fillColor(fillcolor)//设置颜色
                        .strokeColor(strokecolor));//设置线条颜色

            } else {
                circle.setCenter(latLng);
                circle.setRadius(radius+300L);
            }
        }


        // Both requests run in order on one thread, owner info first. They read the field when the
        // thread runs, so a newer fix that arrives first is the one sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getFirstPageInfo(SpUtil.getToken(getActivity()),PickRedPacgFragment.this.mBlatlng.getLatitude(),PickRedPacgFragment.this.mBlatlng.getLongitude());
                BlockUtil.getRedPaklist(SpUtil.getToken(getActivity()),PickRedPacgFragment.this.mBlatlng.getLatitude(),PickRedPacgFragment.this.mBlatlng.getLongitude());
            }
        }).start();

    }



    @Override
    public void onResume() {
        super.onResume();
        // MapView lifecycle calls are forwarded from the matching fragment callbacks so the map
        // pauses and resumes with the fragment.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery with the view, before the map is destroyed, so no handler touches a
        // destroyed map. onCreateView registers again for a new view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is destroyed with the fragment, not with the view, while EventBus is released in
        // onDestroyView.
        mapView.onDestroy();

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Jlog.Log("onMarkerClick");
        // Returning true consumes taps on packet markers. Returning false for any other marker,
        // such as the phone marker, leaves the tap to the map.
        if (repMakerListHash.containsKey(marker)) {
            List data = repMakerListHash.get(marker);
            showHongbao(data);
            return true;
        }
        return false;
    }

    //展示红包的信息
    public void showHongbao(List list){
        // Built from mContext with the dialog style, and the inflated view is set on the window
        // only after show().
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.dialog);
        View dview = LayoutInflater.from(mContext).inflate(R.layout.activity_hongbao_dialog, null);

        iv_hongbao_logo = dview.findViewById(R.id.iv_hongbao_logo);
         TextView tv_hongbao_name = dview.findViewById(R.id.tv_hongbao_name);
        TextView tv_hongbao_action = dview.findViewById(R.id.tv_hongbao_action);
        ImageView iv_hongbao_close = dview.findViewById(R.id.iv_hongbao_close);
        ImageView iv_hongbao_kai = dview.findViewById(R.id.iv_hongbao_kai);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dview);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor an outside tap closes it, so it is dismissed only by the close
        // button or by closeRP.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Glide.with(this).load(list.getHeadimg()).into(iv_hongbao_logo);
        tv_hongbao_name.setText(list.getName());
        //是否是系统红包;0用户 1系统
        String hongbao_sort="这是一个";
        int isSys = list.getIs_sys();
        if (isSys==0){
            hongbao_sort+="用户红包，终于等到你";

        }else if (isSys==1){
            hongbao_sort+="系统红包，快打开看看";

        }
        tv_hongbao_action.setText(""+hongbao_sort);

        iv_hongbao_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Captured as a final int for the listener and stored as a long under "hongbaoid".
        final int id=list.getId();
        iv_hongbao_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the open button does not dismiss the dialog, so it is still showing when
                // the user comes back.
                if (!isStar) {
                    Intent intent=new Intent(getActivity(), HongBaoInfoActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putLong("hongbaoid",id);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showHongbao, which is only reached from marker taps after the fragment is
        // attached.
        mContext = context;
    }
}
