/*
 * Sets up a top bar with a back arrow, adds the Fragment_hongbao_zhufu form into
 * R.id.fl_fa_hong_bao on first creation, and stays registered on the default EventBus from
 * onCreate to onDestroy. Only inside that span does a HongBaoZhifuOk post close the screen; posts
 * outside it are not seen.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.fragment.Fragment_hongbao_zhufu;
import xm.redp.ui.netbean.HongBaoZhifuOk;

/**
 * 发红包: hosts the send-a-packet form and closes once the packet is paid (HongBaoZhifuOk).
 */
public class FaHongBaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_hong_bao);
        EventBus.getDefault().register(this);
        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.topbar_tv_title)).setText("发红包");

        // After a recreation the fragment manager restores the form itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fa_hong_bao, new Fragment_hongbao_zhufu())
                    .commit();
        }
    }

    //红包支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zhifuOk(HongBaoZhifuOk hongBaoZhifuOk) {
        // MAIN thread mode delivers on the UI thread, so finish() runs there even when the event
        // is posted from a worker thread.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. A destroyed activity left registered would keep
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
