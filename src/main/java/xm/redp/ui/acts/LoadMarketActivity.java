/*
 * Lists trade records for the city code passed in the "citycode" extra. onCreate registers with
 * EventBus, sets up the back button, a right-side link to PaiHangBangActivity and a bottom area
 * that finishes with result 10001, then starts a background thread calling
 * BlockUtil.getLordRecord. callback receives the LordRecord on the main thread, toggles the empty
 * placeholder and hands the list to RecordAdapter, which draws each entry as a buy or a sell row
 * depending on its status. onResume and onPause report page sessions to MobclickAgent.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.maidian.czsm.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.lordrecord.LordRecord;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class LoadMarketActivity extends AppCompatActivity {
    private ListView lv_city_master_trade;
    private RecordAdapter recordAdapter;
    private TextView  nulldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_master_trade);
        // May be null when the extra is absent; the request later sends it as citycode+"", which
        // turns null into the text "null".
        String citycode = getIntent().getStringExtra("citycode");
        EventBus.getDefault().register(this);

        nulldata = findViewById(R.id.nulldata);


        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        lv_city_master_trade = findViewById(R.id.lv_city_master_trade);


        topbar_tv_title.setText("交易记录");

        recordAdapter = new RecordAdapter();
        lv_city_master_trade.setAdapter(recordAdapter);

        findViewById(R.id.llt_to_be_city_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The caller's onActivityResult receives 10001 only because the result is set
                // before finish.
                setResult(10001);
                LoadMarketActivity.this.finish();

            }
        });

        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMarketActivity.this.finish();
            }
        });

        TextView topbar_tv_right = findViewById(R.id.topbar_tv_right);
        topbar_tv_right.setText("排行榜");
        topbar_tv_right.setVisibility(View.VISIBLE);

        topbar_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(LoadMarketActivity.this,PaiHangBangActivity.class);
                startActivity(intent);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and reads the token through the application context
                // rather than the activity.
                BlockUtil.getLordRecord(SpUtil.getToken(LoadMarketActivity.this.getApplicationContext()),citycode+"");
            }
        }).start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe  (threadMode = ThreadMode.MAIN)
    public void callback(LordRecord lordRecord){
        Jlog.Log(lordRecord.toString());
        if (lordRecord != null){
            Long code = lordRecord.getCode();
            if (code == 1){
                List<xm.redp.ui.netbean.lordrecord.List> list = lordRecord.getData().getList();
                if (list != null && list.size()>0){
                    nulldata.setVisibility(View.GONE);
                }else {
                    nulldata.setVisibility(View.VISIBLE);
                }
                // setList does not notify by itself, so the explicit notifyDataSetChanged is what
                // refreshes the list.
                recordAdapter.setList(list);
                recordAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can measure time spent on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Holds its own copy of the records; getItem returns null and getItemId 0, so rows are
     * reachable only by position.
     */
    class RecordAdapter extends BaseAdapter {
        List<xm.redp.ui.netbean.lordrecord.List> list;

        public RecordAdapter() {
            list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for every position and the recycled view is ignored; each row
            // layout contains both a buy and a sell section.
            View mview  = LayoutInflater.from(LoadMarketActivity.this).inflate(R.layout.item_lv_city_master_record, null);
            View  llt_buy = mview.findViewById(R.id.llt_buy);
            View  llt_sell = mview.findViewById(R.id.llt_sell);

            xm.redp.ui.netbean.lordrecord.List item = list.get(i);

            String status = item.getStatus();
            // Status "1" or "买" selects the buy section and "2" or "卖" the sell section; any other
            // status leaves both sections at their inflated visibility with no data filled in.
            if (status.equals("1")||status.equals("买") ){
                llt_buy.setVisibility(View.VISIBLE);
                llt_sell.setVisibility(View.GONE);


                String headimg = item.getHeadimg();
                String name = item.getName();
                String money = item.getMoney();
                String time = item.getTime();
                String remark = item.getRemark();

                TextView tv_time_buy  = mview.findViewById(R.id.tv_time_buy);
                ImageView iv_header_buy  = mview.findViewById(R.id.iv_header_buy);
                TextView tv_name_buy  = mview.findViewById(R.id.tv_name_buy);
                TextView tv_current_master_buy  = mview.findViewById(R.id.tv_current_master_buy);
                TextView tv_buy_price_buy  = mview.findViewById(R.id.tv_buy_price_buy);
                tv_name_buy.setText(name);
                // In a buy row the remark goes into the current-master field.
                tv_current_master_buy.setText(remark);
                tv_buy_price_buy.setText(money);
                tv_time_buy.setText(time+"");
                Glide
                        .with(mview)
                        .load(headimg)
                        .into(iv_header_buy);

            }else if (status.equals("2") || status.equals("卖") ){
                llt_buy.setVisibility(View.GONE);
                llt_sell.setVisibility(View.VISIBLE);


                String headimg = item.getHeadimg();
                String name = item.getName();
                String money = item.getMoney();
                String time = item.getTime();
                String remark = item.getRemark();

                TextView tv_time_sell  = mview.findViewById(R.id.tv_time_sell);
                ImageView iv_header_sell  = mview.findViewById(R.id.iv_header_sell);
                TextView tv_name_sell  = mview.findViewById(R.id.tv_name_sell);
                TextView tv_make_money_sell  = mview.findViewById(R.id.tv_make_money_sell);
                TextView tv_buy_price_sell  = mview.findViewById(R.id.tv_buy_price_sell);
                tv_name_sell.setText(name);
                // In a sell row the remark goes into the make-money field instead.
                tv_make_money_sell.setText(remark);
                tv_buy_price_sell.setText(money);
                tv_time_sell.setText(time+"");

                Glide
                        .with(mview)
                        .load(headimg)
                        .into(iv_header_sell);
            }

            return mview;
        }

        public void setList(List<xm.redp.ui.netbean.lordrecord.List> mlist) {
            // Clears first so a new response replaces the old rows instead of appending to them.
            list.clear();
            // a missing list leaves the adapter empty
            if (mlist != null) {
                list.addAll(mlist) ;
            }
        }
    }
}
