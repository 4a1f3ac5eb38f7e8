/*
 * Shows a red packet's details and, after a countdown of about six seconds, requests the packet
 * itself. onCreate reads the packet id, registers with EventBus and starts a thread that calls
 * BlockUtil.getRpDetail. Its RedPakDetail result fills the name, amount, text, image grid and
 * counts on the main thread. onResume posts a Handler runnable that ticks once a second; when
 * count reaches zero it reveals the back arrow and calls BlockUtil.takeRedPak on a new thread, and
 * the TakeRedPak result updates the amount and wallet text. onPause removes pending ticks so the
 * countdown pauses, and tapping a grid image opens a draggable photo viewer over the adapter's URL
 * list.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.maidian.czsm.R;
import com.wingsofts.dragphotoview.DragUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.dialog.MessagEvent;
import ui.dialog.PagerDialog;

import xm.redp.ui.GridViewInScrollView;
import xm.redp.ui.listeners.ImageLoaderListener;
import xm.redp.ui.listeners.LongClickImageListener;
import xm.redp.ui.netbean.firstpage.ReFMapPage_rps;
import xm.redp.ui.netbean.getrpdetail.Data;
import xm.redp.ui.netbean.getrpdetail.RedPakDetail;
import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.CloseHB;

public class HongBaoInfoActivity extends AppCompatActivity {
    private TextView topbar_tv_left;
    private ImageView topbar_iv_back;
    private TextView tv_hongbao_money;
    /**
     * Red packet id from the "hongbaoid" extra, used for both the detail request and the take
     * request; it is 0 if the intent came without extras.
     */
    private long rpId;
    private TextView tv_hongbao_name;
    private TextView tv_lingquren_num;
    private TextView tv_liuyan_num;
    private TextView tv_tell_content;
    private GridViewInScrollView gv_guangbo_images;
    /**
     * Last image URL list received with the details; the adapter keeps its own copy of these URLs.
     */
    private List<String> images;
    private ImageView iv_hongbao_logo;
    /**
     * Dismissed by the MessagEvent subscriber when it is showing.
     */
    private PagerDialog pagerDialog;
    private AlertDialog hbimagdialog;
    private TextView tv_hongbao_gu;
    private TextView tv_qianbao;
    private TextView tv_hongbao_money_tip;
    private TextView tv_guangbo_tell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_hongbaoinfo);
        topbar_tv_left = findViewById(R.id.topbar_tv_left);
        topbar_tv_left.setVisibility(View.VISIBLE);
        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("红包详情");

        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        // The back arrow stays hidden until the countdown ends, so until then the top bar shows
        // only the countdown label.
        topbar_iv_back.setVisibility(View.GONE);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        try {
            Bundle extras = getIntent().getExtras();
            rpId = extras.getLong("hongbaoid");
        } catch (Exception e) {
        }
        // Registered before the detail thread starts, so the RedPakDetail event already has a
        // subscriber when it is posted.
        EventBus.getDefault().register(this);

        View headimg1 = findViewById(R.id.headimg_1);
        View headimg2 = findViewById(R.id.headimg_2);
        View headimg3 = findViewById(R.id.headimg_3);
        View headimg4 = findViewById(R.id.headimg_4);
        View headimg5 = findViewById(R.id.headimg_5);
        View headimg6 = findViewById(R.id.headimg_6);
        views = new ArrayList<>();
        views.add(headimg1);
        views.add(headimg2);
        views.add(headimg3);
        views.add(headimg4);
        views.add(headimg5);
        views.add(headimg6);
        tv_hongbao_money_tip = findViewById(R.id.tv_hongbao_money_tip);
        iv_hongbao_logo = findViewById(R.id.iv_hongbao_logo);
        tv_guangbo_tell = findViewById(R.id.tv_guangbo_tell);
        tv_hongbao_name = findViewById(R.id.tv_hongbao_name);
        tv_hongbao_gu = findViewById(R.id.tv_hongbao_gu);
        tv_qianbao = findViewById(R.id.tv_qianbao);
        tv_hongbao_money = findViewById(R.id.tv_hongbao_money);
        tv_lingquren_num = findViewById(R.id.tv_lingquren_num);
        tv_liuyan_num = findViewById(R.id.tv_liuyan_num);
        tv_tell_content = findViewById(R.id.tv_tell_content);
        gv_guangbo_images = findViewById(R.id.gv_guangbo_images);
        // The adapter starts empty and is filled once the details arrive.
        badp = new Badp();
        gv_guangbo_images.setAdapter(badp);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result comes back through getDetails.
                BlockUtil.getRpDetail(SpUtil.getToken(HongBaoInfoActivity.this), rpId + "");
            }
        }).start();
        //item点击事件
        gv_guangbo_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's own list is passed, so the viewer opens at the tapped position
                // within the same URLs the grid shows.
                List<String> datas = badp.getdata();

                DragUtils.goToDragPhotoView(HongBaoInfoActivity.this,
                        view,
                        datas,
                        position,
                        new ImageLoaderListener(),
                        new LongClickImageListener(datas));

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetails(RedPakDetail redPakDetail) {
        // Only a code of 1 that comes with data updates the screen; otherwise the views keep their
        // layout defaults.
        if (redPakDetail != null && redPakDetail.getCode() == 1) {
            Data data = redPakDetail.getData();
            if (data != null) {
                String headimg = data.getHeadimg();
                Glide.with(this)
                        .load(headimg)
                        .into(iv_hongbao_logo);
                tv_hongbao_name.setText("" + data.getName());
                tv_hongbao_money.setText("" + data.getMoney());
                images = data.getImages();
                // A null image list leaves the grid as it was.
                if (images != null) {

                    badp.setdata(images);
                    badp.notifyDataSetChanged();
                }

                Long number = data.getNumber();
                // The string concatenation prints "null" here if the server sent no count.
                tv_lingquren_num.setText("..." + number + "人领取");

                try {
                    String laudNum = data.getLaudNum();
                    // laudNum arrives as text: null or empty shows 0, "12" shows 12, and a
                    // non-numeric value such as "abc" makes parseLong throw, which also shows 0.
                    if (TextUtils.isEmpty(laudNum)) {
                        tv_liuyan_num.setText("0");
                    } else {
                        long laudCount = Long.parseLong(laudNum.toString());
                        tv_liuyan_num.setText("" + laudCount);
                    }
                } catch (Exception e) {
                    tv_liuyan_num.setText("0");
                }
                String content = data.getContent();
                tv_tell_content.setText("" + content);
                int isSys = data.getIs_sys();
                // 1 labels the text as ad content and 0 as a business-area user post; any other
                // value leaves the label unchanged.
                if (isSys == 1) {
                    tv_guangbo_tell.setText("广告内容：");
                } else if (isSys == 0) {
                    tv_guangbo_tell.setText("商圈用户说：");
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismiss(MessagEvent msg) {
        // pagerDialog stays null until something assigns it, so the null check comes first.
        if (pagerDialog != null && pagerDialog.isShowing()) {
            pagerDialog.dismiss();
        }
    }

    /**
     * Countdown step, built once in onResume and reposted through handler.
     */
    private Runnable timerRun;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeRedp(TakeRedPak takeRedPak) {
        // CloseHB is posted before the result is checked, so it goes out on every outcome, a null
        // result included.
        EventBus.getDefault().post(new CloseHB());
        if (takeRedPak == null) {
            Toast.makeText(this, "未抢到红包", Toast.LENGTH_SHORT).show();
        } else {
            Long code = takeRedPak.getCode();
            // On success the amount actually taken replaces the amount shown, with the unit added
            // and a note that it went to the wallet.
            if (code == 1) {
                xm.redp.ui.netbean.takerp.Data data = takeRedPak.getData();
                Long id = data.getId();/*红包id*/
                int isSys = data.getIsSys();/*是否系统红包 =1系统*/
                Double money = data.getMoney();/*领取金额*/

                tv_hongbao_money.setText("" + money);
                tv_hongbao_money_tip.setText("元");
                tv_qianbao.setText("已存入钱包");
            } else if (code == 9) {//登录失效
                // Clears the stored token, opens WxLoginActivity, posts CloseMain and closes this
                // screen.
                SpUtil.savaToken(this, "");
                Toast.makeText(this, "登录失效，请从新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, WxLoginActivity.class));
                EventBus.getDefault().post(new CloseMain());
                finish();
            } else {//不能领取
                // Other codes mark the claim as failed, show the server's message and post
                // ReFMapPage_rps.
                tv_qianbao.setText("获取失败");
                Toast.makeText(this, "" + takeRedPak.getMsg(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ReFMapPage_rps());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created only on the first resume; later resumes reuse the same runnable.
        if (timerRun == null) {
            timerRun = new Runnable() {
                @Override
                public void run() {
                    // With count at 5, the ticks show 5秒 down to 1秒; the sixth tick sees 0, drops
                    // count to -1 and makes the request, about six seconds after resume if the
                    // screen is never paused.
                    if (count <= 0) {//去取红包
                        // Going below zero keeps onResume from starting another countdown.
                        count--;
                        topbar_iv_back.setVisibility(View.VISIBLE);
                        topbar_tv_left.setVisibility(View.GONE);
                        // This branch does not repost, so the chain ends here; the request runs
                        // off the main thread and answers through takeRedp.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BlockUtil.takeRedPak(SpUtil.getToken(HongBaoInfoActivity.this), rpId + "");
                            }
                        }).start();
                    } else {
                        topbar_tv_left.setText(count + "秒");
                        tv_qianbao.setText("倒计时结束后，获得红包");
                        count--;
                        handler.postDelayed(this, 1000);
                    }
                }
            };
        }
        // Drops any pending chain so a resume never runs two countdowns at once. count is not
        // reset, so a paused countdown continues where it stopped; below 0 the packet has been
        // requested already.
        handler.removeCallbacksAndMessages(null);
        if (count >= 0) {
            handler.postDelayed(timerRun, 1000);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removes pending ticks so no countdown step runs while the screen is paused; count keeps
        // its value.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Seconds left in the countdown; it becomes -1 once the request has been sent.
     */
    private int count = 5;
    /**
     * Main-thread handler that carries the countdown steps, so they may touch views.
     */
    private Handler handler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("Page01 -->onKeyDown: keyCode: " + keyCode);

        // Back and home presses are consumed and answered with a toast that points to the top-left
        // close label; other keys get the default handling.
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            Toast.makeText(getApplicationContext(), "请点击左上角关闭", Toast.LENGTH_LONG).show();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    List<View> views;

    private Badp badp;
    /**
     * Shared Glide options for the grid images, set up in the Badp constructor.
     */
    RequestOptions options = new RequestOptions();

    /**
     * Grid adapter over its own list of image URLs; only getCount and getView feed the grid, while
     * getItem and getItemId return fixed values.
     */
    class Badp extends BaseAdapter {
        List<String> mImages = new ArrayList<>();

        public Badp() {
            // Configures the shared options for no transformation, no animation and a center crop.
            options.dontTransform().dontAnimate().centerCrop();
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item layout and loads the URL at this position into its
            // rounded image view with the shared options.
            View view = LayoutInflater.from(HongBaoInfoActivity.this).inflate(R.layout.hongbao_item_imge, null);
            RoundCornerImageView image = view.findViewById(R.id.image);
            String s = mImages.get(position);

            Glide.with(view)
                    .load(s)
                    .apply(options)
                    .into(image);
            return view;
        }

        /**
         * Copies the given URLs into the adapter's list, replacing any earlier ones, and refreshes
         * the grid.
         */
        public void setdata(List<String> images) {
            mImages.clear();
            mImages.addAll(images);
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's live internal list, not a copy.
         */
        public List<String> getdata() {
            return mImages;
        }

    }


}
