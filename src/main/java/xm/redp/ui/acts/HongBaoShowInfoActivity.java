/*
 * Shows the details of one red packet whose id arrives in the "hongbaoid" intent extra. onCreate
 * binds the views, registers the activity with EventBus and starts a background thread that calls
 * BlockUtil.getRpDetail with the stored token and that id. getDetails receives RedPakDetail events
 * on the main thread and fills the logo, name, amount, counts, message text and the image grid.
 * takeRedp handles TakeRedPak events: it shows the amount, sends the user to WxLoginActivity on
 * code 9, or shows a failure message. The EventBus registration made in onCreate is paired with
 * unregistering in onDestroy.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

public class HongBaoShowInfoActivity extends AppCompatActivity {

    private ImageView iv_hongbao_logo, topbar_iv_back;
    private TextView tv_guangbo_tell, tv_hongbao_name, tv_hongbao_gu, tv_qianbao, tv_hongbao_money,tv_hongbao_money_tip;
    private TextView tv_lingquren_num, tv_liuyan_num, tv_tell_content;
    private GridViewInScrollView gv_guangbo_images;
    private ImageAdapter imageAdapter;

    private List<String> images;
    private AlertDialog hbimagdialog;
    private PagerDialog pagerDialog;
    private TextView topbar_tv_left;


    /**
     * Id of the red packet from the "hongbaoid" extra; it stays 0 when the extras bundle is null
     * (the exception is swallowed), and getLong also yields 0 when the key is absent.
     */
    private long rpId;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_new_hongbaoinfo);


        topbar_tv_left = findViewById(R.id.topbar_tv_left);
        // The left text starts visible; takeRedp later hides it and shows the back icon in its
        // place.
        topbar_tv_left.setVisibility(View.VISIBLE);


        TextView topbar_tv_title = findViewById(R.id.topbar_tv_title);
        topbar_tv_title.setText("红包详情");

        topbar_iv_back = findViewById(R.id.topbar_iv_back);
        topbar_iv_back.setImageResource(R.mipmap.ic_back_white);
        topbar_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        try {
            Bundle bundle = getIntent().getExtras();
            rpId = bundle.getLong("hongbaoid");
        } catch (Exception e) {
        }

        // Registration comes before the request thread below is started, so the subscriber already
        // exists when a detail response could be posted.
        EventBus.getDefault().register(this);
        View headimg_1 = findViewById(R.id.headimg_1);
        View headimg_2 = findViewById(R.id.headimg_2);
        View headimg_3 = findViewById(R.id.headimg_3);
        View headimg_4 = findViewById(R.id.headimg_4);
        View headimg_5 = findViewById(R.id.headimg_5);
        View headimg_6 = findViewById(R.id.headimg_6);
        // Collects the six head-image views in their layout order.
        views = new ArrayList<>();
        views.add(headimg_1);
        views.add(headimg_2);
        views.add(headimg_3);
        views.add(headimg_4);
        views.add(headimg_5);
        views.add(headimg_6);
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
        imageAdapter = new ImageAdapter();
        gv_guangbo_images.setAdapter(imageAdapter);

        // The network call runs off the main thread; the id is passed as text, so an rpId of 42
        // becomes "42".
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getRpDetail(SpUtil.getToken(HongBaoShowInfoActivity.this),rpId+"");

            }
        }).start();

        // Opens the drag photo viewer at the tapped position i with the adapter's current url
        // list; the long-click listener receives the same list.
        gv_guangbo_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<String> itemUrls = imageAdapter.getdata();
                DragUtils.goToDragPhotoView(HongBaoShowInfoActivity.this, view, itemUrls, i, new ImageLoaderListener(), new LongClickImageListener(itemUrls));


            }
        });

    }


    /**
     * Only a response with code 1 and non-null data changes the screen; any other code or a null
     * response is ignored without feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDetails(RedPakDetail redPakDetail) {
        if (redPakDetail != null) {
            Long code = redPakDetail.getCode();
            if (code == 1) {
                Data data = redPakDetail.getData();
                if (data != null) {
                    String headimg = data.getHeadimg();
                    Glide
                            .with(this)
                            .load(headimg)
                            .into(iv_hongbao_logo);
                    String name = data.getName();
                    // Concatenating with an empty string turns any value into text, so a null name
                    // is shown as "null".
                    tv_hongbao_name.setText(name+"");
                    tv_hongbao_money.setText(data.getMoney()+"");



                    images = data.getImages();

                    // A null image list leaves the grid as it was; otherwise setdata copies the
                    // urls into the adapter.
                    if (images != null) {
                        imageAdapter.setdata(images);
                        imageAdapter.notifyDataSetChanged();
                    }
                    Long lingqucount = data.getNumber();
                    // The receiver count is wrapped in fixed text, e.g. a count of 5 gives "...5"
                    // followed by the suffix.
                    tv_lingquren_num.setText("..."+lingqucount+
                            "人领取");


                    // laudNum is shown as a parsed number: null or empty gives "0", "007" gives
                    // "7", and a non-numeric value such as "abc" throws NumberFormatException,
                    // which is caught and also gives "0".
                    try {
                        String laudNum = data.getLaudNum();
                        if (TextUtils.isEmpty(laudNum))
                            tv_liuyan_num.setText("0");
                        else {

                            long laudCount = Long.parseLong(laudNum.toString());
                            tv_liuyan_num.setText(""+laudCount+"");
                        }
                    }catch (Exception e){
                        tv_liuyan_num.setText("0");
                    }


                    String content = data.getContent();
                    tv_tell_content.setText(""+content);

                    int is_sys = data.getIs_sys();
                    // A value of 1 selects the system prefix and 0 the user prefix; any other
                    // value leaves tv_guangbo_tell with its previous text.
                    switch (is_sys) {
                        case 1:
                            tv_guangbo_tell.setText("系统对大家说：");
                            break;
                        case 0:
                            tv_guangbo_tell.setText("商圈用户对大家说：");
                            break;
                    }
                }
            }

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismiss(MessagEvent messagEvent) {
        // Any MessagEvent closes the pager dialog, but only when it exists and is currently
        // showing.
        if (pagerDialog != null && pagerDialog.isShowing()) {
            pagerDialog.dismiss();
        }
    }



    List<View> views;
    /**
     * The back icon swap and the CloseHB post happen before the result is checked, so they run for
     * success, failure and a null event alike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeRedp(TakeRedPak takeRedPak) {
        topbar_iv_back.setVisibility(View.VISIBLE);
        topbar_tv_left.setVisibility(View.GONE);
        EventBus.getDefault().post(new CloseHB());
        if (takeRedPak == null) {
            Toast.makeText(this, "未抢到红包", Toast.LENGTH_SHORT).show();
        } else {

            Long code = takeRedPak.getCode();
            if (code == 1) {
                xm.redp.ui.netbean.takerp.Data data = takeRedPak.getData();
                Double money = data.getMoney();
                // The amount is shown exactly as Double prints it, e.g. 1.5 gives "1.5".
                tv_hongbao_money.setText(money+"");
                tv_hongbao_money_tip.setText("元");

                    tv_qianbao.setText("已存入钱包");



            } else if (code == 9) {
                //登录失效,需要重新登录
                SpUtil.savaToken(this, "");
                Toast.makeText(this, "登录失效，请从新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, WxLoginActivity.class));
                EventBus.getDefault().post(new CloseMain());
                this.finish();
            }else {
                tv_qianbao.setText("获取失败");
                Toast.makeText(this, takeRedPak.getMsg()+"", Toast.LENGTH_SHORT).show();
                // On any other code the server message is shown and ReFMapPage_rps is posted.
                EventBus.getDefault().post(new ReFMapPage_rps());

            }
        }

    }

    /**
     * Keeps its own list of image urls; getItem returns null and getItemId returns 0, so the
     * grid's click handler reads the urls through getdata instead.
     */
    class ImageAdapter extends BaseAdapter {
        List<String> mImages;

        public ImageAdapter() {
            mImages = new ArrayList<>();


            // Field initializers run before the constructor body, so options is already created
            // here even though it is declared below.
            options.dontTransform().dontAnimate().centerCrop();
        }

        RequestOptions options = new RequestOptions();

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is not reused; a null
            // parent means the row's root layout parameters are not applied.
            View mview = LayoutInflater.from(HongBaoShowInfoActivity.this).inflate(R.layout.hongbao_item_imge, null);
            RoundCornerImageView iv_hb_image_logo = mview.findViewById(R.id.image);
            String url = mImages.get(i);
            Glide
                    .with(mview)
                    .load(url)
                    .apply(options)
                    .into(iv_hb_image_logo);
            return mview;
        }

        /**
         * Copies the urls, so later changes to the caller's list do not reach the adapter; the
         * argument must not be null because addAll would throw.
         */
        public void setdata(List<String> mimages) {
            mImages.clear();
            mImages.addAll(mimages);
            notifyDataSetChanged();
        }

        public List<String> getdata() {
            // Returns the internal list itself, so callers see every later setdata change.
            return mImages;
        }
    }

}
