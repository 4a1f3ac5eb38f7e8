/*
 * Leaderboard screen that loads ranking rows page by page from BlockUtil.getPaihangbang into a
 * ListView. nextPage starts at 1 and is sent with the token from a worker thread at start, on
 * pull-to-refresh and on load-more. The LordChart handler then runs on the main thread, replaces
 * nextPage with the server's value, and appends that page's rows to the Badp adapter. A negative
 * nextPage ends paging, and refresh clears the rows and starts again at page 1; a code other than
 * 1 shows the empty-data view.
 */
package xm.redp.ui.acts;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.lordchart.Data;
import xm.redp.ui.netbean.lordchart.LordChart;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class PaiHangBangActivity extends AppCompatActivity {
    private ListView list;
    private Badp badp;
    /**
     * Page number for the next request: 1 at start and after a refresh, then whatever the last
     * reply gave, with a negative value meaning no more pages.
     */
    private Long nextPage;
    private View nulldata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_hang_bang);
        nextPage = 1l;
        // Registered before the first request, so its LordChart reply has a subscriber to reach.
        EventBus.getDefault().register(this);
        //头部标题
        ImageView backbutton = findViewById(R.id.topbar_iv_back);
        backbutton.setImageResource(R.mipmap.ic_back_white);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.topbar_tv_title)).setText("排行榜");
        nulldata = findViewById(R.id.nulldata);
        list = findViewById(R.id.list);
        badp = new Badp();
        list.setAdapter(badp);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker reads nextPage when it runs, which at this point is still 1.
                BlockUtil.getPaihangbang(SpUtil.getToken(PaiHangBangActivity.this), nextPage);
            }
        }).start();
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the load-more spinner after a 2000 ms delay, whether or not the request
                // has returned by then.
                refreshLayout.finishLoadMore(2000);
                // A negative page from the last reply means the list is complete, so no request is
                // sent.
                if(nextPage<0){
                    Toast.makeText(PaiHangBangActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlockUtil.getPaihangbang(SpUtil.getToken(PaiHangBangActivity.this), nextPage);
                    }
                }).start();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                // Rows are cleared and the page reset before the request, so the reply's rows
                // become the whole list and are not added after the old ones.
                badp.dataclear();
                nextPage = 1l;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlockUtil.getPaihangbang(SpUtil.getToken(PaiHangBangActivity.this), nextPage);
                    }
                }).start();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paihangbang(LordChart lordChart) {
        if (lordChart != null) {
            Long code = lordChart.getCode();
            // Code 1 hides the empty view even when data is null; any other code shows it but
            // keeps the rows already in the adapter.
            if (code == 1) {
                nulldata.setVisibility(View.GONE);
                Data data = lordChart.getData();
                if (data != null) {
                    // Read from the reply before the rows are added, so the next load-more asks
                    // for the page the server named.
                    nextPage = data.getNextPage();
                    List<xm.redp.ui.netbean.lordchart.List> list = data.getList();
                    // addData appends, so rows build up across pages until a refresh clears them.
                    badp.addData(list);
                    badp.notifyDataSetChanged();
                }
            }else{
                nulldata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter that keeps every loaded row in one growing list; getView builds each row from
     * scratch by inflating a new view.
     */
    class Badp extends BaseAdapter {
        private List<xm.redp.ui.netbean.lordchart.List> list;

        public Badp() {
            list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = LayoutInflater.from(PaiHangBangActivity.this).inflate(R.layout.item_lv_city_master_top, null);
            TextView tv_top = inflate.findViewById(R.id.tv_top);
            TextView tv_location = inflate.findViewById(R.id.tv_location);
            TextView tv_price = inflate.findViewById(R.id.tv_price);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            ImageView iv_header = inflate.findViewById(R.id.iv_header);
            View iv_crown = inflate.findViewById(R.id.iv_crown);
            // The crown starts hidden on each new row and is shown only for key 1 below.
            iv_crown.setVisibility(View.GONE);
            xm.redp.ui.netbean.lordchart.List list1 = list.get(position);
            tv_location.setText(list1.getAreas());
            tv_price.setText(list1.getMoney());
            tv_name.setText(list1.getName());
            // key is the rank carried by the row's data, while position is its zero-based index in
            // the list.
            int key = list1.getKey();

            // When the index is more than one past the rank, the index itself goes on the plain
            // badge; e.g. position 5 with key 2 gives 5 > 3 and shows 5. Otherwise key decides: 1
            // gets the crown and the first image, 2 and 3 get their own images, and a larger key
            // shows its number on the plain badge; e.g. position 0 with key 1 shows the crown.
            if(position > key+1){
                tv_top.setText(position+"");
                tv_top.setBackgroundResource(R.mipmap.lord_img_ranking4);
            }else{
                if(key == 1){
                    iv_crown.setVisibility(View.VISIBLE);
                    tv_top.setText("");
                    tv_top.setBackgroundResource(R.mipmap.lord_img_ranking1);
                }else if(key == 2){
                    tv_top.setText("");
                    tv_top.setBackgroundResource(R.mipmap.lord_img_ranking2);
                }else if(key == 3){
                    tv_top.setText("");
                    tv_top.setBackgroundResource(R.mipmap.lord_img_ranking3);
                }else{
                    tv_top.setText(key+"");
                    tv_top.setBackgroundResource(R.mipmap.lord_img_ranking4);
                }
            }

            String headimg = list1.getHeadimg();
            // Glide loads the avatar from headimg asynchronously into this row's image view.
            Glide.with(inflate).load(headimg).into(iv_header);

            return inflate;
        }

        public void addData(List<xm.redp.ui.netbean.lordchart.List> list) {
            this.list.addAll(list);
        }

        public void dataclear() {
            this.list.clear();
        }
    }
}
