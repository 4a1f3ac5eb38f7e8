/*
 * Shows two fragment pages, Fragment_hongbao_recive and then Fragment_hongbao_send, in a ViewPager
 * with a two-tab TopbarIndicator above it and a back button that closes the screen. The titles in
 * type are paired with the fragments by position, so both lists must keep the same order and
 * length.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.BookingAdapter;
import ui.TopbarIndicator;

import xm.redp.ui.fragment.Fragment_hongbao_recive;
import xm.redp.ui.fragment.Fragment_hongbao_send;

public class MyHongBaoActivity extends AppCompatActivity {

    private TopbarIndicator ti_indicator;
    private ViewPager vp_myhongbao;
    private BookingAdapter adapter;
    private List<String> type = Arrays.asList("收的红包", "发的红包");
    private List<Fragment> mFragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hongbao);

        ti_indicator = findViewById(R.id.indicator_myhongbao);
        vp_myhongbao = findViewById(R.id.vp_myhongbao);

        mFragmentList.add(new Fragment_hongbao_recive());
        mFragmentList.add(new Fragment_hongbao_send());

        // Index 0 is the received-packet fragment, the first entry of both mFragmentList and type.
        vp_myhongbao.setCurrentItem(0);
        // The visible tab count of 2 matches the two titles and the two fragments.
        ti_indicator.setVisibleTabCount(2);
        ti_indicator.setTitles(type);
        ti_indicator.setViewpager(vp_myhongbao);

        // The adapter gets the same list the titles are matched against, so a new page needs an
        // entry in both mFragmentList and type.
        adapter = new BookingAdapter(getSupportFragmentManager(),mFragmentList);
        vp_myhongbao.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
