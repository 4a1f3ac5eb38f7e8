/*
 * Shows the user's own cities, the cities they have on sale, and today's and total figures, with
 * links to related screens. onCreate registers with EventBus, builds the views, and starts three
 * background threads that call BlockUtil with the stored token. Three main-thread subscriber
 * methods take the matching reply types and fill the views. One inner adapter class serves both
 * lists, switched by a flag fixed when it is built. A radio group shows one list container at a
 * time.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.maidian.czsm.R;

import me.shihao.library.XRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.mylordhas.HadLordOfMine;
import xm.redp.ui.netbean.mylordlist.List;
import xm.redp.ui.netbean.mylordlist.MyLordList;
import xm.redp.ui.netbean.mylordsell.Data;
import xm.redp.ui.netbean.mylordsell.SellLordOfMine;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/*
 * 我的主城
 * */
public class MyLoardActivity extends AppCompatActivity {

	/**
	 * View references, all looked up once in onCreate and then updated only by the subscriber
	 * methods on the main thread.
	 */
	private TextView tv_hb_gushu, tv_hb_zonggushu;
	private ListView lv_own_city, lv_sell_city;
	private Madp madp_own;
	private Madp madp_sell;
	private View tv_no_own_city, tv_no_sell_city;
	private View llt_own_city, llt_sell_city;
	private View llt_no_city, llt_has_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_city);
		// Registered before the fetch threads start so a reply can reach the subscribers;
		// unregistered in onDestroy.
		EventBus.getDefault().register(this);
		llt_no_city = findViewById(R.id.llt_no_city);
		llt_has_city = findViewById(R.id.llt_has_city);
		tv_hb_gushu = findViewById(R.id.tv_hb_gushu);
		tv_hb_zonggushu = findViewById(R.id.tv_hb_zonggushu);
		lv_own_city = findViewById(R.id.lv_own_city);
		lv_sell_city = findViewById(R.id.lv_sell_city);
		// true makes the adapter read ownList and false makes it read sellList; each reports 0
		// rows until its setter is called.
		madp_own = new Madp(true);
		madp_sell = new Madp(false);
		lv_own_city.setAdapter(madp_own);
		lv_sell_city.setAdapter(madp_sell);
		lv_own_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the own list directly because getItem returns null; only
				// the own list gets a click handler, so sell rows open nothing.
				List list1 = madp_own.getOwnList().get(position);
				Intent intent = new Intent(MyLoardActivity.this, LordInfoActivity.class);
				intent.putExtra("jydt", list1.getCity_code());
				startActivity(intent);
			}
		});


		tv_no_own_city = findViewById(R.id.tv_no_own_city);
		tv_no_sell_city = findViewById(R.id.tv_no_sell_city);
		llt_own_city = findViewById(R.id.llt_own_city);
		llt_sell_city = findViewById(R.id.llt_sell_city);
		XRadioGroup rg_city = findViewById(R.id.rg_city);
		rg_city.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(XRadioGroup group, int checkedId) {
				// Two separate checks: any other checked id leaves both containers as they are.
				if (checkedId == R.id.rb_own_city) {
					llt_own_city.setVisibility(View.VISIBLE);
					llt_sell_city.setVisibility(View.GONE);
				}
				if (checkedId == R.id.rb_sell_city) {
					llt_own_city.setVisibility(View.GONE);
					llt_sell_city.setVisibility(View.VISIBLE);
				}

			}
		});

		TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
		topbar_tv_title.setText("我的主城");
		ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
		topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
		topbar_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView topbar_tv_right = findViewById(R.id.topbar_tv_right);
		topbar_tv_right.setText("主城交易大厅");
		// The right-hand link starts hidden and nothing in this class shows it, so its click
		// listener cannot fire in this state.
		topbar_tv_right.setVisibility(View.GONE);
		// Starting state is the no-city panel; listCallBack swaps to the has-city panel only when
		// it reports at least one city.
		llt_no_city.setVisibility(View.VISIBLE);
		topbar_tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyLoardActivity.this, LordJiaoYIDaTingActivity.class));
			}
		});
		llt_has_city.setVisibility(View.GONE);
		findViewById(R.id.tv_city_power_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyLoardActivity.this, LordTQActivity.class));
			}
		});

		findViewById(R.id.tv_to_be_city_master).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the same screen as a list item click but without the "jydt" extra.
				startActivity(new Intent(MyLoardActivity.this, LordInfoActivity.class));
			}
		});


		// Three independent requests whose replies may arrive in any order; each handler touches
		// its own views, so order does not matter.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BlockUtil.getMyLord(SpUtil.getToken(MyLoardActivity.this.getApplicationContext()));
			}
		}).start();

		new Thread(new Runnable() {
			@Override
			public void run() {
				BlockUtil.getMyLordList(SpUtil.getToken(MyLoardActivity.this.getApplicationContext()));
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				BlockUtil.getSellMyLordList(SpUtil.getToken(MyLoardActivity.this.getApplicationContext()));
			}
		}).start();

		findViewById(R.id.iv_city_master_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyLoardActivity.this, MyLordBuyListActivity.class));
			}
		});

	}

	/**
	 * Ignores a null reply or any code other than 1. With totalItem above 0 the sell adapter takes
	 * the new list; with 0 the empty-sell text is shown and the adapter keeps 0 rows.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void selllistCallback(SellLordOfMine sellLoardList) {
		if (sellLoardList == null) {
			return;
		}
		if (sellLoardList.getCode() == 1) {
			Data selldata = sellLoardList.getData();
			java.util.List<xm.redp.ui.netbean.mylordsell.List> sellLrelist = selldata.getList();
			Long selltotal = selldata.getTotalItem();
			// Unboxes the Long total, so the reply must carry a value here.
			if (selltotal > 0) {
				madp_sell.setSellList(sellLrelist);
				madp_sell.notifyDataSetChanged();

			} else {
				tv_no_sell_city.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fills the two figure fields from a code-1 reply. String concatenation prints a Double such
	 * as 3.0 as "3.0" and a null one as "null".
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hadLord(HadLordOfMine lordOfMine) {
		if (lordOfMine == null) {
			return;
		}
		if (1 == lordOfMine.getCode()) {
			xm.redp.ui.netbean.mylordhas.Data data = lordOfMine.getData();
			Double lairdMoneyToday = data.getLairdMoneyToday();
			Double lairdMoneyAll = data.getLairdMoneyAll();
			tv_hb_gushu.setText(lairdMoneyToday + "");
			tv_hb_zonggushu.setText(lairdMoneyAll + "");
		}
	}

	/**
	 * A code-1 reply with total_item above 0, for example 2, swaps to the has-city panel and loads
	 * the rows. A total of 0 keeps the no-city panel and shows the empty-own text.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void listCallBack(MyLordList loardList) {
		if (loardList != null) {
			if (loardList.getCode() == 1) {
				xm.redp.ui.netbean.mylordlist.Data data = loardList.getData();
				int total = data.getTotal_item();
				if (total > 0) {
					java.util.List<xm.redp.ui.netbean.mylordlist.List> list = data.getList();
					llt_no_city.setVisibility(View.GONE);
					llt_has_city.setVisibility(View.VISIBLE);
					madp_own.setOwnList(list);
					madp_own.notifyDataSetChanged();
				} else {//暂无主城
					llt_no_city.setVisibility(View.VISIBLE);
					llt_has_city.setVisibility(View.GONE);
					tv_no_own_city.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Only delegates, so returning to this screen does not refetch any data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * One adapter type for two row sources. isOwn picks which of the two lists getCount and
	 * getView read.
	 */
	class Madp extends BaseAdapter {
		private java.util.List<xm.redp.ui.netbean.mylordsell.List> sellList;
		private java.util.List<xm.redp.ui.netbean.mylordlist.List> ownList;
		private boolean isOwn;

		public java.util.List<xm.redp.ui.netbean.mylordlist.List> getOwnList() {
			return ownList;
		}

		public Madp(boolean b) {
			isOwn = b;
		}

		@Override
		public int getCount() {
			// An own adapter holding 3 rows reports 3 even if a sell list was also set, because
			// the flag decides which list counts.
			if (ownList != null && isOwn) {
				return ownList.size();
			}
			if (sellList != null && !isOwn) {
				return sellList.size();
			}
			return 0;
		}

		/**
		 * getItem returns null and getItemId returns 0, so callers read rows through getOwnList by
		 * position.
		 */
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
			// Each call inflates a fresh row from the same item layout for both lists; convertView
			// is not reused.
			View view = LayoutInflater.from(MyLoardActivity.this).inflate(R.layout.item_lv_city_list, null);
			TextView tv_area = view.findViewById(R.id.tv_area);
			TextView tv_money = view.findViewById(R.id.tv_money);
			String areas = null;
			String money = null;
			// The list read here is non-null because getCount returns rows only when the list for
			// this flag is set.
			if (isOwn) {
				xm.redp.ui.netbean.mylordlist.List list = ownList.get(position);
				areas = list.getAreas();
				money = list.getMoney();
			} else {
				xm.redp.ui.netbean.mylordsell.List sell_list = sellList.get(position);
				areas = sell_list.getAreas();
				money = sell_list.getMoney();
			}
			tv_area.setText(areas);
			tv_money.setText(money);
			return view;
		}

		/**
		 * Both setters store the given reference; the caller must call notifyDataSetChanged
		 * afterwards, as the subscribers do.
		 */
		public void setSellList(java.util.List<xm.redp.ui.netbean.mylordsell.List> sellList) {
			this.sellList = sellList;
		}

		public void setOwnList(java.util.List<xm.redp.ui.netbean.mylordlist.List> ownList) {
			this.ownList = ownList;
		}
	}
}
