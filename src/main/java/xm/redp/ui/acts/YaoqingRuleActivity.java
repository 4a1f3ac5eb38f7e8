/*
 * Shows a rule screen with a back button that finishes the activity and a ListView backed by
 * RuleAdapter. RuleAdapter reports a count of 0, so the list draws no rows. Its getView inflates
 * item_lv_rule, reuses a recycled row through the ViewHolder stored in the view tag, and sets both
 * texts to empty.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.maidian.czsm.R;

/**
 * 活动规则界面
 */
public class YaoqingRuleActivity extends AppCompatActivity {

    private ListView lv_rule;
    private RuleAdapter ruleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_rule = findViewById(R.id.lv_rule);
        ruleAdapter = new RuleAdapter();
        lv_rule.setAdapter(ruleAdapter);
    }

    /**
     * Keeps the last row view and holder in fields shared across getView calls rather than in
     * locals.
     */
    class RuleAdapter extends BaseAdapter {
        private View view;
        private ViewHolder viewHolder;

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A null convertView means a new row: inflate it, find both TextViews once, and keep
            // them in the tag. A recycled row gets its holder back from that tag.
            if (convertView == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_lv_rule, null);
                viewHolder = new ViewHolder();
                viewHolder.textNo = view.findViewById(R.id.tv_rule_no);
                viewHolder.textContent = view.findViewById(R.id.tv_rule_content);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textNo.setText("");
            viewHolder.textContent.setText("");
            return view;
        }

        class ViewHolder {
            TextView textNo;
            TextView textContent;
        }
    }
}
