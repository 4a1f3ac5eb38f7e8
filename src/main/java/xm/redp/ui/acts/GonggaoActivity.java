/*
 * Shows a notice page: the address from BlockUtil.getNotice() is loaded into a WebView, the back
 * button closes the screen, and the right icon opens the same address in an external app through
 * ACTION_VIEW.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.maidian.czsm.R;

import xm.redp.ui.utils.BlockUtil;

public class GonggaoActivity extends AppCompatActivity {
    private WebView webview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao);
        webview = findViewById(R.id.webview);
         // Fetched synchronously on the main thread and kept in a field so the right-hand button
         // opens the same page.
         url = BlockUtil.getNotice();
        webview.loadUrl(url);
        findViewById(R.id.topbar_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.topbar_iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
