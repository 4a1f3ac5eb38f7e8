/*
 * Shows a details page titled 明细 with a back button and two entries, one opening
 * TixianDetailActivity and the other YeMingXiActivity. Each tap starts the target activity and
 * leaves this one on the back stack.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.maidian.czsm.R;

public class MingXiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_xi);

        // The shared top bar's back icon is set to the white variant and closes only this screen.
        ImageView backBtn = findViewById(R.id.topbar_iv_back);
        backBtn.setImageResource(R.mipmap.ic_back_white);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_tv = findViewById(R.id.topbar_tv_title);
        title_tv.setText("明细");

        findViewById(R.id.tixian).setOnClickListener(view -> {
            startActivity(new Intent(MingXiActivity.this, TixianDetailActivity.class));
        });
        findViewById(R.id.yuer).setOnClickListener(view -> {
            startActivity(new Intent(MingXiActivity.this,YeMingXiActivity.class));
        });
    }
}
