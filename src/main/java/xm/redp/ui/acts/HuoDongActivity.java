/*
 * Shows the latest-activities web page inside the agreement layout, hiding that layout's extra
 * section and setting the title. The url comes from the "redp.activity.url" system property, or a
 * built-in default, with "/activity" appended; it is loaded in onResume, so the page reloads
 * whenever the activity returns to the foreground.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.maidian.czsm.R;

public class HuoDongActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        findViewById(R.id.dilog_need).setVisibility(View.GONE);


        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);

        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuoDongActivity.this.finish();



            }
        });

        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("最新活动");
        webview1 = findViewById(R.id.webview1);
    }

    private WebView webview1;

    @Override
    protected void onResume() {
        super.onResume();
        // The property is read on every resume, so a value set at runtime takes effect the next
        // time the page loads.
        String url = System.getProperty("redp.activity.url", "https://www.activity-site.example/") + "/activity";
        webview1.loadUrl(url);

    }
}
