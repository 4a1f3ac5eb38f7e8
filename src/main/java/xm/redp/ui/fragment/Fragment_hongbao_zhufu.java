/*
 * Runs a red-packet publishing screen. The user enters a total amount, a packet count and a
 * message, picks a range, and may attach pictures, then pays. Publishing uploads the pictures one
 * at a time to Qiniu, joins their URLs, asks for a payment method, submits the packet through
 * BlockUtil, and then requests payment details for the order that comes back. Server replies and
 * payment results return as EventBus events handled on the main thread, so the fragment stays
 * registered while its view exists. Form text, the chosen range and pay_type are kept in fields
 * because later steps on worker threads and in event handlers read them.
 */
package xm.redp.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.maidian.czsm.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import ui.FullyGridLayoutManager;
import ui.GridImageAdapter;

import xm.redp.ui.netbean.HongBaoZhifuOk;
import xm.redp.ui.netbean.PayResult;
import xm.redp.ui.netbean.WxPayFail;
import xm.redp.ui.netbean.WxPaySuss;
import xm.redp.ui.netbean.applyrp.Apply;
import xm.redp.ui.netbean.applyrp.Data;
import xm.redp.ui.netbean.fahongbaopay.AppluHongbaoData;
import xm.redp.ui.netbean.fahongbaopay.ali.Hongbao_ali;
import xm.redp.ui.netbean.fahongbaopay.last.Hongbao_last;
import xm.redp.ui.netbean.fahongbaopay.wx.Hongbao_wx;
import xm.redp.ui.netbean.fahongbaopay.wx.wechat;
import xm.redp.ui.netbean.qiniuup.PicEventObj;
import xm.redp.ui.netbean.qiniuup.QiniuPic;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class Fragment_hongbao_zhufu extends Fragment {

    private View btn_diamond_ok;
    private EditText et_tip;
    private AlertDialog dialog;
    private AlertDialog dialog_pay;
    private TextView tv_fanwei;
    private String fanweiValue = "1";
    private EditText et_zongjine;
    private EditText et_hongbaogeshu;
    /**
     * Snapshots of the form taken when publish is tapped. The amount is reused in first() to
     * request payment details, and tip, amount and count are all sent to applyRedPak.
     */
    private String s_et_zongjine;
    private String s_et_hongbaogeshu;
    private String s_et_tip;
    /**
     * Upload results for the current publish, in upload order. shangchuanTuPian clears it, and
     * imagHandle compares its size with selectList to decide whether another upload is needed.
     */
    private ArrayList<PicEventObj> picEventObjs;
    /**
     * Numeric payment method taken from pay_value in the pay dialog. first() reads it later on a
     * worker thread when it asks for payment details.
     */
    int pay_type;


    /**
     * Handles the server reply to applyRedPak. Code 1 means the packet was created: the message is
     * shown, and the order number from its data is sent to getPayDetail2Others with the entered
     * amount and pay_type, and that reply arrives in paydetail. Any other code shows the server
     * message and closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void first(final Apply apply) {
        if (apply != null && apply.getCode() == 1) {

            String msg = apply.getMsg();
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
            final Data data = apply.getData();

            // The network call runs on its own thread because this subscriber is delivered on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String orderNo = data.getOrderNo();

                    Jlog.Log("pay_type = " + pay_type);

                    //发红包接口返回后，调用发起支付接口
                    BlockUtil.getPayDetail2Others(SpUtil.getToken(getActivity()), "1", orderNo, s_et_zongjine, "" + pay_type);

                }
            }).start();


        } else {
            try {
                String msg = apply.getMsg();
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Dispatches the payment-detail reply by its concrete type. A code other than 1 ends the flow
     * with the server message. A WeChat reply starts WeChat payment with its order block, and an
     * Alipay reply starts Alipay with its order string. A balance reply is already settled, so it
     * shows the message and posts WxPaySuss to finish the same way as a successful payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paydetail(AppluHongbaoData appluHongbaoData) {

        Jlog.Log("test     " + appluHongbaoData);
        if (appluHongbaoData.getCode() != 1) {

            String msg = appluHongbaoData.getMsg();
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }

        if (Hongbao_wx.class.isInstance(appluHongbaoData)) {
            Hongbao_wx data = (Hongbao_wx) appluHongbaoData;
            // getData() on the cast reply gives the WeChat order block. A null block skips the
            // payment call.
            wechat wechat = data.getData().getWechat();
            if (wechat != null) {
                Jlog.Log(wechat.toString());
                pay_wx(wechat);
            }

        } else if (Hongbao_ali.class.isInstance(appluHongbaoData)) {

            Hongbao_ali data = (Hongbao_ali) appluHongbaoData;
            String alipay = data.getData().getAlipay();
            if (!TextUtils.isEmpty(alipay)) {
                pay_ali(alipay);
            }

        } else if (Hongbao_last.class.isInstance(appluHongbaoData)) {

            String msg = appluHongbaoData.getMsg();
            Toast.makeText(getActivity(), "余额支付：" + msg, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new WxPaySuss());
        }

    }


    /**
     * Lets worker threads, such as the Alipay thread and the upload callback, show a toast by
     * posting it to the activity's UI thread.
     */
    public void msg(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. The returned
     * resultStatus picks the toast text. Only 9000 posts WxPaySuss; every other status, including
     * ones not listed, posts WxPayFail.
     */
    private void pay_ali(final String aliStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(aliStr, true);
                String resultStatus = result.get("resultStatus");
                if (resultStatus.equals("9000")) {
                    msg("支付宝支付成功");
                    EventBus.getDefault().post(new WxPaySuss());

                } else if (resultStatus.equals("6001")) {
                    msg("支付宝支付失败，用户中途取消");
                    EventBus.getDefault().post(new WxPayFail());
                } else if (resultStatus.equals("6002")) {
                    msg("支付宝支付失败，网络连接出错");
                    EventBus.getDefault().post(new WxPayFail());
                } else if (resultStatus.equals("6004")) {
                    msg("支付结果未知，请稍后查询");
                    EventBus.getDefault().post(new WxPayFail());
                } else {
                    msg("支付结果失败，位置错误");
                    EventBus.getDefault().post(new WxPayFail());
                }

            }
        }).start();


    }


    /**
     * Created again on each WeChat payment in pay_wx.
     */
    private IWXAPI api;

    /**
     * Copies each server-supplied field of the prepay order into a PayReq and hands it to the
     * WeChat SDK. The boolean returned by sendReq is only logged, and no payment result is read
     * here.
     */
    private void pay_wx(wechat wechat) {


        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");

        PayReq req = new PayReq();

        req.appId = wechat.getAppid();
        req.partnerId = wechat.getPartnerid();
        req.prepayId = wechat.getPrepayid();
        req.nonceStr = wechat.getNoncestr();
        req.timeStamp = wechat.getTimestamp();
        req.packageValue = wechat.getPackage();
        req.sign = wechat.getSign();
        String extra = "示例应用";
        req.extData = extra;

        Toast.makeText(getActivity(), "正在调起支付", Toast.LENGTH_SHORT).show();

        // 调用微信支付sdk支付方法
        boolean b = api.sendReq(req);
        Jlog.Log("" + b);
    }

    /**
     * Last step of a payment. It closes the loading dialog for any PayResult and, only for
     * WxPaySuss, posts HongBaoZhifuOk to other listeners. With EventBus's default event
     * inheritance, PayResult subtypes posted here, such as WxPaySuss, are delivered to this
     * method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payBack(PayResult result) {
        dismissLoadingDialog();

        if (result instanceof WxPaySuss) {
            //成功
            EventBus.getDefault().post(new HongBaoZhifuOk());


        }
    }


    private RecyclerView mRecyclerView;

    private GridImageAdapter adapter;
    /**
     * Pictures currently chosen. The adapter is given this list through setList, and uploads
     * follow its order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    private HashMap<String, PicEventObj> hashMap = new HashMap<>();

    /**
     * Bound to the looper of the thread that constructs the fragment, it paces the sequential
     * upload. Each successful upload sends message 10086. Once picEventObjs has as many entries as
     * selectList, every picture is done, so the URLs are joined and the pay dialog opens;
     * otherwise uploadPic sends the picture at indexPic.
     */
    Handler imagHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 10086) {
                if (picEventObjs.size() == selectList.size()) {
                    //有效的图片长度
                    StringBuilder stringBuilder = new StringBuilder();
                    // Puts a comma before every entry except the first and appends domain plus
                    // key. With domain D and keys a, b, c this gives Da,Db,Dc.
                    for (int i = 0; i < picEventObjs.size(); i++) {
                        if (i > 0 && i < picEventObjs.size()) {
                            stringBuilder.append(",");
                        }
                        PicEventObj picEventObj = picEventObjs.get(i);
                        QiniuPic qiniuPic = picEventObj.getQiniuPic();
                        String key = qiniuPic.getKey();
                        stringBuilder.append(SpUtil.getQiniuDoMain(getActivity()) + key);
                    }



                    showSingleListDialog_pay(stringBuilder.toString());
                } else {
                    uploadPic();

                }
            }
        }
    };


    private PopupWindow pop;

    public static final int CAMERA_REQUEST_CODE = 0;
    public static final int GALLERY_REQUEST_CODE = 1;

    private Uri imageUri;
    private String mTempPhotoPath;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wires the form: the range label opens the range dialog, the publish button validates and
        // starts uploading, and initWidget sets up the picture grid.
        View inflate = inflater.inflate(R.layout.fragment_fazhufu, container, false);

        // Subscriptions stay active from view creation until onDestroyView, where they are removed.
        EventBus.getDefault().register(this);

        picEventObjs = new ArrayList<>();

        mRecyclerView = inflate.findViewById(R.id.recycler);
        et_tip = inflate.findViewById(R.id.et_tip);
        et_zongjine = inflate.findViewById(R.id.et_zongjine);
        et_hongbaogeshu = inflate.findViewById(R.id.et_hongbaogeshu);
        tv_fanwei = inflate.findViewById(R.id.tv_fanwei);
        tv_fanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleListDialog();
            }
        });



        btn_diamond_ok = inflate.findViewById(R.id.btn_diamond_ok);

        btn_diamond_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布

                s_et_zongjine = et_zongjine.getText().toString();
                s_et_hongbaogeshu = et_hongbaogeshu.getText().toString();
                String s_tv_fanwei = tv_fanwei.getText().toString();
                s_et_tip = et_tip.getText().toString();

                if (TextUtils.isEmpty(s_et_zongjine)) {
                    Toast.makeText(getActivity(), "请填入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The amount must be a whole number of at least 20: 19 is rejected and 20 passes.
                // The count and the message only have to be non-empty, and the range label is not
                // checked.
                int sZongjine = Integer.parseInt(s_et_zongjine);
                if (sZongjine < 20) {
                    Toast.makeText(getActivity(), "金额不能小于20元", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(s_et_hongbaogeshu)) {
                    Toast.makeText(getActivity(), "请分配最大红包数", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(s_et_tip)) {
                    Toast.makeText(getActivity(), "请说些什么", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Starts the chain: upload, pay dialog, applyRedPak, first, paydetail, then
                // payBack.
                shangchuanTuPian();
            }
        });

        initWidget();
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Merges picker results into selectList. If the pictures already held plus the new ones exceed
     * 4, the old ones are dropped first. For example, 3 held plus 2 picked makes 5, so only the 2
     * new ones remain, while 2 plus 2 makes 4 and all are kept. A new pick is kept whole even on
     * its own above 4, so picking 6 leaves 6.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    hashMap.clear();
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

                    int i = list.size();
                    int l = selectList.size();
                    if ((l + i) > 4) {
                        selectList.clear();
                    }

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    selectList.addAll(list);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }


    }


    private AlertDialog alertDialog;

    /**
     * 单选按钮对话框
     */
    private int checkedItemId = -1;
    /**
     * Never reassigned, so the pay dialog opens each time with no choice marked; -1 tells
     * setSingleChoiceItems that none is checked.
     */
    private int checkedItemId_pay = -1;

    /**
     * fanwei_name and fanwei_value are parallel arrays read at the same index. checkedItemId keeps
     * the last choice marked when the dialog reopens. If nothing is ever chosen, fanweiValue stays
     * "1".
     */
    public void showSingleListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择红包范围");
        final String[] fanweiValues = getResources().getStringArray(R.array.fanwei_value);
        final String[] fanweiname = getResources().getStringArray(R.array.fanwei_name);
        builder.setSingleChoiceItems(R.array.fanwei_name, checkedItemId, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkedItemId = which;

                tv_fanwei.setText(fanweiname[which]);
                fanweiValue = fanweiValues[which];
                dialog.dismiss();

            }
        });
        dialog = builder.create();

        dialog.show();
    }


    /**
     * Receives the comma-joined picture URLs, or an empty string when there are none. Choosing a
     * method stores pay_type, submits the packet with the saved form values and location on a
     * worker thread, and shows the loading dialog; the reply comes back through first().
     */
    public void showSingleListDialog_pay(final String image) {
        dismissLoadingDialog();
        Jlog.Log(image);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择支付方式");
        String[] pay_name = getResources().getStringArray(R.array.pay_name);
        final String[] pay_value = getResources().getStringArray(R.array.pay_value);
        builder.setSingleChoiceItems(R.array.pay_name, checkedItemId_pay, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pay_type = Integer.parseInt(pay_value[which]);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String std = "";
                        // std tells the server whether pictures are attached: "image" for a string
                        // of two or more characters, and empty otherwise.
                        if ("".equals(image) || image == null || image.length() < 2) {

                        } else {
                            std = "image";
                        }

                        BlockUtil.applyRedPak(SpUtil.getToken(getActivity()), "" + image, s_et_tip, s_et_zongjine, s_et_hongbaogeshu, std, "" + fanweiValue, "" + SpUtil.getLocationLat(getActivity()), "" + SpUtil.getLocationLnt(getActivity()));
                    }
                }).start();
                // The loading dialog stays until first or paydetail fails or payBack runs.
                showLoadingDialog();
                dialog_pay.dismiss();
            }
        });
        dialog_pay = builder.create();
        dialog_pay.show();
    }

    /**
     * Resets the upload state so each publish starts at the first picture with an empty result
     * list. Without pictures it posts an empty PicEventObj, which updatePic receives on the main
     * thread to open the pay dialog with no images.
     */
    private void shangchuanTuPian() {
        showLoadingDialog();
        //上传图片
        picEventObjs.clear();
        indexPic = 0;

        if (selectList != null && selectList.size() >= 1) {

            uploadPic();

        } else {
            PicEventObj picEventObj = new PicEventObj(null, false);
            //无图片
            EventBus.getDefault().post(picEventObj);


        }

    }


    /**
     * Uploads the picture at indexPic to Qiniu with the stored upload token and a null key. The
     * stored key is then read from the JSON response, which is parsed into QiniuPic. Only one
     * picture is uploaded at a time, and imagHandle starts the next after a success.
     */
    private void uploadPic() {
        final String qiniuToken = SpUtil.getQiniuToken(getActivity());

        final String path = selectList.get(indexPic).getPath();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new UploadManager is built for each upload from the shared config.
                UploadManager uploadManager = new UploadManager(config);
                Jlog.Log("UploadManager = " + path);
                uploadManager.put(new File(path), null, qiniuToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                        Jlog.Log("ResponseInfo = " + respInfo.toString());
                        Jlog.Log("JSONObject = " + jsonData);
                        boolean b = respInfo.isOK();
                        Jlog.Log("respInfo.isOK = " + b);


                        // On success, the parsed response is added to picEventObjs before the
                        // message is sent, so the handler sees the new size. A failed upload adds
                        // an entry and sends no message, so no further upload or pay dialog
                        // follows; it closes the spinner and tells the user instead.
                        if (b) {
                            // The index advances before the message is sent, so imagHandle moves
                            // on to the next picture.
                            indexPic = indexPic + 1;
                            Gson gson = new Gson();
                            QiniuPic qiniuPic = gson.fromJson(jsonData.toString(), QiniuPic.class);
                            PicEventObj picEventObj = new PicEventObj(qiniuPic, b);
                            picEventObjs.add(picEventObj);


                            imagHandle.sendEmptyMessage(10086);
                        } else {
                            PicEventObj picEventObj = new PicEventObj(null, b);
                            picEventObjs.add(picEventObj);
                            dismissLoadingDialog();
                            msg("图片上传失败，请重试");
                        }
                    }
                }, null);
            }
        }).start();
    }

    /**
     * Shared by every upload. Connect and response timeouts are 60 each. The system property
     * redp.qiniu.up (host:port) replaces the upload zone, e.g. with a local stand-in.
     */
    private Configuration config = new Configuration.Builder()
            .zone(System.getProperty("redp.qiniu.up") == null ? FixedZone.zone2 : new FixedZone(new String[]{System.getProperty("redp.qiniu.up")}))
            .connectTimeout(60)
            .responseTimeout(60).build();

    /**
     * Position in selectList of the next picture to upload. It is reset to 0 for each publish and
     * advanced only on success.
     */
    private int indexPic = 0;

    /**
     * Opens the pay dialog from whatever picEventObjs holds, joining domain plus key with commas
     * as imagHandle does. After shangchuanTuPian's no-picture post the list has just been cleared,
     * so an empty string is passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePic(PicEventObj picEventObj) {
        dismissLoadingDialog();
        if (picEventObjs.size() > 0) {
            //有效的图片长度
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < picEventObjs.size(); i++) {
                if (i > 0 && i < picEventObjs.size()) {
                    stringBuilder.append(",");
                }
                PicEventObj picEventObj1 = picEventObjs.get(i);
                QiniuPic qiniuPic = picEventObj1.getQiniuPic();
                String key = qiniuPic.getKey();
                stringBuilder.append(SpUtil.getQiniuDoMain(getActivity()) + key);
            }

            showSingleListDialog_pay(stringBuilder.toString());

        } else {
//            无图片
            showSingleListDialog_pay("");
        }
    }


    /**
     * Shows a blocking spinner. It cannot be cancelled, touches outside are ignored, and the key
     * listener consumes Back and Search. The custom layout is set after show(), so it replaces the
     * content the AlertDialog builds when first shown. Each call stores a new dialog in
     * alertDialog, and dismissLoadingDialog closes only the stored one.
     */
    public void showLoadingDialog() {


        alertDialog = new AlertDialog.Builder(getActivity()).create();
        //此处使用一个自定义的透明背景的dialog
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());//必须设置才能自定义大小
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {//处理search
                    //按下search按钮时的操作
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);


    }

    /**
     * Does nothing when no loading dialog exists or it is already hidden, so each failure path can
     * call it.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing())

            alertDialog.dismiss();

    }


    /**
     * 显示底部菜单
     */
    private void showPop() {
        // Bottom menu for album, camera or cancel. The activity window is dimmed to half opacity
        // while the menu shows and returns to full opacity on dismiss. Tapping any item closes the
        // menu after acting, and both picker routes report back through onActivityResult with
        // CHOOSE_REQUEST.
        View bottomView = View.inflate(getActivity(), R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_album:
                        PictureSelector.create(Fragment_hongbao_zhufu.this)
                                .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(9)// 最大图片选择数量
                                .minSelectNum(1)// 最小选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(Fragment_hongbao_zhufu.this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(PictureConfig.CHOOSE_REQUEST);


                        break;
                    default:
                        break;
                }

                closePopupWindow();
            }
        };

        mAlbum.setOnClickListener(itemsOnClick);
        mCamera.setOnClickListener(itemsOnClick);
        mCancel.setOnClickListener(itemsOnClick);
    }

    /**
     * 关闭popWindow
     */
    public void closePopupWindow() {
        // Clearing pop after dismiss makes the next showPop build a new window.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }


    /**
     * 添加图片回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showPop();

        }

    };

    /**
     * init Widget
     */
    private void initWidget() {
        // Three-column grid of chosen pictures. The adapter limits selection to 9, and its
        // add-picture callback opens showPop.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getActivity(), onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a picture picks a previewer from the type pictureToVideo derives from
                // its picture type; any value other than 1, 2 or 3 does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(Fragment_hongbao_zhufu.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(Fragment_hongbao_zhufu.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(Fragment_hongbao_zhufu.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }
}
