/*
 * Shows the city-owner home screen: four text entries each open another activity, and the rule
 * text is filled from Node events. Each time the fragment starts, it asks BlockUtil for node info
 * on a new thread, using the stored token. The handler nodenode runs on the main thread and writes
 * the rule only when the node is non-null and its code is 1. EventBus registration lasts exactly
 * as long as the view, from onCreateView to onDestroyView, so the handler only writes to views
 * that exist.
 */
package xm.redp.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.acts.LordJiaoYIDaTingActivity;
import xm.redp.ui.acts.MyLoardActivity;
import xm.redp.ui.acts.PaiHangBangActivity;
import xm.redp.ui.acts.YaoqingActivity;
import xm.redp.ui.netbean.nodenode.Node;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.MainViewModel;

/**
 * A simple {@link Fragment} subclass.
 * 城市矿主首页.
 */
public class NodeFragment extends Fragment {

    private MainViewModel mViewModel;

    /**
     * Filled by nodenode after the view is returned, so it is kept in a field rather than a local.
     */
    private TextView tv_rule_content;
    private TextView tv_rule_title;

    /**
     * Takes no arguments and puts no Bundle on the fragment.
     */
    public static NodeFragment newInstance() {
        return new NodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscribes to EventBus as soon as the view is built so nodenode can receive Node posts.
        // The matching unregister is in onDestroyView.
        View inflate = inflater.inflate(R.layout.fragment_city_master, container, false);
        //注册
        EventBus.getDefault().register(this);

        // Each of the four entries opens its activity with a plain Intent that carries no extras.
        inflate.findViewById(R.id.tv_my_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), MyLoardActivity.class));
            }
        });
        inflate.findViewById(R.id.tv_trade_hall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LordJiaoYIDaTingActivity.class));
            }
        });
        inflate.findViewById(R.id.tv_city_master_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PaiHangBangActivity.class));
            }
        });
        inflate.findViewById(R.id.tv_to_be_city_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), YaoqingActivity.class));
            }
        });
        tv_rule_title = inflate.findViewById(R.id.tv_rule_title);
        tv_rule_content = inflate.findViewById(R.id.tv_rule_content);


        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the model lives as long as the fragment, not the host
        // activity.
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A new thread is started on every onStart, so each return to the fragment makes one
        // request with the token read when the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getblocknodeInfo(SpUtil.getToken(getActivity()));
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    //规则详情展示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nodenode(Node node){

       // A null node or any code other than 1 leaves the previous rule text unchanged.
       if (node!=null){
           if (node.getCode()==1){
                String rule = node.getData().getRule();
               tv_rule_content.setText(rule);

           }
       }
    }

}
