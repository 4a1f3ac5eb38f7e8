/*
 * Shows the user's blue-diamond record list ("蓝钻记录") in a ListView. onCreate registers with
 * EventBus, then starts a worker thread that calls BlockUtil.getlogzuan with the stored token. A
 * ZuanLog event posted on the bus is delivered to zuanlogcallback on the main thread, which copies
 * its entries into the Badp adapter and refreshes the list. Each row shows an entry's time, remark
 * and money. The subscription lasts until onDestroy unregisters it.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.zuanlog.Data;
import xm.redp.ui.netbean.zuanlog.ZuanLog;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class CaizuanFenHongActivity extends AppCompatActivity {
    private Badp badp;
    private ListView log_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caizuan_fen_hong);
        // Registering before the worker thread starts means a ZuanLog posted by the network call
        // cannot be missed for lack of a subscriber.
        EventBus.getDefault().register(this);
        ImageView iv_back = findViewById(R.id.topbar_iv_back);
        iv_back.setImageResource(R.mipmap.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaizuanFenHongActivity.this.finish();
            }
        });
        TextView tv_title = findViewById(R.id.topbar_tv_title);
        tv_title.setText("蓝钻记录");
        log_list = findViewById(R.id.log_list);
        badp = new Badp();
        log_list.setAdapter(badp);

        // The token lookup and network call run off the main thread; their result comes back only
        // as a bus event, not as a return value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getlogzuan(SpUtil.getToken(getApplicationContext()));
            }
        }).start();
    }

    /**
     * Badp is backed by mlist; getItem always returns null and getItemId always returns 0, so row
     * data can only be read from mlist by position.
     */
    class Badp extends BaseAdapter {
        List<xm.redp.ui.netbean.zuanlog.List> mlist = new ArrayList<xm.redp.ui.netbean.zuanlog.List>();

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
            // A new row is inflated on every call and convertView is ignored, so no recycled view
            // carries over old text.
            View view = LayoutInflater.from(CaizuanFenHongActivity.this).inflate(R.layout.zuan_log_item, null);
            TextView tv_reward = view.findViewById(R.id.tv_reward);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView time = view.findViewById(R.id.time);

            xm.redp.ui.netbean.zuanlog.List l = mlist.get(position);
            String reward = l.getMoney();
            String name = l.getRemark();

            time.setText(l.getTime());
            tv_name.setText(name);
            tv_reward.setText(reward);
            return view;
        }

        /**
         * setdata replaces the whole list instead of appending; the caller must then call
         * notifyDataSetChanged, as zuanlogcallback does.
         */
        public void setdata(List<xm.redp.ui.netbean.zuanlog.List> l) {
            mlist.clear();
            mlist.addAll(l);
        }
    }

    /**
     * MAIN mode lets this touch the adapter and show a Toast even though the event was posted from
     * the worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zuanlogcallback(ZuanLog zuanlog) {
        Jlog.Log(zuanlog.toString());
        // Any code other than 1 (for example 0) shows the "no records" toast and leaves the list
        // as it was.
        if (zuanlog == null || zuanlog.getCode() != 1) {
            Toast.makeText(CaizuanFenHongActivity.this, "无蓝钻记录", Toast.LENGTH_SHORT).show();
            return;
        }
        Data data = zuanlog.getData();
        // When data is null, nothing is shown and no toast appears.
        if (data != null) {
            List<xm.redp.ui.netbean.zuanlog.List> list = data.getList();
            Jlog.Log("list size = " + list.size());
            badp.setdata(list);
            badp.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
