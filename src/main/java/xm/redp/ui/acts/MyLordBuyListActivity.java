/*
 * Shows the user's purchase records. onCreate fills the title bar and attaches an empty adapter,
 * then starts one background fetch with the stored token. The subscriber buyListCallback takes the
 * reply on the main thread, copies its rows into the adapter and refreshes the list.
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

import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.mylordbuylist.Data;
import xm.redp.ui.netbean.mylordbuylist.MyLordBuyList;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class MyLordBuyListActivity extends AppCompatActivity {

	private TextView topbar_tv_title;
	private ListView list;
	private Badp badp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lord_buy_list);
		// Registered before the fetch thread starts so the reply can reach buyListCallback.
		// Unregistered in onDestroy.
		EventBus.getDefault().register(this);
		topbar_tv_title = findViewById(R.id.topbar_tv_title);
		topbar_tv_title.setText("购买记录");
		ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
		topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
		topbar_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = findViewById(R.id.list);
		badp = new Badp();
		list.setAdapter(badp);
		// The request runs off the main thread; the rows arrive only through buyListCallback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BlockUtil.getMyLordBuyList(SpUtil.getToken(MyLordBuyListActivity.this.getApplicationContext()));
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A null reply, a code other than 1, or missing data leaves the list as it was, which at first
	 * is empty.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void buyListCallback(MyLordBuyList buyList) {
		if (buyList != null) {
			// Logs the whole reply before its code is checked.
			Jlog.Log(buyList.toString());
			if (buyList.getCode() == 1) {
				Data data = buyList.getData();
				if (data != null) {
					List<xm.redp.ui.netbean.mylordbuylist.List> buylist = data.getList();
					badp.setdata(buylist);
					badp.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Holds its own ArrayList, filled through setdata, so the rows the list shows are a copy of
	 * the reply's rows.
	 */
	class Badp extends BaseAdapter {
		private List<xm.redp.ui.netbean.mylordbuylist.List> list = new ArrayList<>();

		public Badp() {

		}

		@Override
		public int getCount() {
			if (list == null) {
				return 0;
			}
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0; rows are read only inside getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the same row layout as the city lists, filling the area and money fields.
			View view = LayoutInflater.from(MyLordBuyListActivity.this).inflate(R.layout.item_lv_city_list, null);
			TextView tv_area = view.findViewById(R.id.tv_area);
			TextView tv_money = view.findViewById(R.id.tv_money);

			xm.redp.ui.netbean.mylordbuylist.List buylist = list.get(position);
			String areas = buylist.getAreas();
			String money = buylist.getMoney();
			tv_area.setText(areas);
			tv_money.setText(money);
			return view;
		}

		/**
		 * Replaces all rows: holding 5 rows and receiving 2 leaves 2. buylist must be non-null,
		 * since ArrayList.addAll throws NullPointerException on null.
		 */
		public void setdata(List<xm.redp.ui.netbean.mylordbuylist.List> buylist) {
			list.clear();
			list.addAll(buylist);
		}
	}
}
