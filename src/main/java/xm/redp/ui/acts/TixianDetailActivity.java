/*
 * Withdrawal history screen. On start it requests page 1 from BlockUtil.getTixianList with the
 * stored token on a worker thread. The TxMingXi event is handled on the main thread and replaces
 * the Badp adapter's rows when its code is 1. Each row shows the amount, time, remark, a status
 * label mapped from 1, 2 or 3, and an icon chosen from the withdraw-type text.
 */
package xm.redp.ui.acts;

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

import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.tixianmingxi.Data;
import xm.redp.ui.netbean.tixianmingxi.TxMingXi;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class TixianDetailActivity extends AppCompatActivity {
    long page = 1;
    private ListView detail_tx_list;
    private Badp badp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_detail);
        // Registered before the request starts, so the TxMingXi reply has a subscriber.
        EventBus.getDefault().register(this);
        detail_tx_list = findViewById(R.id.detail_tx_list);
        //头部标题
        ImageView backbutton = findViewById(R.id.topbar_iv_back);
        backbutton.setImageResource(R.mipmap.ic_back_white);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.topbar_tv_title)).setText("提现明细");

        badp = new Badp();
        detail_tx_list.setAdapter(badp);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getTixianList(SpUtil.getToken(TixianDetailActivity.this),page);
            }
        }).start();
    }
    //callback
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgcallBack(TxMingXi txMingXi) {
        if (txMingXi != null) {
            Long code = txMingXi.getCode();
            // Only code 1 with non-null data changes the list; other replies leave the current
            // rows as they are.
            if (code == 1) {
                Data data = txMingXi.getData();
                if (data != null) {
                    List<xm.redp.ui.netbean.tixianmingxi.List> list = data.getList();
                    // setData swaps in the whole list, so a repeated reply replaces the rows and
                    // does not append to them.
                    badp.setData(list);
                    badp.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    class Badp extends BaseAdapter {
        private List<xm.redp.ui.netbean.tixianmingxi.List> list;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = LayoutInflater.from(TixianDetailActivity.this).inflate(R.layout.item_lv_tixian, null);
            TextView tixian_money = inflate.findViewById(R.id.tixian_money);
            TextView tixian_time = inflate.findViewById(R.id.tixian_time);
            TextView tixian_status= inflate.findViewById(R.id.tixian_status);
            ImageView tixiantype = inflate.findViewById(R.id.tixiantype);
            TextView alipayremark = inflate.findViewById(R.id.alipayremark);
            // Each call inflates a new row view and fills it from the item at this position.
            xm.redp.ui.netbean.tixianmingxi.List list1 = list.get(position);
            // Appending an empty string turns money and time into text whatever their type, so
            // setText receives a String.
            tixian_money.setText(list1.getMoney()+"");
            tixian_time .setText(list1.getTime()+"");
            int status= list1.getStatus();
            alipayremark.setText(""+list1.getRemark());
            String statusdes = null;
            // 1 is pending, 2 done and 3 rejected; any other status leaves statusdes null, which
            // the concatenation below shows as the text null.
            switch (status){
                case 1:
                    statusdes= "申请中";
                    break;
                case 2:
                    statusdes = "完成";
                    break;
                case 3:
                    statusdes = "拒绝";
                    break;
            }
            tixian_status.setText(""+statusdes);

            String withdrawType = list1.getWithdrawType();
            // The type text is checked for Alipay, then WeChat, then balance, and the first match
            // picks the icon; empty text or no match leaves the layout's default image.
            if(!TextUtils.isEmpty(withdrawType)){
                if(withdrawType.contains("支付宝")){
                    tixiantype.setImageResource(R.mipmap.icon_zfb_pay);
                }else if(withdrawType.contains("微信")){
                    tixiantype.setImageResource(R.mipmap.icon_wx_pay);
                }else if(withdrawType.contains("余额")){
                    tixiantype.setImageResource(R.mipmap.ic_pay_wallet_normal);
                }
            }
            return inflate;
        }
        public void setData(List<xm.redp.ui.netbean.tixianmingxi.List> list) {
            // Clears before adding, so the adapter holds exactly the latest reply's rows, and then
            // it notifies the ListView itself.
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
}
