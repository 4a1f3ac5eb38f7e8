/*
 * Shows the user's invitations as a paged list with pull-to-refresh and load-more. nextPage holds
 * the page to ask for next, starting at 1. Each request runs BlockUtil on a new thread with the
 * stored token. invlistcallback runs on the main thread, appends the rows, stores the reply's next
 * page and shows the total. Refresh resets to page 1 and clears the rows, while load-more asks
 * only while nextPage is above 0.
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
import android.widget.Toast;

import com.maidian.czsm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.ListViewForScrollview;
import xm.redp.ui.netbean.myinvlist.Data;
import xm.redp.ui.netbean.myinvlist.MyInvList;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class MyYaoqingActivity extends AppCompatActivity {

	private ListViewForScrollview lv_invitation_detail;
	/**
	 * 1 before the first request, then whatever the last handled reply gave; 0 or below makes
	 * load-more stop asking.
	 */
	private Long nextPage;
	private TextView tv_runshu;
	private BAdapter bAdapter;
	private SmartRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_detail);
		// Set before the first thread starts so the first request asks for page 1.
		nextPage = 1L;
		EventBus.getDefault().register(this);
		ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
		refreshLayout = findViewById(R.id.refreshLayout);
		tv_runshu = findViewById(R.id.tv_runshu);
		topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
		topbar_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyYaoqingActivity.this.finish();
			}
		});
		lv_invitation_detail = findViewById(R.id.lv_invitation_detail);
		bAdapter = new BAdapter();
		lv_invitation_detail.setAdapter(bAdapter);

		((TextView) findViewById(R.id.topbar_tv_title)).setText("我的邀请");
		// Tapping the title opens NeedINviteActivity.
		findViewById(R.id.topbar_tv_title).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyYaoqingActivity.this, NeedINviteActivity.class));
			}
		});

		// Shown each time onCreate runs, before any reply has come back.
		Toast.makeText(getApplication(), "暂无数据", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The thread reads nextPage when it runs, not when it is created.
				BlockUtil.getMyInvList(SpUtil.getToken(MyYaoqingActivity.this), nextPage);
			}
		}).start();
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Ends the load-more indicator after a fixed delay, however long the request
				// takes.
				refreshlayout.finishLoadMore(1000);
				// After a reply with nextPage 3, load-more asks for page 3; after a reply with 0,
				// it shows a toast and sends no request.
				if (nextPage > 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							BlockUtil.getMyInvList(SpUtil.getToken(MyYaoqingActivity.this), nextPage);
						}
					}).start();
				} else {
					Toast.makeText(MyYaoqingActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Ends the refresh indicator after a fixed delay, as load-more does.
				refreshlayout.finishRefresh(1000);
				// Resets the page and clears the rows before the request, so page 1 is not
				// appended after old pages. dataclear does not notify; the list redraws when
				// addData runs.
				nextPage = 1L;
				bAdapter.dataclear();
				new Thread(new Runnable() {
					@Override
					public void run() {
						BlockUtil.getMyInvList(SpUtil.getToken(MyYaoqingActivity.this), nextPage);
					}
				}).start();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void invlistcallback(MyInvList invList) {
		// Only code 1 with data is handled. Other replies change neither the rows nor the total.
		if (invList.getCode() == 1) {
			Data data = invList.getData();
			if (data != null) {
				Long totalItem = data.getTotalItem();
				List<xm.redp.ui.netbean.myinvlist.List> list = data.getList();
				// Overwritten from every handled reply, so the next load-more asks for the page
				// the server named.
				nextPage = data.getNextPage();
				bAdapter.addData(list);
				tv_runshu.setText(totalItem + "");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Accumulates rows across pages until refresh clears them.
	 */
	class BAdapter extends BaseAdapter {

		private List<xm.redp.ui.netbean.myinvlist.List> list = new ArrayList<>();

		public BAdapter() {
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
			// Returns the position as the id, while getItem returns null.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(MyYaoqingActivity.this).inflate(R.layout.item_lv_invitation_detail, null);
			View iv_image = view.findViewById(R.id.iv_image);

			TextView tv_name = view.findViewById(R.id.tv_name);
			TextView tv_shouyi = view.findViewById(R.id.tv_shouyi);
			TextView tv_lastTime = view.findViewById(R.id.tv_lastTime);
			TextView tv_isActivated =view.findViewById(R.id.tv_isActivated);

			xm.redp.ui.netbean.myinvlist.List mlist = list.get(position);
			String name = mlist.getName();
			String money = mlist.getMoney();
			String time = mlist.getTime();
			// Unboxed for the check: 1 shows the activated label and any other value shows the
			// not-activated label.
			Integer active = mlist.getActive();
			// Concatenating with "" prints "null" for a missing field instead of leaving the text
			// empty.
			tv_name.setText(name+"") ;
			tv_shouyi.setText(money+"");
			tv_lastTime.setText(time+"");
			if (active==1){
				tv_isActivated.setText("激活");
			}else {
				tv_isActivated.setText("未激活");
			}

			return view;
		}

		/**
		 * Appends the page and notifies, so each reply extends the list rather than replacing it.
		 */
		public void addData(List<xm.redp.ui.netbean.myinvlist.List> list) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		/**
		 * Empties the rows without notifying the list view.
		 */
		public void dataclear() {
			list.clear();
		}
	}
}
