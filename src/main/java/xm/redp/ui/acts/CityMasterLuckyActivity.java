/*
 * Shows the current lucky city lord: each time the screen resumes it fetches the details on a
 * worker thread, and the LordLucky event that comes back in luckycallback fills in the area, name,
 * price, avatar and rule text and starts a countdown. The rule text is shown through the inner
 * Badp adapter as list rows. Tapping the bottom bar stops the countdown and fetches again, and the
 * title bar's right button opens the trading hall screen. A no-data view stays visible until a
 * reply with code 1 arrives.
 */
package xm.redp.ui.acts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.CountDownTimerView;

import xm.redp.ui.netbean.lucky.Data;
import xm.redp.ui.netbean.lucky.LordLucky;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class CityMasterLuckyActivity extends AppCompatActivity {

    private Badp badp;
    private ListView rule_lucky_list;
    private TextView tv_city_master_name;
    private TextView tv_city_master_price;
    private TextView tv_city_master_location;
    CountDownTimerView tv_daojishi;
    CountDownTimerView tv_daojishi_2;
    private ImageView iv_city_master_header;
    private View l_nolucky;
    private Long endDate;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_master_lucky);
        EventBus.getDefault().register(this);

        l_nolucky = findViewById(R.id.l_nolucky);
        // Shown from the start so the screen reads as empty until a successful reply hides it.
        l_nolucky.setVisibility(View.VISIBLE);
        tv_daojishi = findViewById(R.id.tv_daojishi);
        tv_daojishi.setSuffixText("后开奖");
        tv_daojishi.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long time) {

            }

            @Override
            public void onFinish() {
            }
        });


        tv_city_master_location = findViewById(R.id.tv_city_master_location);
        tv_city_master_name = findViewById(R.id.tv_city_master_name);
        tv_city_master_price = findViewById(R.id.tv_city_master_price);

        ImageView back = findViewById(R.id.topbar_iv_back);
        back.setImageResource(R.mipmap.ic_back_white);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View llBottom = findViewById(R.id.llt_city_master_bottom);
        iv_city_master_header = findViewById(R.id.iv_city_master_header);

        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopped before refetching so the old countdown does not keep running; the next
                // successful reply restarts it with a fresh time.
                tv_daojishi.stopCountDown();
                Toast.makeText(CityMasterLuckyActivity.this, "从服务器再次获取，请稍后", Toast.LENGTH_SHORT).show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; the result arrives through the EventBus
                        // subscriber below.
                        BlockUtil.getLuckyDetail(SpUtil.getToken(CityMasterLuckyActivity.this));
                    }
                }).start();
            }
        });
        rule_lucky_list = findViewById(R.id.rule_lucky_list);
        badp = new Badp();
        rule_lucky_list.setAdapter(badp);
        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        final TextView topbar_tv_right = findViewById(R.id.topbar_tv_right);
        topbar_tv_title.setText("幸运城主");

        topbar_tv_right.setText("交易大厅");
        topbar_tv_right.setVisibility(View.VISIBLE);
        topbar_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CityMasterLuckyActivity.this, LordJiaoYIDaTingActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the data every time the screen comes back to the front,
        // for example after returning from the trading hall.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getLuckyDetail(SpUtil.getToken(CityMasterLuckyActivity.this));
            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void luckycallback(LordLucky lordLucky) {
        Jlog.Log(lordLucky.toString());
        // Only code 1 carries usable data; any other code keeps the no-data view and shows the
        // server message, leaving earlier fields unchanged.
        if (lordLucky.getCode() == 1) {
            l_nolucky.setVisibility(View.GONE);
            Data data = lordLucky.getData();
            String area = data.getArea();
            String lairdHeadimg = data.getLairdHeadimg();
            String lairdName = data.getLairdName();
            Double money = data.getMoney();
            String rules = data.getRules();
            // The whole rules string becomes a single list row through the String overload of
            // setData.
            badp.setData(rules);
            endDate = data.getEndDate();
            Long leftDate = data.getLeftDate();
            // leftDate is in seconds and the countdown takes milliseconds, so 90 seconds becomes
            // 90000.
            tv_daojishi.setTime(leftDate * 1000);
            tv_daojishi.startCountDown();
            tv_city_master_location.setText("" + area);
            tv_city_master_name.setText("" + lairdName);
            tv_city_master_price.setText("" + money);
            // Glide.with(this) ties the image load to this activity's lifecycle.
            Glide.with(this).load(lairdHeadimg).into(iv_city_master_header);
        } else {
            l_nolucky.setVisibility(View.VISIBLE);
            Toast.makeText(this, "" + lordLucky.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Adapter over a list of rule strings, one item_lucky_rule row per string; rows have no item
     * objects or stable ids.
     */
    class Badp extends BaseAdapter {
        List<String> mRules = new ArrayList();

        public Badp() {
        }

        @Override
        public int getCount() {
            return mRules.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, so views hidden for an empty string never
            // carry over to another position.
            View inflate = LayoutInflater.from(CityMasterLuckyActivity.this).inflate(R.layout.item_lucky_rule, null);
            TextView viewById = inflate.findViewById(R.id.tv_city_master_power_1);
            View iteniv = inflate.findViewById(R.id.icon_iten);
            String s = mRules.get(position);
            // A null or empty rule hides both the icon and the text, leaving a collapsed row.
            if (!TextUtils.isEmpty(s)) {
                viewById.setText("" + s);
            } else {
                iteniv.setVisibility(View.GONE);
                viewById.setVisibility(View.GONE);
            }

            return inflate;
        }


        /**
         * Replaces all rows with the given list and redraws the list view.
         */
        public void setData(List<String> data) {

            mRules.clear();
            mRules.addAll(data);
            this.notifyDataSetChanged();

        }

        /**
         * Always leaves exactly one row; a null string is stored too and getView hides it as
         * empty.
         */
        public void setData(String data) {

            mRules.clear();
            mRules.add(data);
            this.notifyDataSetChanged();

        }
    }
}
