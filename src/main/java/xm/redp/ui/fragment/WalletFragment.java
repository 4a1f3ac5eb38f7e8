/*
 * Shows the user's wallet and sends its three buttons to the top-up, withdrawal and diamond
 * dividend screens. A fetch is fire-and-forget: getWallet runs BlockUtil.getwallet with the stored
 * token on a new thread. The answer returns through EventBus to walletBack on the main thread,
 * which fills the four text views and keeps the balance in yue for the withdraw button. The
 * fragment stays registered from onCreate to onDestroy, so a reply can arrive before the view
 * exists. A code 9 reply ends the session.
 */
package xm.redp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.acts.CaizuangActivity;
import xm.redp.ui.acts.ChongzhiActivity;
import xm.redp.ui.acts.TixianActivity;
import xm.redp.ui.acts.WxLoginActivity;
import xm.redp.ui.netbean.wallet.Data;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.SpUtil;

/**
 * 收益 tab: the wallet (balance and blue diamonds). It is fetched whenever the tab is shown and
 * again on a ReFwallet event; the reply arrives as a Wallet event.
 */
public class WalletFragment extends Fragment {

    private TextView tv_wallet_money;
    private TextView tv_wallet_ore;
    private TextView tv_wallet_ore_all;
    private TextView tv_wallet_ore_yesterday;
    /**
     * Balance from the last wallet reply, passed to the withdraw screen as "yue".
     */
    private String yue;

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView means a reply can come before the text
        // views are found; walletBack checks for that.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_wallet, container, false);
        tv_wallet_money = inflate.findViewById(R.id.tv_wallet_money);
        tv_wallet_ore = inflate.findViewById(R.id.tv_wallet_ore);
        tv_wallet_ore_all = inflate.findViewById(R.id.tv_wallet_ore_all);
        tv_wallet_ore_yesterday = inflate.findViewById(R.id.tv_wallet_ore_yesterday);

        //充值
        inflate.findViewById(R.id.tv_wallet_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChongzhiActivity.class));
            }
        });
        //提现
        inflate.findViewById(R.id.tv_wallet_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TixianActivity.class);
                // yue stays null until the first code 1 reply, so a tap before that passes a null
                // extra.
                intent.putExtra("yue", yue);
                startActivity(intent);
            }
        });
        //蓝钻分红
        inflate.findViewById(R.id.llt_wallet_ore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CaizuangActivity.class));
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab still gets onResume when the activity resumes. This check stops it from
        // fetching then, and onHiddenChanged handles the moment the tab is shown.
        if (!isHidden()) {
            getWallet();
        }
    }

    /**
     * MainActivity hides and shows the tabs instead of replacing them, so showing the tab again
     * refetches here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getWallet();
        }
    }

    private void getWallet() {
        // The request blocks, so it runs off the main thread. Nothing waits for it or cancels it,
        // and each call starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getwallet(SpUtil.getToken(getActivity()));
            }
        }).start();
    }

    //充值、提现、购买主城后刷新钱包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFwallet(ReFwallet reFwallet) {
        getWallet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletBack(Wallet wallet) {
        // The code is a boxed number, so the null check has to come before the comparisons below
        // unbox it.
        if (wallet == null || wallet.getCode() == null) {
            return;
        }
        if (wallet.getCode() == 1) {
            Data data = wallet.getData();
            // If data is null, the old values stay on screen.
            if (data != null && tv_wallet_money != null) {
                yue = data.getMoney();
                tv_wallet_money.setText(yue);
                tv_wallet_ore.setText(data.getOre());
                tv_wallet_ore_all.setText(data.getOreRewardAll());
                tv_wallet_ore_yesterday.setText(data.getOreRewardYesterday());
            }
        } else if (wallet.getCode() == 9) {//登录失效
            // The stored token is blanked before the login screen opens, and CloseMain is posted
            // so the main screen closes behind it.
            SpUtil.savaToken(getActivity(), "");
            Toast.makeText(getContext(), "登录失效，请从新登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), WxLoginActivity.class));
            EventBus.getDefault().post(new CloseMain());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; until this point events keep reaching the
        // fragment even after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
