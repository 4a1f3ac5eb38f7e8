/*
 * Shows the agreement page in a WebView under a top bar titled with the app name, with a back
 * button that closes the screen.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.maidian.czsm.R;

public class XieYiActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_xie_yi);
  // The shared layout contains a dilog_need view that this screen hides.
  findViewById(R.id.dilog_need).setVisibility(View.GONE);
        ImageView topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    });
        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText(R.string.app_name);
        webview1 = findViewById(R.id.webview1);
        // The base address comes from the redp.protocol.url system property, with a fixed default
        // when the property is unset, and "/protocol?type=1" is appended to it.
        webview1.loadUrl(System.getProperty("redp.protocol.url", "https://www.protocol-host.example/") + "/protocol?type=1");
    }

    private WebView webview1;
    @Override
    protected void onResume() {
        super.onResume();
    }
}
