/*
 * Shows the privilege rule text fetched from the server. Each onStart sends a request on a
 * background thread through BlockUtil.getblocknodeInfo. The reply arrives as a Node event on the
 * main thread, and a code of 1 puts its rule text into the message view. Registration runs from
 * onCreate to onDestroy, so replies that arrive while the activity is stopped are still applied.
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

import xm.redp.ui.netbean.nodenode.Node;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class LordTQActivity extends AppCompatActivity {

    private ImageView topbar_iv_back;
    private TextView topbar_tv_title;
    private TextView mssage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lord_tq);

        EventBus.getDefault().register(this);

        initTopbar();
    }

    private void initTopbar() {
        topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("更多特权");

        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Looked up during onCreate, before onStart issues the request, so the view exists when a
        // Node event is handled.
        mssage = findViewById(R.id.mssage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart rather than onCreate, so the rule is fetched again each time the
        // activity returns to the foreground.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getblocknodeInfo(SpUtil.getToken(LordTQActivity.this));
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replies that are null or have a code other than 1 leave the previous text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nodenode(Node node) {
        if(node!=null&& node.getCode()==1){
            String rule = node.getData().getRule();
            mssage.setText(rule);
        }
    }
}
