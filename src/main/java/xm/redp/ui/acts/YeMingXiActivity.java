/*
 * Shows balance records in four tabs with paged loading. Selecting a tab sets typeInt to position
 * + 1 and calls refreshData. refreshData resets to page 1, clears the adapter, and requests that
 * page on a background thread through BlockUtil.getMingXiList. Replies come back as TxMingXi
 * events in msgcallBack on the main thread, which stores the next page number and appends the rows
 * to Badp. Load-more requests nextPage unless it is negative, and EventBus registration lasts from
 * onCreate to onDestroy.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.TopbarIndicator;

import xm.redp.ui.netbean.tixianmingxi.Data;
import xm.redp.ui.netbean.tixianmingxi.TxMingXi;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/**
 * 余额明细
 */
public class YeMingXiActivity extends AppCompatActivity {

    /**
     * Tab titles in order; a title's index plus one is the typeInt sent with the request, so 支出 is
     * 1 and 奖励 is 4.
     */
    private List<String> type = Arrays.asList("支出", "充值", "收益", "奖励");
    private TopbarIndicator ti_indicator;
    private ListView detail_zf_list;
    private Badp badp;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page to request next. It is set to 1 on every refresh and replaced by each successful reply;
     * a negative value means there are no more pages.
     */
    private Long nextPage =1L;
    /**
     * Starts at 1 to match the first tab, 支出, before any tab is selected.
     */
    private int typeInt =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before the refreshData call at the end of onCreate starts the first request.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ye_ming_xi);
        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener((view) -> finish());
        TextView tv_title = findViewById(R.id.topbar_tv_title);
        tv_title.setText("余额明细");
        ti_indicator = findViewById(R.id.indicator_myhongbao);
        ti_indicator.setLIGHT_TEXT_COLOR(getResources().getColor(R.color.colorPrimary));
        ti_indicator.setDEFAULT_TEXT_COLOR(getResources().getColor(R.color.bar_grey));
        ti_indicator.setVisibleTabCount(4);
        ti_indicator.setTitles(type);
        ti_indicator.setMyViewPagerChangeListener(new TopbarIndicator.MyViewpagerChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, position 2 (收益) gives typeInt 3, and the list reloads from page 1.
                typeInt = position + 1;
                refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        detail_zf_list = findViewById(R.id.detail_zf_list);
        badp = new Badp();
        detail_zf_list.setAdapter(badp);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closes the load-more footer after a fixed 2000 ms, independent of when the reply
                // arrives.
                refreshlayout.finishLoadMore(2000);
                // A negative page, such as -1 from the last reply, shows 没有更多了 and sends no
                // request.
                if (nextPage < 0) {
                    Toast.makeText(YeMingXiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                } else {//网络请求
                    // The lambda reads typeInt and nextPage when the thread runs, so it uses the
                    // current tab and the page stored by the last reply.
                    new Thread(() -> BlockUtil.getMingXiList(SpUtil.getToken(YeMingXiActivity.this), typeInt, nextPage)).start();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshData();
    }

    private void refreshData() {
        // Like load-more, the refresh header closes after a fixed 2000 ms.
        refreshLayout.finishRefresh(2000);
        // The page resets and the old rows are cleared before the request, so rows from another
        // tab or earlier pages are not mixed with the new first page.
        nextPage = 1L;
        badp.list.clear();
        badp.notifyDataSetChanged();
        new Thread(()->BlockUtil.getMingXiList(SpUtil.getToken(YeMingXiActivity.this),typeInt,nextPage)).start();//开始请求
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgcallBack(TxMingXi txMingXi) {
        if (txMingXi != null) {
            if (txMingXi.getCode() == 1) {
                Data data = txMingXi.getData();
                if (data != null) {
                    // The next page is stored before the rows are appended, so the following
                    // load-more asks for the page after this one.
                    nextPage = data.getNextPage();
                    List<xm.redp.ui.netbean.tixianmingxi.List> list = data.getList();
                    // addData appends the page's rows after the earlier pages. A null list throws
                    // from addAll.
                    badp.addData(list);
                    badp.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over the accumulated rows; getItem always returns null and getItemId always returns
     * 0, so the list only relies on getCount and getView.
     */
    class Badp extends BaseAdapter {
        private List<xm.redp.ui.netbean.tixianmingxi.List> list = new ArrayList<>();

        public Badp() {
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Each call inflates a fresh item_lv_tixian row; convertView is not used.
            View view = LayoutInflater.from(YeMingXiActivity.this).inflate(R.layout.item_lv_tixian, null);
            TextView tv_money = view.findViewById(R.id.tixian_money);
            TextView tv_time = view.findViewById(R.id.tixian_time);
            TextView tv_status = view.findViewById(R.id.tixian_status);
            ImageView iv_tixiantype = view.findViewById(R.id.tixiantype);
            TextView tv_alipayremark = view.findViewById(R.id.alipayremark);
            xm.redp.ui.netbean.tixianmingxi.List itemList = list.get(i);
            // Concatenating with "" turns each value into text, so a null field shows as "null".
            tv_money.setText(itemList.getMoney() + "");
            tv_time.setText(itemList.getTime() + "");
            tv_alipayremark.setText(itemList.getRemark() + "");
            tv_status.setText("");

            // Every row gets the same wallet icon and an empty status text, whatever the record
            // type.
            iv_tixiantype.setImageResource(R.mipmap.ic_pay_wallet_normal);

            return view;
        }

        /**
         * Appends a page's rows after the rows already held and notifies the list.
         */
        public void addData(List<xm.redp.ui.netbean.tixianmingxi.List> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
}
