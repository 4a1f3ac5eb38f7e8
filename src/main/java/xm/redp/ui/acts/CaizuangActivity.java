/*
 * Shows the blue-diamond dividend screen ("蓝钻分红") as a grid of reward items fetched in the
 * background. onCreate registers with EventBus, wires the back, share and record buttons, then
 * starts a thread that calls BlockUtil.getzuanlist with the stored token. A ZuanList event
 * delivered on the main thread fills the Badp adapter and refreshes the grid. The share button
 * opens YaoqingActivity and the record label opens CaizuanFenHongActivity. The subscription ends
 * in onDestroy.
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
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.GridViewInScrollView;
import xm.redp.ui.netbean.zuanlist.Data;
import xm.redp.ui.netbean.zuanlist.ZuanList;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class CaizuangActivity extends AppCompatActivity {
    private Badp badp;
    private TextView mycaizuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caizuang);
        // Registration comes before the fetch thread starts so the ZuanList event has a subscriber
        // when it is posted.
        EventBus.getDefault().register(this);
        ImageView iv_back = findViewById(R.id.topbar_iv_back);
        iv_back.setImageResource(R.mipmap.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaizuangActivity.this.finish();
            }
        });
        TextView tv_title = findViewById(R.id.topbar_tv_title);
        tv_title.setText("蓝钻分红");
        GridViewInScrollView gridview = findViewById(R.id.gridview);
        badp = new Badp();
        gridview.setAdapter(badp);
        findViewById(R.id.caizuanshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaizuangActivity.this, YaoqingActivity.class));
            }
        });
        mycaizuan = findViewById(R.id.mycaizuan);
        // The label gets a fixed prompt ("tap to view records") and acts as a link to the record
        // list screen, not as a value display.
        mycaizuan.setText("点击查看记录");
        mycaizuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaizuangActivity.this, CaizuanFenHongActivity.class));
            }
        });

        // The network call runs on its own thread; its result arrives only through the bus.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getzuanlist(SpUtil.getToken(CaizuangActivity.this));
            }
        }).start();
    }

    /**
     * Badp is backed by mlist; getItem always returns null and getItemId always returns 0, so
     * cells read their data from mlist by position.
     */
    class Badp extends BaseAdapter {
        List<xm.redp.ui.netbean.zuanlist.List> mlist = new ArrayList<xm.redp.ui.netbean.zuanlist.List>();

        @Override
        public int getCount() {
            return mlist.size();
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
            // Every call inflates a fresh cell and ignores convertView.
            View view = LayoutInflater.from(CaizuangActivity.this).inflate(R.layout.gridview_item, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_reward = view.findViewById(R.id.tv_reward);
            TextView tv_remark = view.findViewById(R.id.tv_remark);
            SlantedTextView slantedtextview = view.findViewById(R.id.slantedtv);
            xm.redp.ui.netbean.zuanlist.List l = mlist.get(position);
            String reward = l.getReward();
            String name = l.getName();
            String remark = l.getReamrk();
            // Concatenating with an empty string means a null remark is shown as the text "null"
            // instead of throwing.
            tv_remark.setText("" + remark);
            // Only a limit time of exactly 1 shows the slanted label; 0, 2 or any other value
            // hides it with GONE, so it takes no space.
            if (l.getLimit_time() == 1) {
                slantedtextview.setVisibility(View.VISIBLE);
            } else {
                slantedtextview.setVisibility(View.GONE);
            }

            tv_name.setText(name);
            tv_reward.setText(reward);
            return view;
        }

        /**
         * setdata replaces the contents; zuanList must call notifyDataSetChanged afterwards for
         * the grid to redraw.
         */
        public void setdata(List<xm.redp.ui.netbean.zuanlist.List> l) {
            mlist.clear();
            mlist.addAll(l);
        }
    }

    /**
     * MAIN mode lets the adapter be updated safely from an event posted on a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zuanList(ZuanList zuanlist) {
        // A null event or a code other than 1 returns silently, leaving the grid unchanged and
        // showing no message.
        if (zuanlist == null || zuanlist.getCode() != 1)
            return;
        Data data = zuanlist.getData();
        if (data != null) {
            List<xm.redp.ui.netbean.zuanlist.List> list = data.getList();
            badp.setdata(list);
            badp.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
