/*
 * Shows a growing list of trading-hall entries that are loaded one page at a time. Requests run on
 * a new thread through BlockUtil, and each result comes back as a TradingHall event that EventBus
 * delivers on the main thread, so the activity stays registered from onCreate to onDestroy. Each
 * successful page is appended to the adapter. The footer text then either requests the next page
 * or says there is no more. Tapping a row opens LordInfoActivity with that row's city code, and a
 * blocking loading dialog covers each request until a TradingHall event arrives.
 */
package xm.redp.ui.acts;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.jiaoyidating.Data;
import xm.redp.ui.netbean.jiaoyidating.TradingHall;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class LordJiaoYIDaTingActivity extends AppCompatActivity {

    private TextView loadmore;
    /**
     * Holds only the most recently received page; the adapter keeps the accumulated rows.
     */
    private List<xm.redp.ui.netbean.jiaoyidating.List> datalist;
    private ListView list;
    private Badp badp;
    /**
     * Page number from the last successful response; 0 or less means no further page.
     */
    private Long nextPage;
    private Long totalItem;
    /**
     * The dialog most recently built by showLoadingDialog; dismissLoadingDialog acts only on this
     * instance.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lord_jiao_yida_ting);

        // Registered before the first request thread starts, so the response event has a
        // subscriber to reach.
        EventBus.getDefault().register(this);

        ImageView back = findViewById(R.id.topbar_iv_back);
        back.setImageResource(R.mipmap.ic_back_white);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.topbar_tv_title);
        textView.setText("交易大厅");

        loadmore = findViewById(R.id.loadmore);
        loadmore.setText("数据加载中...");


        list = findViewById(R.id.list_jiaoyidating);

        badp = new Badp();
        list.setAdapter(badp);


        // The dialog goes up before the first-page request (page 1), which runs off the main
        // thread.
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getlairdTradinghall(SpUtil.getToken(LordJiaoYIDaTingActivity.this), 1L);
            }
        }).start();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's accumulated list, which matches the row order
                // on screen.
                String code = badp.getList().get(position).getCity_code();
                Intent oone = new Intent(LordJiaoYIDaTingActivity.this, LordInfoActivity.class);
                oone.putExtra("jydt", code);
                startActivity(oone);
            }
        });

        loadmore = findViewById(R.id.loadmore);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so it may touch views directly;
     * only code 1 counts as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailCallback(TradingHall tradingHall) {
        if (tradingHall != null && tradingHall.getCode() == 1) {
            Data data = tradingHall.getData();
            nextPage = data.getNextPage();
            totalItem = data.getTotalItem();
            datalist = data.getList();

            // Appending rather than replacing lets each loaded page extend the list below the
            // earlier ones.
            badp.addData(datalist);

            // For example, nextPage 2 makes the footer clickable, and a click requests page 2;
            // nextPage 0 shows the end text and removes the listener.
            if (nextPage > 0) {
                loadmore.setText("点击加载更多数据");
                loadmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingDialog();
                        //获取分页数据
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // nextPage is read when the thread runs, so it uses the value from
                                // the latest response.
                                BlockUtil.getlairdTradinghall(SpUtil.getToken(LordJiaoYIDaTingActivity.this), nextPage);
                            }
                        }).start();
                    }
                });
            } else {
                loadmore.setText("暂无其他数据");
                loadmore.setOnClickListener(null);
            }
        }

        // Outside the success check, so a null or failed response still closes the dialog.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // A no-argument ColorDrawable is transparent, so only the loading layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Together with setCancelable(false), consuming back and search keeps the dialog
                // up until dismissLoadingDialog is called.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        // Called after show(), once the dialog window exists, to replace the alert's default
        // content with the loading layout.
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Adapter that owns every row loaded so far; rows are only ever added, never removed.
     */
    class Badp extends BaseAdapter {
        private List<xm.redp.ui.netbean.jiaoyidating.List> list = new ArrayList<>();

        /**
         * Returns the live backing list, which the item click handler reads by position.
         */
        public List<xm.redp.ui.netbean.jiaoyidating.List> getList() {
            return list;
        }

        public Badp() {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row view on each call and fills it from the entry at position.
            View view = LayoutInflater.from(LordJiaoYIDaTingActivity.this).inflate(R.layout.item_lv_city_master_trade, null);

            TextView tradeArea = view.findViewById(R.id.tv_trade_area);
            TextView time = view.findViewById(R.id.tv_time);
            TextView makeMoney = view.findViewById(R.id.tv_make_money);

            TextView sellerName = view.findViewById(R.id.tv_seller_name);
            TextView sellerPrice = view.findViewById(R.id.tv_seller_price);

            ImageView itemSeller = view.findViewById(R.id.iv_header_seller);
            ImageView itemBuyer = view.findViewById(R.id.iv_header_buyer);

            TextView itemBuyerName = view.findViewById(R.id.tv_buyer_name);
            TextView itemBuyerPrice = view.findViewById(R.id.tv_buyer_price);

            xm.redp.ui.netbean.jiaoyidating.List city = list.get(position);

            String area = city.getAreas();
            String time1 = city.getTime();
            String benifit = city.getRemark();

            tradeArea.setText(area);
            time.setText(time1);
            makeMoney.setText(benifit);

            String buyerHeadImg = city.getBuyHeadimg();
            String buyerName = city.getBuyName();
            String buyerMoney = city.getBuyMoney();

            itemBuyerName.setText(buyerName);
            // String concatenation turns a null amount into the text "null".
            itemBuyerPrice.setText(buyerMoney + "");

            String SellerHeadImg = city.getSellHeadimg();
            String SellerMoney = city.getSellMoney();

            sellerName.setText(city.getSellName());
            sellerPrice.setText(SellerMoney + "");

            // Glide loads the avatars asynchronously, tied to the row view.
            Glide.with(view).load(SellerHeadImg).into(itemSeller);
            Glide.with(view).load(buyerHeadImg).into(itemBuyer);
            return view;
        }

        /**
         * The incoming page must be non-null, because addAll throws on null; notifyDataSetChanged
         * makes the ListView redraw with the new count.
         */
        public void addData(List<xm.redp.ui.netbean.jiaoyidating.List> data) {
            list.addAll(data);
            Jlog.Log("" + data.size());
            notifyDataSetChanged();
        }
    }
}
