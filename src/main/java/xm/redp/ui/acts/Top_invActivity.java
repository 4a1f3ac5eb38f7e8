/*
 * Shows an invitation leaderboard in a ListView, switching between two lists selected by the
 * integer type: 2 for the yesterday tab and the first load, 1 for the today tab. Each fetch shows
 * a non-cancellable loading dialog and calls BlockUtil.getinvtopList on a worker thread. The
 * InvTop result arrives as an EventBus event on the main thread, where invTopCallback closes the
 * dialog and hands the rows to the inner adapter Badp. The activity registers with EventBus in
 * onCreate, and in onDestroy it closes any dialog and then unregisters.
 */
package xm.redp.ui.acts;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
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

import xm.redp.ui.netbean.invtoplist.DataItem;
import xm.redp.ui.netbean.invtoplist.InvTop;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/*邀请排行榜*/
public class Top_invActivity extends AppCompatActivity {
    /**
     * Type code passed to getinvtopList. It starts at 2, so the first load shows the yesterday
     * list.
     */
    private int type = 2;

    private ListView lv_recharge_top;


    private Badp badp ;
    /**
     * Refers to the dialog from the most recent showLoadingDialog call; dismissLoadingDialog acts
     * only on this reference.
     */
    private AlertDialog alertDialog;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_top_inv);
        // Registration comes before the getData call at the end of onCreate, so the first InvTop
        // reply has a subscriber.
        EventBus.getDefault().register(this);
        TextView tv_culumns_1 = findViewById(R.id.tv_culumns_1);
        tv_culumns_1.setText("排名");
        TextView tv_culumns_2 = findViewById(R.id.tv_culumns_2);
        tv_culumns_2.setText("邀请人数");
        TextView tv_culumns_3 = findViewById(R.id.tv_culumns_3);
        tv_culumns_3.setText("奖励");

        TextView tv_yesterday_top = findViewById(R.id.tv_yesterday_top);
        tv_yesterday_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is written before getData so that the worker thread reads the new value
                // when it runs.
                type = 2;
                getData();
            }
        });
        TextView tv_today_top = findViewById(R.id.tv_today_top);
        tv_today_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                getData();
            }
        });


        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("邀请排行榜");
        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lv_recharge_top = findViewById(R.id.lv_recharge_top);
        badp = new Badp();
        lv_recharge_top.setAdapter(badp);
        getData();
    }

    /**
     * Shows a blocking dialog, then fetches on a worker thread, which reads type when it runs.
     * invTopCallback closes the dialog.
     */
    public void getData(){
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = SpUtil.getToken(Top_invActivity.this);
                BlockUtil.getinvtopList(token,type);
            }
        }).start();
    }

    /*邀请排行榜*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invTopCallback(InvTop top){
        // The dialog is closed first, so it goes away on every reply, including failures and a
        // null reply.
        dismissLoadingDialog();
        if (top != null){
            // Code 1 means success; any other code shows the server's message as a toast.
            if (top.getCode() == 1){
                List<DataItem> data1 = top.getData();
                // A null list leaves the previous rows on screen; an empty one clears them.
                if (data1 != null){
                    badp.setData(data1);
                }
            }else {
                Toast.makeText(Top_invActivity.this,""+top.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(Top_invActivity.this,"抱歉，暂无数据",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getView inflates a new row on every call. mData is replaced only through setData.
     */
    class Badp extends BaseAdapter{
        /**
         * The adapter's own list. setData copies the incoming items into it, so later changes to
         * the caller's list do not show until setData is called again.
         */
        private List<DataItem> mData = new ArrayList<>();
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return null and 0 for every position; getView reads mData
            // directly instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(Top_invActivity.this).inflate(R.layout.item_lv_recharge_top, null);
            TextView tv_rank = inflate.findViewById(R.id.tv_rank);
            ImageView iv_header = inflate.findViewById(R.id.iv_header);
            TextView tv_num = inflate.findViewById(R.id.tv_num);
            TextView tv_money = inflate.findViewById(R.id.tv_money);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            DataItem dataItem = mData.get(i);

            // Concatenating with an empty string turns a null name into the text "null" rather
            // than throwing.
            tv_name.setText(dataItem.getName()+"");
            String headimg = dataItem.getHeadimg();
            // Glide is bound to the row view here, so the image load follows that view's
            // lifecycle.
            Glide.with(inflate).load(headimg).into(iv_header);
            tv_num.setText(dataItem.getInviteNum()+"");

            int key = dataItem.getKey();
            tv_rank.setText(key+"");
            // key is the displayed rank. Ranks 1 to 3 get a medal background, so key 2 shows
            // icon_rank_2, while any other rank has its background cleared.
            switch (key){
                case 1:
                    tv_rank.setBackgroundResource(R.mipmap.icon_rank_1);
                    break;
                case 2:
                    tv_rank.setBackgroundResource(R.mipmap.icon_rank_2);
                    break;
                case 3:
                    tv_rank.setBackgroundResource(R.mipmap.icon_rank_3);
                    break;
                default:
                    tv_rank.setBackgroundDrawable(null);
                    break;

            }
            tv_money.setText(""+dataItem.getReward());
            return inflate;
        }


        public void setData(List<DataItem> data){
            // Clearing and then adding replaces all rows. notifyDataSetChanged makes the ListView
            // call getCount and getView again.
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // An empty ColorDrawable is transparent and replaces the default window background, so
        // only the dialog_loading layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back and Search. Together with setCancelable(false) and
                // no closing on outside touch, only dismissLoadingDialog closes the dialog.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK ? true : false;
            }
        });
        alertDialog.show();
        // The layout is set after show(), so it replaces the content the AlertDialog installs
        // while being shown.
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // The isShowing check means that calls made before any dialog exists, or after it has
        // closed, do nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window if the activity is
        // destroyed during a fetch.
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
    }
}
