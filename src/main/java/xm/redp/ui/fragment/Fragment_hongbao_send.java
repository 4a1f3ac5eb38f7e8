/*
 * Shows a paged list of the red packets the user has sent, with the total amount and the packet
 * count above it. Each request runs on a new plain thread through BlockUtil.getRP_sendInfo, using
 * the stored token and the current page. The reply arrives as an RPsendist event that EventBus
 * delivers to reflash on the main thread. reflash fills both totals, toggles the empty and no-more
 * hints, stores the next page number and appends the rows to BAdapter. Refresh restarts at page 1
 * with an empty adapter, load-more stops once the next page number is zero or below, and a tap
 * opens HongBaoShowInfoActivity for that row's id.
 */
package xm.redp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import xm.redp.ui.acts.HongBaoShowInfoActivity;
import xm.redp.ui.netbean.send.Data;
import xm.redp.ui.netbean.send.RPsendist;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.MainViewModel;

/**
 * 我发出的红包
 */
public class Fragment_hongbao_send extends Fragment {

    private MainViewModel mViewModel;
    private View inflate;
    private ListViewForScrollview lv_hongbao_list;
    private BAdapter adapter;
    private TextView tv_no_content;
    private TextView tv_top_left_num;
    private TextView tv_top_right_num;
    private TextView tv_top_left_tip;
    private TextView tv_top_right_tip;
    private TextView tv_nomore_content;
    /**
     * Page number for the next request. It starts at 1, is reset to 1 on refresh and is replaced
     * by the reply's next page; onLoadMore treats zero or below as no more pages.
     */
    private long page = 1;

    public static Fragment_hongbao_send newInstance() {
        return new Fragment_hongbao_send();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_send_hongbao, container, false);
        // Registered before the first request starts, so its reply reaches reflash. It is released
        // in onDestroyView, so a view built again registers anew.
        EventBus.getDefault().register(this);


        // The left total and the right count both show "0" until the first reply with code 1
        // arrives.
        tv_top_left_num = inflate.findViewById(R.id.tv_top_left_num);
        tv_top_left_tip = inflate.findViewById(R.id.tv_top_left_tip);
        tv_top_left_tip.setText("红包总金额(元)");
        tv_top_left_num.setText("0");
        tv_top_right_num = inflate.findViewById(R.id.tv_top_right_num);
        tv_top_right_tip = inflate.findViewById(R.id.tv_top_right_tip);
        tv_top_right_num.setText("0");
        tv_top_right_tip.setText("红包数量(个)");
        // Start state: the empty hint is shown and the no-more hint hidden, until reflash learns
        // the item count.
        tv_nomore_content = inflate.findViewById(R.id.tv_nomore_content);
        tv_nomore_content.setVisibility(View.GONE);
        tv_no_content = inflate.findViewById(R.id.tv_no_content);
        tv_no_content.setVisibility(View.VISIBLE);

        lv_hongbao_list = inflate.findViewById(R.id.lv_hongbao_list);
        adapter = new BAdapter();
        lv_hongbao_list.setAdapter(adapter);

        //获取 红包信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                // First load, for page 1. The result is delivered later as an event to reflash,
                // not returned here.
                BlockUtil.getRP_sendInfo(SpUtil.getToken(getActivity()), page);
            }
        }).start();


        SmartRefreshLayout refreshLayout = inflate.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes after 1000 ms on a timer; the rows arrive separately through
                // reflash.
                refreshLayout.finishLoadMore(1000);
                // For example, if the last reply carried next page 0 the pull only shows a toast;
                // with next page 2, page 2 is requested.
                if (page <= 0) {
                    //没有更多了
                    Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                } else {
                    //加载更多
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // page is read when this thread runs, so the request carries the value
                            // page holds at that moment.
                            BlockUtil.getRP_sendInfo(SpUtil.getToken(getActivity()), page);
                        }
                    }).start();
                }
            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 2000 ms on a timer, not when the reply arrives.
                refreshLayout.finishRefresh(2000);
                //加载第一页
                page = 1;
                try {
                    // The adapter only appends, so it is emptied here to let the first-page reply
                    // replace the old rows, and the list is told at once.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                //刷新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Requests page 1. Because the adapter was emptied above, the reply
                        // rebuilds the list from its first page.
                        BlockUtil.getRP_sendInfo(SpUtil.getToken(getActivity()), page);
                    }
                }).start();
            }
        });

        lv_hongbao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guard for a missing adapter; a tap then does nothing.
                if (adapter==null){
                    return;
                }
                // The row is taken from mlist by position, since getItem returns no row object.
                // Its mid must be a base-10 number string, or parseLong throws
                // NumberFormatException.
                long l = Long.parseLong(adapter.mlist.get(position).getMid(), 10);
                Intent intent = new Intent(getActivity(), HongBaoShowInfoActivity.class);
                Bundle b = new Bundle();
                // The id is passed to the detail screen as a long under the key "hongbaoid".
                b.putLong("hongbaoid", l);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        return inflate;
    }

    /**
     * Delivered on the main thread by EventBus, so the views can be updated directly. Only code 1
     * is handled; other codes change nothing on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflash(RPsendist psendist) {
        if (psendist.getCode() == 1) {
            Data data = psendist.getData();
            String sumMoney = data.getSumMoney();
            // The total amount is shown as received, with no empty check.
            tv_top_left_num.setText("" + sumMoney);

            Long totalItem = data.getTotalItem();
            // The right-hand figure is the server's total item count, not the number of rows
            // loaded so far.
            tv_top_right_num.setText("" + totalItem);


            // Both branches set the two hints, so the hints always match the latest count; for
            // example, a reply of 0 items shows the empty hint again.
            if (totalItem > 0) {
                tv_no_content.setVisibility(View.GONE);
                tv_nomore_content.setVisibility(View.VISIBLE);
            } else {
                tv_no_content.setVisibility(View.VISIBLE);
                tv_nomore_content.setVisibility(View.GONE);
            }

            List<xm.redp.ui.netbean.send.List> list = data.getList();
            // Stored before the rows are appended; load-more will request this page next.
            page = data.getNextPage();
            // Appends this page after the rows already shown; only onRefresh clears them.
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Balances the register call in onCreateView, so replies stop reaching this fragment once its
     * view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * List adapter over the sent rows. Callers change mlist through addData or clear and must then
     * call notifyDataSetChanged themselves.
     */
    class BAdapter extends BaseAdapter {


        /**
         * Rows in display order, read by position in getCount, getView and the item-click handler.
         */
        List<xm.redp.ui.netbean.send.List> mlist = new ArrayList<>();
        /**
         * Holds the row view most recently returned by getView.
         */
        private View view;


        public BAdapter() {

        }

        public void clear() {
            mlist.clear();
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        /**
         * Appends every row of the page; a null list makes addAll throw.
         */
        public void addData(List<xm.redp.ui.netbean.send.List> data) {
            mlist.addAll(data);

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The list position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder viewHolder = null;
            // A row view is inflated only when there is none to recycle. Its child views are
            // cached in a ViewHolder kept as the view's tag, so recycled rows reuse them.
            if (convertView == null) {

                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_my_hongbao, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_guangbo_hongbao_name = view.findViewById(R.id.tv_guangbo_hongbao_name);
                viewHolder.tv_guangbo_hongbao_content = view.findViewById(R.id.tv_guangbo_hongbao_content);
                viewHolder.tv_guangbo_hongbao_love = view.findViewById(R.id.tv_guangbo_hongbao_love);
                viewHolder.tv_guangbo_hongbao_comment = view.findViewById(R.id.tv_guangbo_hongbao_comment);
                viewHolder.tv_guangbo_hongbao_view = view.findViewById(R.id.tv_guangbo_hongbao_view);
                viewHolder.lastnumbers = view.findViewById(R.id.lastnumbers);
                viewHolder.iv_guangbo_hongbao_header = view.findViewById(R.id.iv_guangbo_hongbao_header);
                viewHolder.iv_guangbo_hongbao_image = view.findViewById(R.id.iv_guangbo_hongbao_image);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            if (mlist.size() > 0) {
                // The item container is made visible whenever the adapter holds rows.
                view.findViewById(R.id.rlt_guangbo_hongbao_item).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.rlt_guangbo_hongbao_item).setVisibility(View.GONE);
            }


            xm.redp.ui.netbean.send.List info = mlist.get(position);
            String content = info.getContent();
            String headimg = info.getHeadimg();
            String image = info.getImage();
            Long laudNum = info.getLaudNum();


            Long messageNum = info.getMessageNum();

            String number = info.getNumber();
            String number_rob = info.getNumber_rob();
            String name = info.getName();
            Long views = info.getViews();

            // Concatenation with "" turns each field, including the Long counts, into a String for
            // setText.
            viewHolder.tv_guangbo_hongbao_name.setText("" + name);
            viewHolder.tv_guangbo_hongbao_content.setText("" + content);
            viewHolder.tv_guangbo_hongbao_love.setText("" + laudNum);
            viewHolder.tv_guangbo_hongbao_comment.setText("" + messageNum);

            // Shows the remaining count as a labelled fraction, for example "红包剩余：3/10" for
            // number_rob 3 and number 10.
            viewHolder.lastnumbers.setText("红包剩余："+number_rob+"/"+number);
            viewHolder.tv_guangbo_hongbao_view.setText("" + views);

            //注意 默认的 标识
            RequestOptions options = RequestOptions.circleCropTransform();

            // The local image stands in while loading, on error and when the URL is null; the
            // avatar is cropped to a circle and uses Glide's default transition.
            options = options.placeholder(R.mipmap.nolucky);
            options = options.error(R.mipmap.nolucky);
            options = options.fallback(R.mipmap.nolucky);
            // This load is bound to the fragment's lifecycle, while the other two loads are bound
            // to the row view.
            Glide.with(Fragment_hongbao_send .this).load(headimg).apply(options).into(viewHolder.iv_guangbo_hongbao_header);

            // Without an image URL the local image is loaded with no options, so it is not cropped
            // to a circle.
            if (!TextUtils.isEmpty(image)) {
                Glide.with(view).load(image).apply(options).into(viewHolder.iv_guangbo_hongbao_image);
            } else {
                Glide.with(view).load(R.mipmap.nolucky).into(viewHolder.iv_guangbo_hongbao_image);
            }
            return view;
        }


        /**
         * Caches one row's child views so a recycled row is rebound without looking them up again.
         */
        class ViewHolder {
            TextView tv_guangbo_hongbao_name;
            TextView tv_guangbo_hongbao_content;
            TextView tv_guangbo_hongbao_love;
            TextView tv_guangbo_hongbao_comment;
            TextView tv_guangbo_hongbao_view;
            RoundCornerImageView iv_guangbo_hongbao_header;
            RoundCornerImageView iv_guangbo_hongbao_image;
            TextView lastnumbers;

        }
    }
}
