/*
 * Shows a paged list of the red packets the user has received, with the received total and the
 * wallet total above it. Each request runs on a new plain thread through
 * BlockUtil.getRP_recredInfo, using the stored token and the current page. The reply comes back as
 * an RPreciveInfo event that EventBus delivers to reflash on the main thread. reflash fills the
 * totals, stores the server's next page number and appends the rows to BAdapter. Pull-to-refresh
 * resets to page 1 and empties the adapter, load-more keeps asking until the next page number
 * drops to zero or below, and tapping a row opens HongBaoShowInfoActivity for that row's id.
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
import xm.redp.ui.netbean.recive.Data;
import xm.redp.ui.netbean.recive.RPreciveInfo;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.MainViewModel;

/**
 * 我收到的红包
 */
public class Fragment_hongbao_recive  extends Fragment {

    private MainViewModel mViewModel;
    private View inflate;
    private ListViewForScrollview lv_hongbao_list;
    private BAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 1, is set back to 1 on refresh and is
     * overwritten by the reply's next page in reflash; onLoadMore reads zero or below as the end
     * of the list.
     */
    private long page = 1;
    private TextView tv_no_content;
    private TextView tv_top_left_num;
    private TextView tv_top_left_tip;
    private TextView tv_top_right_num;
    private TextView tv_top_right_tip;
    private TextView tv_nomore_content;

    public static Fragment_hongbao_recive newInstance() {
        return new Fragment_hongbao_recive();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_receive_hongbao, container, false);
        // Registered before any request starts, so the first reply can reach reflash. It is
        // released in onDestroyView, so a view built again registers anew.
        EventBus.getDefault().register(this);

        SmartRefreshLayout refreshLayout = inflate.findViewById(R.id.refreshLayout);
        // One listener serves both gestures: onLoadMore for the footer and onRefresh for the
        // header.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer animation is closed on a 1000 ms timer, not when the reply comes
                // back; new rows appear later through reflash.
                refreshLayout.finishLoadMore(1000);
                // For example, after a reply whose next page is 0, a pull only shows the toast;
                // after one whose next page is 3, page 3 is requested.
                if (page <= 0) {
                    //没有更多了
                    Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                } else {
                    //加载更多
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // page is read from the fragment when the thread runs, not when it is
                            // created, so the request uses whatever value page holds at that
                            // moment.
                            BlockUtil.getRP_recredInfo(SpUtil.getToken(getActivity()), page);
                        }
                    }).start();
                }
            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed on a 2000 ms timer, independent of the request.
                refreshLayout.finishRefresh(2000);
                //加载第一页
                page = 1;
                // The adapter only ever appends, so it is emptied here to keep the first-page
                // reply from landing after the old rows, and the list is told at once.
                try {
                    // Any exception from clearing is swallowed, so the first-page request below
                    // starts either way.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                //刷新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlockUtil.getRP_recredInfo(SpUtil.getToken(getActivity()), page);
                    }
                }).start();
            }
        });


        // Both totals show "0" until the first successful reply replaces them.
        tv_top_left_num = inflate.findViewById(R.id.tv_top_left_num);
        tv_top_left_tip = inflate.findViewById(R.id.tv_top_left_tip);
        tv_top_left_tip.setText("收到总金额(元)");
        tv_top_left_num.setText("0");
        tv_top_right_num = inflate.findViewById(R.id.tv_top_right_num);
        tv_top_right_tip = inflate.findViewById(R.id.tv_top_right_tip);
        tv_top_right_num.setText("0");
        tv_top_right_tip.setText("钱包总金额(元)");

        tv_nomore_content = inflate.findViewById(R.id.tv_nomore_content);
        // Start state: the empty hint is shown and the no-more hint hidden; reflash swaps them
        // once the server reports at least one item.
        tv_nomore_content.setVisibility(View.GONE);
        tv_no_content = inflate.findViewById(R.id.tv_no_content);
        tv_no_content.setVisibility(View.VISIBLE);

        lv_hongbao_list = inflate.findViewById(R.id.lv_hongbao_list);
        adapter = new BAdapter();
        lv_hongbao_list.setAdapter(adapter);
        //获取红包列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // First load, for page 1. Its result is not returned here but arrives as an event
                // in reflash.
                BlockUtil.getRP_recredInfo(SpUtil.getToken(getActivity()), page);
            }
        }).start();

        lv_hongbao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guard for a missing adapter; a tap then does nothing.
                if (adapter==null){
                    return;
                }
                // The row is read from mlist by list position, because BAdapter.getItem returns no
                // row object.
                String mid = adapter.mlist.get(position).getMid();
                // mid must be a base-10 number string; any other text makes parseLong throw
                // NumberFormatException.
                long l = Long.parseLong(mid, 10);
                Intent intent = new Intent(getActivity(), HongBaoShowInfoActivity.class);
                Bundle b = new Bundle();
                // The detail screen gets the id as a long under the key "hongbaoid".
                b.putLong("hongbaoid", l);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        return inflate;
    }

    /**
     * ThreadMode.MAIN makes EventBus run this on the main thread, so it may touch views even
     * though the request was posted from a worker thread. Only replies with code 1 are applied;
     * any other code leaves the screen as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflash(RPreciveInfo receivedInfo) {
        if (receivedInfo.getCode() == 1) {
            Data data = receivedInfo.getData();
            String sumMoney = data.getSumMoney();
            // A null or empty total is shown as "0" rather than as blank text.
            if (TextUtils.isEmpty(sumMoney)){
                tv_top_left_num.setText("0");
            }else {
                tv_top_left_num.setText("" + sumMoney);
            }


            Long totalItem = data.getTotalItem();
            String walletValue = data.getWalletValue();

            // The wallet value is shown as received, with no empty check.
            tv_top_right_num.setText("" + walletValue);

            // totalItem is unboxed here. With 0 items the hints keep their current state, so the
            // empty hint set in onCreateView stays visible.
            if (totalItem > 0) {
                tv_no_content.setVisibility(View.GONE);
                tv_nomore_content.setVisibility(View.VISIBLE);
            }
            // Saved before the rows are added; the next load-more call requests this page.
            page = data.getNextPage();

            List<xm.redp.ui.netbean.recive.List> list = data.getList();

            // Rows are appended, so pages pile up in request order; only onRefresh empties the
            // list.
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Balances the register call in onCreateView, so a destroyed view no longer receives replies.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * List adapter over the received rows. addData and clear change mlist, and the caller must
     * call notifyDataSetChanged afterwards for the list to redraw.
     */
    class BAdapter extends BaseAdapter {


        /**
         * Rows in display order. getCount, getView and the fragment's item-click handler all index
         * into it by position.
         */
        List<xm.redp.ui.netbean.recive.List> mlist = new ArrayList<>();
        /**
         * Holds the row view most recently built or reused by getView.
         */
        private View view;


        public BAdapter() {

        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        /**
         * Appends every row of the page; a null list makes addAll throw.
         */
        public void addData(List<xm.redp.ui.netbean.recive.List> data) {
            mlist.addAll(data);
        }



        public void clear() {
            mlist.clear();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder viewHolder = null;
            // A new row view is inflated only when no recycled one is offered. Its child views are
            // looked up once and kept in a ViewHolder stored as the view's tag, so reused rows
            // skip the lookups.
            if (convertView == null) {

                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lv_my_hongbao, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_guangbo_hongbao_name = view.findViewById(R.id.tv_guangbo_hongbao_name);
                viewHolder.tv_guangbo_hongbao_content = view.findViewById(R.id.tv_guangbo_hongbao_content);
                viewHolder.tv_guangbo_hongbao_love = view.findViewById(R.id.tv_guangbo_hongbao_love);
                viewHolder.tv_guangbo_hongbao_comment = view.findViewById(R.id.tv_guangbo_hongbao_comment);
                viewHolder.tv_guangbo_hongbao_view = view.findViewById(R.id.tv_guangbo_hongbao_view);
                viewHolder.iv_guangbo_hongbao_header = view.findViewById(R.id.iv_guangbo_hongbao_header);
                viewHolder.iv_guangbo_hongbao_image = view.findViewById(R.id.iv_guangbo_hongbao_image);
                viewHolder.lastnumbers = view.findViewById(R.id.lastnumbers);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            xm.redp.ui.netbean.recive.List info = mlist.get(position);
            String content = info.getContent();
            String headimg = info.getHeadimg();
            String image = info.getImage();
            Long laudNum = info.getLaudNum();


            Long messageNum = info.getMessageNum();
            String name = info.getName();
            Long views = info.getViews();

            // Concatenating with "" turns each value, including the Long counts, into a String for
            // setText.
            viewHolder.tv_guangbo_hongbao_name.setText("" + name);
            viewHolder.tv_guangbo_hongbao_content.setText("" + content);
            viewHolder.tv_guangbo_hongbao_love.setText("" + laudNum);
            viewHolder.tv_guangbo_hongbao_comment.setText("" + messageNum);
            viewHolder.tv_guangbo_hongbao_view.setText("" + views);

            String number = info.getNumber();
            String number_rob = info.getNumber_rob();
            // Shows the two counts as number_rob/number, for example "3/10".
            viewHolder.lastnumbers.setText(number_rob+"/"+number);

            //注意 默认的 标识
            RequestOptions options = RequestOptions.circleCropTransform();
            // The same local image stands in while loading, on a load error and when the URL is
            // null (fallback); circleCropTransform crops the loaded picture to a circle.
            options = options.placeholder(R.mipmap.nolucky);
            options = options.error(R.mipmap.nolucky);
            options = options.fallback(R.mipmap.nolucky);
            // Drawn without a fade, which matters in a list where rows are reused.
            options = options.dontAnimate();
            Glide.with(view).load(headimg).apply(options).into(viewHolder.iv_guangbo_hongbao_header );

            // When no image URL is given, the local image is loaded without the options, so it is
            // not cropped to a circle.
            if (!TextUtils.isEmpty(image)) {
                Glide.with(view).load(image).apply(options).into(viewHolder.iv_guangbo_hongbao_image);
            } else {
                Glide.with(view).load(R.mipmap.nolucky).into(viewHolder.iv_guangbo_hongbao_image);
            }
            return view;
        }


        /**
         * Caches one row's child views so recycled rows can be rebound without further
         * findViewById calls.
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
