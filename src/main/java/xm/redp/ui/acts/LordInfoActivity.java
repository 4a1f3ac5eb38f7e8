/*
 * onCreate binds the views, takes citycode from the intent or from SpUtil, and calls getInfo,
 * which calls BlockUtil on a worker thread. The screen fills only when a CityMaster or CityMaster2
 * event reaches the subscribers, and both lead into show(). show() also caches cityname, cityPrice
 * and possibly a corrected citycode, and toPay needs these before it will open
 * CityLordPayActivity. The two child screens report back through onActivityResult: the trade
 * records can ask to buy, and a finished payment triggers a reload.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.maidian.czsm.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.cityloadinfo.CityMaster;
import xm.redp.ui.netbean.cityloadinfo.CityMaster2;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.SpUtil;

/**
 * 城主信息: the lord of the city given by the "jydt" extra, or without it of the current city that
 * the map saved. Opens the trade records and the pay screen to buy the city.
 */
public class LordInfoActivity extends AppCompatActivity {

    /**
     * Request codes that tell the two child screens apart in onActivityResult.
     */
    private static final int REQUEST_MARKET = 1;
    private static final int REQUEST_PAY = 2;

    /**
     * The city being shown. It may be replaced by the code the server returns.
     */
    private String citycode;
    private String cityname;
    /**
     * Null until the first successful show(); toPay treats null as still loading.
     */
    private String cityPrice;

    private ImageView iv_lord_head;
    private TextView tv_lord_name;
    private TextView tv_lord_area;
    private TextView tv_lord_price;
    private TextView tv_lord_sale;
    private TextView tv_lord_privilege;
    private TextView tv_lord_buy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lord_info);
        // Registered before getInfo runs, so the subscribers are already listening when an answer
        // is posted.
        EventBus.getDefault().register(this);
        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.topbar_tv_title)).setText("城主信息");

        iv_lord_head = findViewById(R.id.iv_lord_head);
        tv_lord_name = findViewById(R.id.tv_lord_name);
        tv_lord_area = findViewById(R.id.tv_lord_area);
        tv_lord_price = findViewById(R.id.tv_lord_price);
        tv_lord_sale = findViewById(R.id.tv_lord_sale);
        tv_lord_privilege = findViewById(R.id.tv_lord_privilege);
        tv_lord_buy = findViewById(R.id.tv_lord_buy);

        // Without the extra, the city of the current city lord shown on the map.
        citycode = getIntent().getStringExtra("jydt");
        if (TextUtils.isEmpty(citycode)) {
            citycode = SpUtil.getRightNowCityMaster(this);
        }

        //交易记录
        findViewById(R.id.tv_lord_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LordInfoActivity.this, LoadMarketActivity.class);
                // The records screen gets the code as it is at tap time, which show() may have
                // updated.
                intent.putExtra("citycode", citycode);
                startActivityForResult(intent, REQUEST_MARKET);
            }
        });
        //成为城主
        tv_lord_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });

        getInfo();
    }

    private void getInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. Any return value is ignored, and the screen updates
                // only from CityMaster or CityMaster2 events.
                BlockUtil.getCityInfo(SpUtil.getToken(LordInfoActivity.this), citycode);
            }
        }).start();
    }

    private void toPay() {
        // Stops the pay screen opening without a price, for example when 成为城主 is tapped before the
        // first event arrives.
        if (cityPrice == null) {
            Toast.makeText(this, "正在获取城主信息，请稍等", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, CityLordPayActivity.class);
        intent.putExtra("cityname", cityname);
        intent.putExtra("cityPrice", cityPrice);
        intent.putExtra("citycode", citycode);
        // The result comes back to onActivityResult under REQUEST_PAY.
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001: "成为城主" tapped in the trade records; 10087: the city was paid for.
        if (requestCode == REQUEST_MARKET && resultCode == 10001) {
            toPay();
        } else if (requestCode == REQUEST_PAY && resultCode == 10087) {
            // Reloads so the new lord and price show. Until the answer arrives, the old cityPrice
            // stays in place.
            getInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityInfo(CityMaster cityMaster) {
        // An event with no code is dropped without any message.
        if (cityMaster == null || cityMaster.getCode() == null) {
            return;
        }
        // Code 1 with both data levels present counts as success. Code 1 with missing data goes to
        // fail(1), which shows the general failure toast.
        if (cityMaster.getCode() == 1 && cityMaster.getData() != null && cityMaster.getData().getData() != null) {
            xm.redp.ui.netbean.cityloadinfo.data.Data d = cityMaster.getData().getData();
            show(d.getArea(), d.getCityCode(), d.getLairdName(), d.getLairdHeadimg(), d.getMoney(),
                    d.getPrivilege(), d.getIssale());
        } else {
            fail(cityMaster.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityInfo2(CityMaster2 cityMaster) {
        if (cityMaster == null || cityMaster.getCode() == null) {
            return;
        }
        // Handled the same way as cityInfo; the inner Data2 has the same getters as Data.
        if (cityMaster.getCode() == 1 && cityMaster.getData() != null && cityMaster.getData().getData() != null) {
            xm.redp.ui.netbean.cityloadinfo.data.Data2 d = cityMaster.getData().getData();
            show(d.getArea(), d.getCityCode(), d.getLairdName(), d.getLairdHeadimg(), d.getMoney(),
                    d.getPrivilege(), d.getIssale());
        } else {
            fail(cityMaster.getCode());
        }
    }

    private void show(String area, String cityCode, String lairdName, String headimg, String money,
                      List<String> privilege, int issale) {
        cityname = area;
        cityPrice = money;
        // Keeps the requested code when the server returns none.
        if (!TextUtils.isEmpty(cityCode)) {
            citycode = cityCode;
        }
        tv_lord_area.setText(area);
        tv_lord_name.setText(TextUtils.isEmpty(lairdName) ? "暂无城主" : lairdName);
        tv_lord_price.setText(money);
        tv_lord_sale.setText(issale == 1 ? "出售中" : "未出售");
        Glide.with(this).load(headimg).into(iv_lord_head);
        StringBuilder sb = new StringBuilder();
        if (privilege != null) {
            // Puts one numbered privilege per line, so ["a", "b"] becomes "1. a\n2. b". A null or
            // empty list empties the field.
            for (int i = 0; i < privilege.size(); i++) {
                if (i > 0) {
                    sb.append("\n");
                }
                sb.append(i + 1).append(". ").append(privilege.get(i));
            }
        }
        tv_lord_privilege.setText(sb.toString());
    }

    private void fail(Long code) {
        // Unboxes the Long; both callers have already dropped null codes.
        if (code == 9) {//登录失效
            // The stored token is overwritten before the login screen starts, so that screen
            // cannot read the old value.
            SpUtil.savaToken(this, "");
            Toast.makeText(this, "登录失效，请从新登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, WxLoginActivity.class));
            EventBus.getDefault().post(new CloseMain());
            finish();
        } else {
            Toast.makeText(this, "获取城主信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity gets no events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
