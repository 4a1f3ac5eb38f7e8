/*
 * Hosts a four-tab screen that swaps fragments in one container and rewrites a shared top bar for
 * each tab, while running a location client whose fixes are posted on EventBus as BLatlng objects.
 * On creation it picks a permission path by SDK level, starts location once permission is granted,
 * and starts background threads that call BlockUtil with the stored token. The @Subscribe methods
 * handle UserData, QiNiu, AdUrl, DialogApp, AppVersion, ErrorMsg, CloseMain and ReFLocation events
 * on the main thread, saving values through SpUtil, showing dialogs or finishing the activity.
 * onStart attaches the first fragment once, onStop stops location and records whether to resume
 * it, and onDestroy destroys the client and unregisters from EventBus.
 */
package xm.redp.ui.acts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.maidian.czsm.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.fragment.DyAdFragment;
import xm.redp.ui.fragment.NodeFragment;
import xm.redp.ui.fragment.PickRedPacgFragment;
import xm.redp.ui.fragment.WalletFragment;
import xm.redp.ui.netbean.ad.AdUrl;
import xm.redp.ui.netbean.dialogapp.DialogApp;
import xm.redp.ui.netbean.err.ErrorMsg;
import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.netbean.qiniu.QiNiu;
import xm.redp.ui.netbean.userdata.Data;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.netbean.version.Android;
import xm.redp.ui.netbean.version.AppVersion;
import xm.redp.ui.utils.APKVersionCodeUtils;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.utils.Utils;
import xm.redp.ui.vm.BLatlng;

public class MainActivity extends AppCompatActivity {

    private TabLayout bottom_bar;
    /**
     * Tab fragments, created once in onCreate and later added or shown by switchContent. Tab
     * positions 0 to 3 map to first, second, third and forth in that order.
     */
    private Fragment first;
    private Fragment second;
    private Fragment third;
    private Fragment forth;
    /**
     * The fragment currently shown in R.id.fraglayout. It stays null until the first onStart, and
     * that null check is what makes the initial add run only once.
     */
    private Fragment mContentFragment;
    private View common_title_tb;
    private TextView common_title_tv;
    private TextView common_title_tvrihgt_rihgt;
    private ImageView topbar_iv_back;
    private TextView topbar_iv_right;
    private FragmentManager fragmentManager;
    /**
     * The update prompt built by showupdateDialog. Its cancel button reads this field, so it must
     * be assigned before the user can press that button.
     */
    private Dialog dialog;
    /**
     * The notice dialog from showDialogWindow. Each call replaces it, so cancel dismisses only the
     * most recent one.
     */
    private Dialog appdialog;
    private boolean startos8;
    private int height;
    /**
     * Configures the top bar for each tab. Cases that hide a button also clear its click listener,
     * so a handler set by tab 0 or tab 3 cannot fire after switching to tab 1 or tab 2.
     */
    TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Visibility is reset before the switch because case 1 hides the bar. Without this
            // reset, the bar would stay hidden after moving from tab 1 to any other tab.
            common_title_tb.setVisibility(View.VISIBLE);
            switch (tab.getPosition()) {
                case 0:
                    // The current fragment is passed as "from". switchContent does nothing when
                    // the target is already the current fragment.
                    switchContent(mContentFragment, first);
                    first();
                    break;
                case 1:
                    common_title_tb.setVisibility(View.GONE);
                    switchContent(mContentFragment, second);
                    common_title_tv.setText("游戏赚钱");
                    topbar_iv_back.setVisibility(View.GONE);
                    topbar_iv_right.setVisibility(View.GONE);
                    topbar_iv_back.setOnClickListener(null);
                    topbar_iv_right.setOnClickListener(null);
                    common_title_tvrihgt_rihgt.setVisibility(View.GONE);
                    break;
                case 2:
                    switchContent(mContentFragment, third);
                    common_title_tv.setText("大厅");
                    topbar_iv_back.setVisibility(View.GONE);
                    topbar_iv_right.setVisibility(View.GONE);
                    topbar_iv_back.setOnClickListener(null);
                    topbar_iv_right.setOnClickListener(null);
                    common_title_tvrihgt_rihgt.setVisibility(View.GONE);
                    break;
                case 3:
                    switchContent(mContentFragment, forth);
                    common_title_tv.setText("收益");
                    // Only tab 3 gives the back button an icon and makes it open MineActivity. The
                    // "明细" text on the right opens MingXiActivity.
                    topbar_iv_back.setImageResource(R.mipmap.icon_fragmentone_left);
                    topbar_iv_right.setVisibility(View.GONE);
                    common_title_tvrihgt_rihgt.setVisibility(View.VISIBLE);
                    common_title_tvrihgt_rihgt.setText("明细");
                    topbar_iv_right.setOnClickListener(null);

                    common_title_tvrihgt_rihgt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MainActivity.this, MingXiActivity.class));
                        }
                    });
                    topbar_iv_back.setVisibility(View.VISIBLE);
                    topbar_iv_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MainActivity.this, MineActivity.class));
                        }
                    });
                    break;
            }
        }

        // Unselect and reselect events are only logged. Reselecting a tab does not reload or reset
        // its fragment.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // 未选中tab
            Jlog.Log("onTabUnselected = " + tab.getPosition());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // 重复选中tab
            Jlog.Log("onTabReselected = " + tab.getPosition());

        }
    };
    /**
     * 定位客户端对象
     */
    private AMapLocationClient locationClient;
    /**
     * 定位参数设置
     */
    private AMapLocationClientOption locationOption;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast, because currentTimeMillis minus 0 is far above 2000.
     */
    long mExitTime = 0;
    /**
     * Set in onStop when the client was running and consumed in onStart. Location therefore
     * resumes only if it had been active before the activity stopped.
     */
    private boolean restartLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The client is created before any permission request. The Android 8+ grant callback calls
        // locationClient.enableBackgroundLocation directly and would otherwise find it null.
        initLocation();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        manager.getDefaultDisplay().getSize(outSize);
        // Stores the display height in pixels. In the shown code it is only logged.
        height = outSize.y;

        Jlog.Log("height = " + height);
        // Sets a translucent window pixel format.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        bottom_bar = findViewById(R.id.bottom_bar);
        common_title_tb = findViewById(R.id.common_title_tb);
        common_title_tv = findViewById(R.id.common_title_tv);
        common_title_tvrihgt_rihgt = findViewById(R.id.common_title_tvrihgt_rihgt);
        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_right = findViewById(R.id.topbar_iv_right);
        fragmentManager = getSupportFragmentManager();
        bottom_bar.addOnTabSelectedListener(tabSelectedListener);
        first = PickRedPacgFragment.newInstance();
        second = DyAdFragment.newInstance();
        third = NodeFragment.newInstance();
        forth = WalletFragment.newInstance();

        // Registration happens before the worker threads start, so an event posted back from them
        // already has this subscriber.
        EventBus.getDefault().register(this);
        // Picks the path by API level. Below 21, location starts with no prompt. From 21 to 26
        // inclusive, only startVersionOs6 runs, so API 26 takes the else branch. From 27 up, both
        // startVersionOs6 and startVersionOs8 run; both request the same permission set and both
        // grant callbacks call startLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                startVersionOs6();
                startVersionOs8();
            } else {
                // Any exception here is swallowed, and location simply does not start.
                try {
                    startLocation();
                } catch (Exception e) {

                }
            }
        } else {
            startVersionOs6();
        }
        // Three separate threads read the stored token and call BlockUtil for profile, app version
        // and dialog data. This class handles UserData, AppVersion and DialogApp in mineInfoBack,
        // versioncallback and showDialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String creatToken = SpUtil.getToken(getApplicationContext());
                BlockUtil.getUserProfile(creatToken);
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getAppVersion(SpUtil.getToken(MainActivity.this));
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getAppDialog(SpUtil.getToken(MainActivity.this));
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineInfoBack(UserData data) {
        if (data != null) {
            if (data.getCode() == 1) {
                Data infodata = data.getData();
                if (infodata != null) {
                    String alipay_account = infodata.getAlipay_account();
                    String realname = infodata.getRealname();
                    String bind_alipay = infodata.getBind_alipay();
                    if (bind_alipay != null) {
                        if (bind_alipay.equals("1")) {
                            SpUtil.savaeAlyPayAcc(getApplicationContext(), alipay_account);
                            SpUtil.savaeRealName(getApplicationContext(), realname);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // A HOME intent is started instead of calling finish, so this activity stays alive
                // in the background.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_MAIN);//设置Action
                i.addCategory(Intent.CATEGORY_HOME);//设置Category
                startActivity(i);
            }
            // Returning true consumes the back key, which keeps the default back handling from
            // finishing the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mContentFragment == null) {
            fragmentManager.beginTransaction().add(R.id.fraglayout, first).commitNow();
            mContentFragment = first;
            first();
        }
        // Resumes the updates that onStop stopped.
        if (restartLocation) {
            restartLocation = false;
            startLocation();
        }
    }

    /**
     * Sets the tab 0 top bar: title "抢红包", a "公告" button that opens GonggaoActivity, and a hidden
     * back button with its listener cleared. It is called from onStart and from tab 0.
     */
    private void first() {
        common_title_tv.setText("抢红包");
        topbar_iv_right.setText("公告");
        topbar_iv_right.setVisibility(View.VISIBLE);
        common_title_tvrihgt_rihgt.setVisibility(View.GONE);
        topbar_iv_back.setVisibility(View.GONE);
        topbar_iv_back.setOnClickListener(null);
        topbar_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GonggaoActivity.class));
            }
        });
    }

    /**
     * 对定位进行初始化
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //获取定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so session time is measured between the two
        // calls.
        MobclickAgent.onResume(this);//统计时长

        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getAdurl(SpUtil.getToken(MainActivity.this));
                BlockUtil.getQiniuToken(SpUtil.getToken(MainActivity.this));
            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qnBack(QiNiu qiNiu) {
        if (qiNiu != null) {
            if (qiNiu.getCode() == 1) {
                xm.redp.ui.netbean.qiniu.Data qiniudata = qiNiu.getData();
                String domain = qiniudata.getDomain();
                String qntoken = qiniudata.getToken();
                SpUtil.savaQiniuDoMain(MainActivity.this, domain);
                SpUtil.savaQiniuToken(MainActivity.this, qntoken);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adBack(AdUrl adUrl) {
        if (adUrl != null) {
            if (adUrl.getCode() == 1) {
                SpUtil.savaAdUrl(this, adUrl.getData().getRedbagAdUrl());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // isStarted is read before stopLocation runs, because stopping clears it. Reversing these
        // two lines would make restartLocation always false.
        super.onStop();
        restartLocation = locationClient != null && locationClient.isStarted();
        stopLocation();//停止定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyLocation nulls the client and its option, so later startLocation calls rebuild
        // them through initLocation.
        destroyLocation();//销毁定位客户端。
        // Unregistering stops event delivery to this finished activity.
        EventBus.getDefault().unregister(this);
        if (startos8) {
            stopVersionOs8();
        }

    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a continuous high-accuracy request: GPS first, a fix every 10000 ms, a 40000 ms
        // network timeout, Wi-Fi scanning and cached fixes enabled, and no address lookup.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);//可选，设置是否gps优先
        mOption.setHttpTimeOut(40000);//可选，设置网络请求超时时间
        mOption.setInterval(10000);//可选，设置定位间隔
        mOption.setNeedAddress(false);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so HTTP applies to every client in the process, not just
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        if (locationClient == null || locationOption == null) {
            // Rebuilds the client when destroyLocation has cleared it, rather than dereferencing
            // null below.
            initLocation();
        }
        // The option is reapplied on every start, so a rebuilt or restarted client uses the same
        // settings.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The guard makes this a no-op when the client was destroyed or never started, as in
        // onStop before permission is granted.
        if (locationClient != null && locationClient.isStarted()) {
            // 停止定位
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位客户端
     */
    private void destroyLocation() {
        // Nulling both fields lets startLocation rebuild and makes reflashLocation skip its work.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Each fix, every 10000 ms under the default option, is posted as a BLatlng for any
        // subscriber. A null location is only logged and nothing is posted.
        @Override
        public void onLocationChanged(AMapLocation location) {

            if (null != location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                BLatlng latlng = new BLatlng(latitude, longitude);
                Jlog.Log("定位成功" + latlng.toString());
                EventBus.getDefault().post(latlng);
            } else {
                Jlog.Log("定位失败");
            }
        }
    };

    /**
     * 切换Fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // Compares the target with mContentFragment, not with "from". A fragment is added on its
        // first visit and only shown or hidden after that, so fragments keep their views and
        // state. For example, tab 0 to tab 2 the first time hides first and adds third, and tab 2
        // back to tab 0 hides third and shows first.
        if (mContentFragment != to) {
            mContentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                // commit is asynchronous, so the change applies on a later frame. mContentFragment
                // is updated right away, before the transaction runs.
                transaction.hide(from).add(R.id.fraglayout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(DialogApp dialogApp) {
        if (dialogApp != null) {
            if (dialogApp.getCode() == 1) {//获取成功
                xm.redp.ui.netbean.dialogapp.Data data = dialogApp.getData();
                Long aSwitch = data.getSwitch();
                if (aSwitch == 1) {//显示
                    String dialogContent = data.getDialogContent();
                    showDialogWindow(dialogContent);
                }
            }
        }
    }

    /**
     * Builds a cancelable notice dialog from R.layout.appwindowdialog. "Update" opens
     * GonggaoActivity without dismissing the dialog, and "cancel" dismisses it through the
     * appdialog field.
     */
    private void showDialogWindow(String content) {
        Jlog.Log("showDialogWindow");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        LayoutInflater li = LayoutInflater.from(this);
        View appwindowdialog = li.inflate(R.layout.appwindowdialog, null);
        TextView currendialog = appwindowdialog.findViewById(R.id.tv_currendialog);
        currendialog.setText(content + "\n");
        View tvCancel = appwindowdialog.findViewById(R.id.tv_cancel);
        View tvUpdate = appwindowdialog.findViewById(R.id.tv_update);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appdialog.dismiss();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GonggaoActivity.class));
            }
        });
        appdialog = builder.create();
        // The custom view is set after show(), and the size passed with it replaces the builder's
        // default layout.
        appdialog.show();
        appdialog.getWindow().setGravity(Gravity.CENTER);
        appdialog.setCanceledOnTouchOutside(true);
        appdialog.setCancelable(true);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // The size is 90% of the display width and 60% of its height. For example, 1080x1920 gives
        // 972x1152, and a negative height falls back to 400.
        int best = (int) Math.round(display.getHeight() * 0.6);
        int best2 = (int) Math.round(width * 0.9);
        if (best < 0) {
            best = 400;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(best2, best);
        appdialog.getWindow().setContentView(appwindowdialog, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void versioncallback(AppVersion version) {
        if (version != null) {
            if (version.getCode() == 1) {
                xm.redp.ui.netbean.version.Data versionData = version.getData();
                if (versionData != null) {
                    Android android = versionData.getAndroid();
                    if (android != null) {
                        String remark = android.getRemark();
                        String url = android.getAppUrl();
                        String version1 = android.getVersion();
                        String ver = APKVersionCodeUtils.getVerName(MainActivity.this);
                        Jlog.Log("version = " + version1);
                        Jlog.Log("verName = " + ver);
                        if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(ver)) {
                            if (!version1.equals(ver)) {//不相等,提示升级
                                try {
                                    int compareare = Utils.compareVersion(version1, ver);
                                    if (compareare == 1) {
                                        showupdateDialog(android);
                                    }
                                } catch (Exception e) {
                                    showupdateDialog(android);
                                }

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows a version prompt that cannot be canceled. "Cancel" dismisses it and finishes the
     * activity. "Update" opens the app URL through a browser chooser and leaves the dialog open,
     * so the user must still choose.
     */
    public void showupdateDialog(Android android) {
        Jlog.Log("dowmload");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        LayoutInflater li = LayoutInflater.from(this);

        View updatedialog = li.inflate(R.layout.upgradedialog, null);
        TextView currentversion = updatedialog.findViewById(R.id.tv_currversion);
        currentversion.setText("版本号：" + android.getVersion());
        TextView tvcontent = updatedialog.findViewById(R.id.tv_texing);
        tvcontent.setText("" + android.getRemark());
        View tvCancel = updatedialog.findViewById(R.id.tv_cancel);
        View tvUpdate = updatedialog.findViewById(R.id.tv_update);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field, which is assigned a few lines below before the dialog is
                // shown.
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appUrl = android.getAppUrl();
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(appUrl);
                intent2.setData(content_url);
                startActivity(Intent.createChooser(intent2, "请选择浏览器"));
            }
        });
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // The height is divided as an integer before Math.round, so the dialog is full width and
        // half the height. For example, a height of 1921 gives 960.
        int best = Math.round(display.getHeight() / 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, best);
        dialog.getWindow().setContentView(updatedialog, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEvent(ErrorMsg eventData) {
        Toast.makeText(MainActivity.this, "errorMsg : " + eventData.getRplUrl(), Toast.LENGTH_LONG).show();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toClose(CloseMain closeMain) {
        try {
            this.finish();
        } catch (Exception e) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashLocation(ReFLocation reFLocation) {
        if (locationClient != null) {
            AMapLocation lastKnownLocation = locationClient.getLastKnownLocation();
            if (null != lastKnownLocation) {
                double latitude = lastKnownLocation.getLatitude();
                double longitude = lastKnownLocation.getLongitude();
                BLatlng latlng = new BLatlng(latitude, longitude);
                Jlog.Log("定位成功" + latlng.toString());
                EventBus.getDefault().post(latlng);
            } else {
                Jlog.Log("定位失败");
            }
        }

    }

    /**
     * 需要进行检测的权限数组
     */
    private String[] mPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Asks for the permissions in mPermissions with a tip dialog. On grant it starts location, and
     * on denial it shows a toast and finishes the activity.
     */
    public void startVersionOs6() {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("注意:", "示例应用获取的是定位权限，不会收集用户隐私", "关闭App", "打开权限");
        PermissionsUtil.requestPermission(MainActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //权限申请通过
                startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                Toast.makeText(MainActivity.this, "app未获得权限，即将关闭", Toast.LENGTH_LONG).show();
                finish();
            }
        }, mPermissions, true, info);
    }

    /**
     * Fetched lazily in buildNotification, only on Android 8+.
     */
    private NotificationManager notificationManager = null;
    /**
     * Makes sure the channel is created only once per activity instance, however many
     * notifications are built.
     */
    boolean isCreateChannel = false;

    /**
     * Like startVersionOs6, but on grant it first enables background location with notification id
     * 2001 and the notification from buildNotification, then starts location. The client must
     * already exist, which initLocation in onCreate provides.
     */
    public void startVersionOs8() {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("注意:", "示例应用获取的是定位权限，不会收集用户隐私", "关闭App", "打开权限");
        PermissionsUtil.requestPermission(MainActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //权限申请通过
                locationClient.enableBackgroundLocation(2001, buildNotification());
                startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                Toast.makeText(MainActivity.this, "app未获得权限，即将关闭", Toast.LENGTH_LONG).show();
                finish();
            }
        }, mPermissions, true, info);
    }

    /**
     * Called from onDestroy only when startos8 is true.
     */
    public void stopVersionOs8() {
        // 关闭后台定位
        locationClient.disableBackgroundLocation(true);
    }

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.logo)
                .setContentTitle("示例应用红包")
                .setContentText("正在后台运行,保证您的红包可以实时获取")
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }

    /**
     * The user-visible name of the channel created in buildNotification.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
}
