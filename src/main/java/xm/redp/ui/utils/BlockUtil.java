/*
 * Wraps the app's backend endpoints in static methods. Each method builds an address from urlMain
 * plus a path constant, hands it to OkHttpUtils with the caller's token, and returns void. Results
 * come back only through the default EventBus: the callback parses the body with Gson into a
 * response class and posts it, so a screen gets its data by subscribing to that class. Every
 * onFailure posts an ErrEvent with the exception text. Parse failures vary by method: an ErrEvent,
 * an ErrorMsg with the address and raw body, a freshly built response object, or no event at all.
 * getURLimage is the one method that returns a value, downloading an image on the calling thread.
 */
package xm.redp.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xm.redp.ui.netbean.ad.AdUrl;
import xm.redp.ui.netbean.applyrp.Apply;
import xm.redp.ui.netbean.bindaa.AlypAyaccount;
import xm.redp.ui.netbean.caizuanfenhong.CaiZuanFenHong;
import xm.redp.ui.netbean.cityloadinfo.CityMaster;
import xm.redp.ui.netbean.cityloadinfo.CityMaster2;
import xm.redp.ui.netbean.cmad.CityMasterAd;
import xm.redp.ui.netbean.czrule.CzRule;
import xm.redp.ui.netbean.dialogapp.DialogApp;
import xm.redp.ui.netbean.draw.UserWithDrow;
import xm.redp.ui.netbean.err.ErrorMsg;
import xm.redp.ui.netbean.fahongbaopay.ali.Hongbao_ali;
import xm.redp.ui.netbean.fahongbaopay.last.Hongbao_last;
import xm.redp.ui.netbean.fahongbaopay.wx.Hongbao_wx;
import xm.redp.ui.netbean.firstpage.FirstPagInfo;
import xm.redp.ui.netbean.getrpdetail.RedPakDetail;
import xm.redp.ui.netbean.h5shareinfo.Share;
import xm.redp.ui.netbean.inviteed.InviteGoonFail;
import xm.redp.ui.netbean.invtoplist.InvTop;
import xm.redp.ui.netbean.jiaoyidating.TradingHall;
import xm.redp.ui.netbean.lordchart.LordChart;
import xm.redp.ui.netbean.lordrecord.LordRecord;
import xm.redp.ui.netbean.lucky.LordLucky;
import xm.redp.ui.netbean.myinvlist.MyInvList;
import xm.redp.ui.netbean.mylordbuylist.MyLordBuyList;
import xm.redp.ui.netbean.mylordhas.HadLordOfMine;
import xm.redp.ui.netbean.mylordlist.MyLordList;
import xm.redp.ui.netbean.mylordsell.SellLordOfMine;
import xm.redp.ui.netbean.nodenode.Node;
import xm.redp.ui.netbean.postdata2third.ali.PostData_ali;
import xm.redp.ui.netbean.postdata2third.last.PostData_last;
import xm.redp.ui.netbean.postdata2third.wx.PostData_wx;
import xm.redp.ui.netbean.qiniu.QiNiu;
import xm.redp.ui.netbean.recive.RPreciveInfo;
import xm.redp.ui.netbean.rplist.RpListGson;
import xm.redp.ui.netbean.send.RPsendist;
import xm.redp.ui.netbean.sheng.Sheng;
import xm.redp.ui.netbean.shi.Shi;
import xm.redp.ui.netbean.sms.SmsCode;
import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.netbean.tixianmingxi.TxMingXi;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.netbean.version.AppVersion;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.netbean.wxlogin.WxLoginGson;
import xm.redp.ui.netbean.xian.Xian;
import xm.redp.ui.netbean.zuanlist.ZuanList;
import xm.redp.ui.netbean.zuanlog.ZuanLog;
import xm.redp.ui.vm.ErrEvent;

/**
 * Every member is static and every field is a final String, so the class keeps no mutable state
 * between calls; concurrent requests share only these constants and the default EventBus.
 */
public class BlockUtil {

    /**
     * Passed as the last argument of the five-argument OkHttpUtils.post, next to the token; only
     * wxLogin uses the three-argument post, which takes neither.
     */
    public static final String http_head_content_Type = "application/x-www-form-urlencoded";


    /**
     * Evaluated once, when the class is initialised: the system property redp.api.url if set,
     * otherwise the built-in address. Setting the property after that has no effect on any
     * request, because each method reads this field rather than the property.
     */
    public static final String urlMain = System.getProperty("redp.api.url", "https://www.api-server.example/");

    /**
     * Concatenated from urlMain during class initialisation, so it uses the same base address as
     * every request.
     */
    public static final String huodong = urlMain + "/activity";//活动页


    /**
     * Only builds and returns the notice-list address; it sends nothing and posts no event.
     */
    public static String getNotice() {
        StringBuffer url = new StringBuffer().append(
                urlMain)
                .append("/notice/list");

        return url.toString();
    }

    //app 微信登录
    public static final String wxLogin = "/api/login/wechat";
    //微信登录
    public static void wxLogin(String code, String imei) {

        // This uses the three-argument post, so it sends neither a token nor the form content type,
        // unlike the other POST helpers here.
        OkHttpUtils.Param p = new OkHttpUtils.Param();
        // The list carries exactly two pairs, code first and imei second, in the order they are
        // added below.
        p.key = "code";
        p.value = code;

        OkHttpUtils.Param p2 = new OkHttpUtils.Param();
        p2.key = "imei";
        p2.value = imei;

        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(p);
        params.add(p2);

        // The wxLogin path field and this method share a name, which Java allows because one is a
        // field and the other a method.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(wxLogin);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The raw body goes to Jlog.Log before parsing, so it is passed there whether or
                // not it parses.
                Jlog.Log(response);
                // Each callback creates its own Gson; no Gson instance is shared between requests.
                Gson gson = new Gson();
                try {
                    // Gson throws when the body is not JSON that fits WxLoginGson. The catch turns
                    // that into an ErrEvent, so a WxLoginGson subscriber only ever receives a
                    // parsed object.
                    WxLoginGson wxLoginGson = gson.fromJson(response, WxLoginGson.class);
                    EventBus.getDefault().post(wxLoginGson);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("微信登录失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // ErrEvent goes to every ErrEvent subscriber on the default bus, so a screen
                // listening for it also receives failures from any other request in flight.
                EventBus.getDefault().post(new ErrEvent("微信登录失败，错误：" + e.toString()));
            }
        };

        OkHttpUtils.post(url.toString(), callback, params);
    }

    //获取短信验证码
    public static final String postsmscode = "/api/sms/code";

    /**
     * Sends one form pair, mobile, with the caller's token. A parsed reply is posted as SmsCode. A
     * parse failure and a transport failure both become an ErrEvent, but with different texts, so
     * the message shows which path failed.
     */
    public static void postSmsCode(String token, String mobile) {

        OkHttpUtils.Param p = new OkHttpUtils.Param();
        p.key = "mobile";
        p.value = mobile;

        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(p);

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(postsmscode);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    SmsCode smsCode = gson.fromJson(response, SmsCode.class);
                    EventBus.getDefault().post(smsCode);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("短信验证码失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取验证失败失败，错误：" + e.toString()));
            }
        };

        // Five-argument post: address, callback, pairs, token, and the form media type from
        // http_head_content_Type.
        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }

    //邀请码信息
    public static final String inviteInfo = "/api/invite/info";

    //邀请好友列表
    public static final String userInvitelist = "/api/user/invitelist";

    //邀请排行榜
    public static final String inviteChart = "/api/invite/chart";

    //领主战图表
    public static final String lairdChart = "/api/laird/chart";

    //领主战列表
    public static final String lairdRecord = "/api/laird/record";


    //提现记录查询
    public static final String withdrawlist = "/api/user/withdrawlist";

    //领主交易大厅
    public static final String lairdTradinghall = "/api/laird/tradinghall";

    //区块节点信息
    public static final String blocknodeInfo = "/api/blocknode/info";

    //获取钻石分红
    public static final String czfh = "/api/zuan/receive";
    /**
     * POSTs with no form pairs, so the request is defined only by its path and the token. On a
     * successful transport a subscriber always receives a CaiZuanFenHong, even when the body does
     * not parse. It must inspect the object's contents to tell a real reply from the fallback.
     */
    public static void postCaiZuanFenHong(String token){

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(czfh);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postCaiZuanFenHong" + response);
                Gson gson = new Gson();
                try {
                    CaiZuanFenHong caiZuanFenHong = gson.fromJson(response, CaiZuanFenHong.class);
                    EventBus.getDefault().post(caiZuanFenHong);
                }catch (Exception e){
                    // The fallback is a freshly constructed CaiZuanFenHong, not an error event, so
                    // ErrEvent subscribers see nothing here.
                    EventBus.getDefault().post(new CaiZuanFenHong());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Only a transport failure reaches ErrEvent subscribers for this request.
                EventBus.getDefault().post(new ErrEvent("红包发送失败，错误：" + e.toString()));
            }
        };

        // An empty list, not null, is passed to post.
        List<OkHttpUtils.Param> params = new ArrayList<>();

        OkHttpUtils.post(url.toString(), callback, params,token,http_head_content_Type);
    }


    //获取钻石竞猜
    public static final String czRule = "/api/zuan/question";
    /**
     * A parse failure posts an ErrEvent, as a transport failure does.
     */
    public static void getcaizuanrule(String token){
        // Plain GET with no query; only the token accompanies the request.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(czRule);

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getcaizuanrule onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    CzRule czRule = gson.fromJson(response, CzRule.class);
                    EventBus.getDefault().post(czRule);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }


    //获取资金明细
    public static final String logMoney = "/api/log/money";
    /**
     * Builds a paged money-log query with page before type. For pageNo 3 and type 2 the path and
     * query are /api/log/money?page=3&type=2. The reply is parsed as TxMingXi, the same class
     * getTixianList posts. A TxMingXi subscriber therefore receives results from both methods and
     * must track which one it called.
     */
    public static void getMingXiList(String token, int type, long pageNo){
        String url = new StringBuffer().append(urlMain)
                .append(logMoney)
                .append("?page=").append(pageNo).append("&type=").append(type)
                .toString();
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getMingXiList onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    // Here a parse failure posts an ErrEvent; getTixianList, which shares this
                    // reply type, posts nothing in that case.
                    TxMingXi txMingXi = gson.fromJson(response, TxMingXi.class);
                        EventBus.getDefault().post(txMingXi);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url, callback, token);
    }

    public static final String logZuan= "/api/log/zuan";
    //获取提现明细
    public static void getTixianList(String token, long pageNo){
        // Uses the withdrawlist path with page as the only parameter; for pageNo 1 the query is
        // ?page=1.
        String url = new StringBuffer().append(urlMain)
                .append(withdrawlist)
                .append("?page=").append(pageNo)
                .toString();
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getTixianList onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    // If the body does not parse, the empty catch posts no event, so a subscriber
                    // waiting for TxMingXi gets no signal; only a transport failure produces an
                    // ErrEvent.
                    TxMingXi txMingXi = gson.fromJson(response, TxMingXi.class);
                    EventBus.getDefault().post(txMingXi);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url, callback, token);
    }

    public static final String getLuckyDetail = "/api/laird/lucky";
    /**
     * Requests the path held in the field of the same name, with no query parameters.
     */
    public static void getLuckyDetail(String token){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(getLuckyDetail);
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("lucky onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    // A parse failure is only printed as a stack trace, so in that case no event
                    // of any kind reaches subscribers.
                    LordLucky lordLucky = gson.fromJson(response, LordLucky.class);
                        EventBus.getDefault().post(lordLucky);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }

    public static void getShare(String token){
        // Reads the inviteInfo path and posts the reply as Share. Parse and transport failures
        // both become an ErrEvent with the same text, so the message alone does not show which
        // happened.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(inviteInfo);
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("invite onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    Share share = gson.fromJson(response, Share.class);
                    EventBus.getDefault().post(share);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }

    /**
     * Path used by the getRpDetail method of the same name, which appends ?id= to it.
     */
    public static final String getRpDetail = "/api/redbag/detail";

    /**
     * adCode is appended without URL encoding, so it must contain no characters that need
     * escaping. StringBuffer.append turns a null into the text "null".
     */
    public static void getshi(String token, String adCode){
        // shi is declared further down the class. A static final String with a constant value can
        // be used from any method, whatever its declaration order.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(shi).append("?").append("adcode=").append(adCode);
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getshi onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    // A body that does not parse is dropped without posting any event.
                    Shi v = gson.fromJson(response, Shi.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }
    /**
     * Fetches userBuylairdlist with no query and posts the reply as MyLordBuyList. The callback is
     * built before the address, which is harmless because nothing is sent until get runs.
     */
    public static void getMyLordBuyList(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getMyLordBuyList onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            MyLordBuyList myLordBuyList = gson.fromJson(response, MyLordBuyList.class);

                            EventBus.getDefault().post(myLordBuyList);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userBuylairdlist);

        OkHttpUtils.get(url.toString(), callback, token);


    }

    /**
     * cityCode is joined by string concatenation inside append. A value such as 310100 gives
     * ?city_code=310100, and a null cityCode is also written as the text null.
     */
    public static void getLordRecord(String token, String cityCode){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getLordRecord onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            LordRecord lordRecord = gson.fromJson(response, LordRecord.class);

                            EventBus.getDefault().post(lordRecord);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(lairdRecord)
                .append("?city_code=" + cityCode);

                OkHttpUtils.get(url.toString(), callback, token);
    }

    /**
     * Paged chart request with page as the only parameter. pageNo is concatenated as a decimal
     * long, so 0 or a negative value is sent as given.
     */
    public static void getPaihangbang(String token, long pageNo){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getPaihangbang onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            LordChart lordChart = gson.fromJson(response, LordChart.class);

                            EventBus.getDefault().post(lordChart);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(lairdChart)
                .append("?page=" + pageNo);

        OkHttpUtils.get(url.toString(), callback, token);
    }

    /**
     * No parameters; the reply is posted as Node, and a parse failure as an ErrEvent.
     */
    public static void getblocknodeInfo(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getblocknodeInfo onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            Node node = gson.fromJson(response, Node.class);

                            EventBus.getDefault().post(node);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(blocknodeInfo);

        OkHttpUtils.get(url.toString(), callback, token);
    }

    /**
     * Paged trading-hall list. On a parse failure it both prints the stack trace and posts an
     * ErrEvent.
     */
    public static void getlairdTradinghall(String token, long pageNo){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getlairdTradinghall onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            TradingHall tradingHall = gson.fromJson(response, TradingHall.class);

                            EventBus.getDefault().post(tradingHall);
                        }catch (Exception e){
                            e.printStackTrace();
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };


        StringBuffer url = new StringBuffer().append(urlMain)
                .append(lairdTradinghall)
                .append("?page=" + pageNo);

        OkHttpUtils.get(url.toString(), callback, token);

    }

    /**
     * Fetches userMylairdlist and posts the reply as MyLordList.
     */
    public static void getMyLordList(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getMyLordList onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            MyLordList myLordList = gson.fromJson(response, MyLordList.class);

                            EventBus.getDefault().post(myLordList);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userMylairdlist);

        OkHttpUtils.get(url.toString(), callback, token);

    }


    /**
     * Fetches userMylaird and posts the reply as HadLordOfMine. Its log line uses the same
     * getMyLordList prefix as getMyLordList and getSellMyLordList, so a log search on that prefix
     * matches all three requests.
     */
    public static void getMyLord(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getMyLordList onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            HadLordOfMine hadLordOfMine = gson.fromJson(response, HadLordOfMine.class);

                            EventBus.getDefault().post(hadLordOfMine);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userMylaird);

        OkHttpUtils.get(url.toString(), callback, token);

    }

    /**
     * Fetches userSelllairdlist and posts the reply as SellLordOfMine.
     */
    public static void getSellMyLordList(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getMyLordList onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            SellLordOfMine sellLordOfMine = gson.fromJson(response, SellLordOfMine.class);

                            EventBus.getDefault().post(sellLordOfMine);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userSelllairdlist);

        OkHttpUtils.get(url.toString(), callback, token);


    }




    //获取钻石列表
    public static final String zuanList = "/api/zuan/list";
    /**
     * No parameters. A body that does not parse posts no event; only a transport failure posts an
     * ErrEvent.
     */
    public static void getzuanlist(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getzuanlist onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            // The local zuanList in this block shadows the static path field of
                            // the same name. Inside the try, zuanList means the parsed object; the
                            // address below is built outside the callback, where it still means
                            // the path.
                            ZuanList zuanList = gson.fromJson(response, ZuanList.class);

                            EventBus.getDefault().post(zuanList);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(zuanList);

        OkHttpUtils.get(url.toString(), callback, token);


    }
    /**
     * Reads the logZuan path, declared beside getTixianList, and sends no page parameter. Parse
     * failures are silent.
     */
    public static void getlogzuan(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getlogzuan onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            ZuanLog zuanLog = gson.fromJson(response, ZuanLog.class);

                            EventBus.getDefault().post(zuanLog);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(logZuan);

        OkHttpUtils.get(url.toString(), callback, token);


    }

    /**
     * 获取邀请列表
     * @param token
     */
    public static void getMyInvList(String token, long pageNo){
        // Paged invite list; the query is ?page= followed by pageNo. Parse failures post no event.
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getMyInvList onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            MyInvList memberListGson = gson.fromJson(response, MyInvList.class);

                            EventBus.getDefault().post(memberListGson);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userInvitelist)
                .append("?page=" + pageNo);

        OkHttpUtils.get(url.toString(), callback, token);
    }

    /**
     * 获取邀请榜
     * @param token
     */
    public static void getinvtopList(String token, int type){
        // type is appended as an int, so type 1 gives /api/invite/chart?type=1.
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getinvtopList onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            InvTop top = gson.fromJson(response, InvTop.class);

                            EventBus.getDefault().post(top);
                        }catch (Exception e){
                            // A body that does not parse becomes a freshly constructed InvTop, so
                            // on a successful transport an InvTop subscriber always receives an
                            // object.
                            EventBus.getDefault().post(new InvTop());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                    }
                };
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(inviteChart).append("?type=").append(type);

        OkHttpUtils.get(url.toString(), callback, token);
    }

    public static final String logStrand = "/api/log/strand";
    //绑定支付宝
    public static final String bindalipay = "/api/user/bindalipay";

    /**
     * Sends two form fields, realname and alipay_account. A parse failure posts an ErrEvent.
     */
    public static void bindalipay(String token, String realname, String alipay_account){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(bindalipay);

        // The pairs are sent in the order realname, then alipay_account.
        OkHttpUtils.Param p_realname = new OkHttpUtils.Param();
        p_realname.key = "realname";
        p_realname.value = realname;

        OkHttpUtils.Param p_account = new OkHttpUtils.Param();
        p_account.key = "alipay_account";
        p_account.value = alipay_account;

        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(p_realname);
        params.add(p_account);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    AlypAyaccount alypAyaccount = gson.fromJson(response, AlypAyaccount.class);
                    EventBus.getDefault().post(alypAyaccount);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误：" + e.toString()));
            }
        };

        // Token and form media type go with the pairs, as in the other form posts of this class.
        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }

    /**
     * Path read by getCityInfo, which adds a city_code query.
     */
    public static final String cityLordInfo = "/api/laird/detail";
    public static final String userProfile = "/api/user/profile";
    /**
     * A body Gson cannot parse posts an ErrEvent, as a transport failure does.
     */
    public static void getUserProfile(String token){
        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getUserProfile onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            UserData v = gson.fromJson(response, UserData.class);

                            EventBus.getDefault().post(v);
                        }catch (Exception e){
                            EventBus.getDefault().post(new ErrEvent("获取用户信息失败，错误：" + e.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取用户信息失败，错误：" + e.toString()));
                    }
                };

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userProfile);

        OkHttpUtils.get(url.toString(), callback, token);
    }

    public static final String xian = "/api/area";
    /**
     * Builds the adcode query the same way getshi does, unencoded. A body that does not parse is
     * dropped without any event.
     */
    public static void getxian(String token, String adCode){

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(xian).append("?").append("adcode=").append(adCode);
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getxian onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    Xian v = gson.fromJson(response, Xian.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }


    /**
     * Province list with no parameters; the sheng path is declared further down. Parse failures
     * post nothing.
     */
    public static void getsheng(String token){

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(sheng);
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getsheng onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    Sheng s = gson.fromJson(response, Sheng.class);
                    EventBus.getDefault().post(s);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }


    /**
     * 获取首页信息
     * @param token
     */
    public static final String firstPinfo = "/api/index/info";

    /**
     * Coordinates are appended with StringBuffer.append(double), which uses Double.toString.
     * 121.47 is written as 121.47, but a magnitude below 0.001, such as 0.0001, is written as
     * 1.0E-4.
     */
    public static void getFirstPageInfo(String token, double lat, double lng){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(firstPinfo)
                .append("?lng=").append(lng).append("&lat=").append(lat);

        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getFirstPageInfo = " + response);

                        Gson gson = new Gson();

                        try {
                         FirstPagInfo firstPagInfo = gson.fromJson(response, FirstPagInfo.class);

                            EventBus.getDefault().post(firstPagInfo);
                        }catch (Exception e){
                            // A parse failure posts an ErrorMsg with the address and raw body, not
                            // an ErrEvent, so ErrEvent subscribers do not see it. url is the
                            // StringBuffer captured by the callback. Nothing is appended to it
                            // after the query, so its text here matches what was requested.
                            EventBus.getDefault().post(new ErrorMsg(url.toString(), response));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取首页信息失败，错误：" + e.toString()));
                    }
                };


        OkHttpUtils.get(url.toString(), callback, token);
    }


    /**
     * 获取收到的红包列表
     * @param token
     */
    public static final String recredbag = "/api/user/recredbag";

    public static void getRP_recredInfo(String token, long pageNo){
        // Paged received list; for pageNo 2 the query is ?page=2.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(recredbag)
                .append("?page=").append(pageNo);
        Jlog.Log("url");

        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Jlog.Log("getRP_recredInfo onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            RPreciveInfo rPreciveInfo = gson.fromJson(response, RPreciveInfo.class);

                            EventBus.getDefault().post(rPreciveInfo);
                        }catch (Exception e){
                            // A parse failure is only printed, so no event reaches subscribers.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
                    }
                };


        OkHttpUtils.get(url.toString(), callback, token);
    }


    /**
     * 获取发出的红包列表
     * @param token
     */
    public static final String sendredbag = "/api/user/sendredbag";

    public static void getRP_sendInfo(String token, long pageNo){
        // Paged sent list. A body that does not parse posts no event.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(sendredbag)
                .append("?page=").append(pageNo);
        Jlog.Log("url");

        OkHttpUtils.ResultCallback<String> callback =
                new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Jlog.Log("getRP_sendInfo onSuccess = " + response);

                        Gson gson = new Gson();

                        try {
                            RPsendist rPsendist = gson.fromJson(response, RPsendist.class);

                            EventBus.getDefault().post(rPsendist);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
                    }
                };


        OkHttpUtils.get(url.toString(), callback, token);
    }

    /**
     * 提交邀请码
     * @param token
     */
    public static final String postinvite = "/api/user/invite";

    /**
     * Sends three form fields, invite_code, mobile and sms_code. A parse failure posts an
     * ErrEvent.
     */
    public static void postInvite(String token, String invite_code, String mobile, String sms_code){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(postinvite);

        // Three pairs follow, in the order invite_code, mobile, sms_code.
        OkHttpUtils.Param p_invite_code = new OkHttpUtils.Param();
        p_invite_code.key = "invite_code";
        p_invite_code.value = invite_code;

        OkHttpUtils.Param p_mobile = new OkHttpUtils.Param();
        p_mobile.key = "mobile";
        p_mobile.value = mobile;

        OkHttpUtils.Param p_smscode = new OkHttpUtils.Param();
        p_smscode.key = "sms_code";
        p_smscode.value = sms_code;

        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(p_invite_code);
        params.add(p_mobile);
        params.add(p_smscode);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    InviteGoonFail inviteGoonFail = gson.fromJson(response, InviteGoonFail.class);
                    EventBus.getDefault().post(inviteGoonFail);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("提交验证失败失败，错误：" + e.toString()));
            }
        };

        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }



    /**
     * Path used by the takeRedPak method of the same name.
     */
    public static final String takeRedPak = "/api/redbag/rob";
    /**
     * The query puts lng first, as in getFirstPageInfo. For example, "?lng=121.47&lat=31.23".
     */
    public static void getRedPaklist(String token, double lat, double lng){
        // redPList is declared just below; using it earlier is fine because it is a static final
        // constant.
        String url = new StringBuffer().append(urlMain)
                .append(redPList)
            .append("?lng=").append(lng).append("&lat=").append(lat)
                .toString();
        Jlog.Log("url");

        OkHttpUtils.  ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRedPaklist onSuccess = " + response);

                Gson gson = new Gson();
                try {
                    // A body that does not parse is dropped without any event; only transport
                    // failures post an ErrEvent.
                    RpListGson rpListGson = gson.fromJson(response, RpListGson.class);
                    EventBus.getDefault().post(rpListGson);
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取列表失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils.  get(url, callback, token);
    }


    /**
     * Path read by getRedPaklist.
     */
    public static final String redPList = "/api/index/redbaglist";
    //获取红包详情
    public static void getRpDetail(String token, String id){
        // id is appended unencoded, so an id of 42 gives /api/redbag/detail?id=42.
        String url = new StringBuffer().append(urlMain)
                .append(getRpDetail)
                .append("?id=").append(id)
                .toString();
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getRpDetail onSuccess = " + response);

                Gson gson = new Gson();
                try {
                    RedPakDetail redPakDetail = gson.fromJson(response, RedPakDetail.class);
                    EventBus.getDefault().post(redPakDetail);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取红包详情失败失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取红包详情失败失败，错误：" + e.toString()));
            }
        };


        OkHttpUtils.  get(url, callback, token);
    }
    /**
     * Paths for getsheng and getshi, declared here but used by methods higher up.
     */
    public static final String sheng = "/api/province";
    public static final String shi = "/api/city";

    //抢红包
    public static void takeRedPak(String token, String id){
        // The request is a GET with the id in the query, the same shape as getRpDetail but on the
        // takeRedPak path.
        String url = new StringBuffer().append(urlMain)
                .append(takeRedPak)
                .append("?id=").append(id)
                .toString();
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("takeRedPak onSuccess = " + response);

                Gson gson = new Gson();

                try{
                    TakeRedPak takeRedPak = gson.fromJson(response, TakeRedPak.class);
                    EventBus.getDefault().post(takeRedPak);
                }catch (Exception  e){
                    // url is an effectively final String, which lets the anonymous callback
                    // capture it for the ErrorMsg along with the raw body.
                    EventBus.getDefault().post(new ErrorMsg(url, response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("抢红包失败失败，错误：" + e.toString()));
            }
        };

        OkHttpUtils.get(url, callback, token);
    }


    /**
     * Builds eight form pairs. The list order is content, images, money, number, file_type, range,
     * lat, lng, which differs from the argument order, where images comes before content. Every
     * value travels as a String, so callers format money, counts and coordinates themselves.
     */
    public static void applyRedPak(String token, String images, String content, String money, String number,
                                   String file_type, String range,String lat, String lng
                                    ){

        List<OkHttpUtils.Param> params = new ArrayList<>();

        OkHttpUtils.Param p_content = new OkHttpUtils.Param("content",content);

        OkHttpUtils.Param p_images = new OkHttpUtils.Param("images",images);

        OkHttpUtils.Param p_money = new OkHttpUtils.Param("money",money);

        OkHttpUtils.Param p_number = new OkHttpUtils.Param("number",number);

        OkHttpUtils.Param p_file_type = new OkHttpUtils.Param("file_type",file_type);

        OkHttpUtils.Param p_range = new OkHttpUtils.Param("range",range);

        OkHttpUtils.Param p_lat = new OkHttpUtils.Param("lat",lat);
        OkHttpUtils.Param p_lng = new OkHttpUtils.Param("lng",lng);

        params.add(p_content);
        params.add(p_images);
        params.add(p_money);
        params.add(p_number);
        params.add(p_file_type);
        params.add(p_range);

        params.add(p_lat);
        params.add(p_lng);

        // postredPakg is declared further down the class.
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(postredPakg);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("applyRedPak" + response);
                Gson gson = new Gson();
                try {
                    Apply apply = gson.fromJson(response, Apply.class);
                    EventBus.getDefault().post(apply);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("红包发送失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("红包发送失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);

    }


    public static final String postPayData = "/api/pay/unified";
    //支付下单，按 pay_type 解析返回的数据：1微信，2支付宝，3其它
    public static void getPayDetail2Others(String token, String type, String order_no,
                                           String money, String pay_type, String city_code) {

        // Five pairs are sent, including city_code exactly as given.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param p_type = new OkHttpUtils.Param("type", type);
        OkHttpUtils.Param p_order_no = new OkHttpUtils.Param("order_no", order_no);
        OkHttpUtils.Param p_money = new OkHttpUtils.Param("money", money);
        OkHttpUtils.Param p_pay_type = new OkHttpUtils.Param("pay_type", pay_type);
        OkHttpUtils.Param p_city_code = new OkHttpUtils.Param("city_code", city_code);

        params.add(p_type);
        params.add(p_order_no);
        params.add(p_money);
        params.add(p_pay_type);
        params.add(p_city_code);

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(postPayData);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  " + response);
                Gson gson = new Gson();
                try {
                    // pay_type is compared with equals, so only the exact strings 1, 2 and 3
                    // choose a reply class; any other value matches no branch and posts no event.
                    // A null pay_type makes equals throw inside the try, and the catch reports
                    // that as an ErrEvent.
                    if(pay_type.equals("1")){
                        PostData_wx postData_wx = gson.fromJson(response, PostData_wx.class);
                        EventBus.getDefault().post(postData_wx);
                    }else if(pay_type.equals("2")){
                            PostData_ali postData_ali = gson.fromJson(response, PostData_ali.class);
                            EventBus.getDefault().post(postData_ali);
                    }else if(pay_type.equals("3")){
                        PostData_last postData_last = gson.fromJson(response, PostData_last.class);
                        EventBus.getDefault().post(postData_last);
                    }
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
                }

                }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }

    /**
     * Overload without a city code: it sends city_code as an empty string and parses into
     * Hongbao_wx, Hongbao_ali or Hongbao_last instead of the PostData classes. The two overloads
     * therefore feed different subscribers even for the same pay_type.
     */
    public static void getPayDetail2Others(String token, String type, String order_no,
                                           String money, String pay_type) {

        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param p_type = new OkHttpUtils.Param("type", type);
        OkHttpUtils.Param p_order_no = new OkHttpUtils.Param("order_no", order_no);
        OkHttpUtils.Param p_money = new OkHttpUtils.Param("money", money);
        OkHttpUtils.Param p_pay_type = new OkHttpUtils.Param("pay_type", pay_type);
        OkHttpUtils.Param p_city_code = new OkHttpUtils.Param("city_code", "");

        params.add(p_type);
        params.add(p_order_no);
        params.add(p_money);
        params.add(p_pay_type);
        params.add(p_city_code);

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(postPayData);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postPayData  " + response);
                Gson gson = new Gson();
                try {
                    // Same branch rule as the six-argument overload: only 1, 2 or 3 post an event,
                    // and a null pay_type ends in an ErrEvent.
                    if(pay_type.equals("1")){
                        Hongbao_wx hongbao_wx = gson.fromJson(response, Hongbao_wx.class);
                        EventBus.getDefault().post(hongbao_wx);
                    }else if(pay_type.equals("2")){
                        Hongbao_ali hongbao_ali = gson.fromJson(response, Hongbao_ali.class);
                        EventBus.getDefault().post(hongbao_ali);
                    }else if(pay_type.equals("3")){
                        Hongbao_last hongbao_last = gson.fromJson(response, Hongbao_last.class);
                        EventBus.getDefault().post(hongbao_last);
                    }
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
                }

            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }



    public static final String redbagMessage = "/api/redbag/message";
    public static final String redbagMessagelist = "/api/redbag/messagelist";


    //从网络地址读取图片
    public static Bitmap getURLimage(String url) {
        // Starts as null and stays null if any step throws or the data does not decode, so callers
        // must handle a null Bitmap.
        Bitmap bmp = null;
        try {
            // Runs entirely on the calling thread and blocks it. On Android's main thread the
            // network call raises NetworkOnMainThreadException, which the catch below turns into a
            // null return.
            URL picture_url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) picture_url
                    .openConnection();
            // 6000 ms, that is six seconds, bounds only connection setup; reading the body is not
            // limited by this call.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream in = conn.getInputStream(); //获得图片的数据流
            // BitmapFactory.decodeStream returns null for data it cannot decode, without throwing.
            bmp = BitmapFactory.decodeStream(in); // 读入图片
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Path for postlaird_updatead.
     */
    public static final String postupdateadlaird = "/api/laird/updatead";

    //用于刷新广告
    //参数
    //content : 活动标题
    //city_code ： 城市码
    //images : 图片改成字符串
    public static void postlaird_updatead(String token, String content, String images, String city_code){
       Jlog.Log("postlaird_updatead");

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(postupdateadlaird);

        // Three pairs follow, in the order content, city_code, images.
        OkHttpUtils.Param p_content = new OkHttpUtils.Param();
        p_content.key = "content";
        p_content.value = content;

        OkHttpUtils.Param p_cityCode = new OkHttpUtils.Param();
        p_cityCode.key = "city_code";
        p_cityCode.value = city_code;

        OkHttpUtils.Param p_images = new OkHttpUtils.Param();
        p_images.key = "images";
        p_images.value = images;

        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(p_content);
        params.add(p_cityCode);
        params.add(p_images);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log(response);
                Gson gson = new Gson();
                try {
                    CityMasterAd cityMasterAd = gson.fromJson(response, CityMasterAd.class);
                    EventBus.getDefault().post(cityMasterAd);
                }catch (Exception e){
                    // Parse and transport failures carry different ErrEvent texts, which shows
                    // which stage failed.
                    EventBus.getDefault().post(new ErrEvent("广告失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("广告上传失败失败，错误：" + e.toString()));
            }
        };

        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }

    /**
     * Path for applyRedPak.
     */
    public static final String postredPakg = "/api/redbag/apply";

    /**
     * Logs the token passed in, not the URL.
     */
    public static void getQiniuToken(String token){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append("/api/qiniu/token");
        Jlog.Log(token);

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // the response carries an upload token, so it is not logged
                Jlog.Log("getQiniuToken onSuccess");

                Gson gson = new Gson();

                try {
                    QiNiu v = gson.fromJson(response, QiNiu.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){

                    // A parse failure posts an ErrorMsg with the address and the raw body, not an
                    // ErrEvent.
                    EventBus.getDefault().post(new ErrorMsg(url.toString(), response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }
    /**
     * Like getQiniuToken, logs the token passed in. The reply is posted as DialogApp; a parse
     * failure posts an ErrorMsg with the address and raw body.
     */
    public static void getAppDialog(String token
    ){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append("/api/dialog");
        Jlog.Log(token);

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getAppDialog onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    DialogApp v = gson.fromJson(response, DialogApp.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){

                    EventBus.getDefault().post(new ErrorMsg(url.toString(), response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }
    /**
     * Same pattern as getAppDialog on the adurl path: the token is logged, the reply is posted as
     * AdUrl, and a parse failure posts an ErrorMsg.
     */
    public static void getAdurl(String token
    ){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append("/api/redbag/adurl");
        Jlog.Log(token);

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getAdurl onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    AdUrl v = gson.fromJson(response, AdUrl.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){

                    EventBus.getDefault().post(new ErrorMsg(url.toString(), response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }
    /**
     * Same pattern on the version path: the reply is posted as AppVersion, and a parse failure
     * posts an ErrorMsg carrying the address and body.
     */
    public static void getAppVersion(String token
    ){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append("/api/version");
        Jlog.Log(token);

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getAppVersion onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    AppVersion v = gson.fromJson(response, AppVersion.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){

                    EventBus.getDefault().post(new ErrorMsg(url.toString(), response));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }

    /**
     * Path for postUserWithdraw.
     */
    public static final String userWithdraw = "/api/user/withdraw";
    /**
     * Sends three form fields, money, account and name. A body Gson cannot parse posts an
     * ErrEvent.
     */
    public static void postUserWithdraw(String token, String money, String account, String name){
        // Pairs are added in the order money, account, name; money is sent as the caller's String,
        // unparsed.
        List<OkHttpUtils.Param> params = new ArrayList<>();

        OkHttpUtils.Param p_money = new OkHttpUtils.Param("money", money);
        OkHttpUtils.Param p_account = new OkHttpUtils.Param("account", account);
        OkHttpUtils.Param p_name = new OkHttpUtils.Param("name",name);

        params.add(p_money);
        params.add(p_account);
        params.add(p_name);

        StringBuffer url = new StringBuffer().append(urlMain)
                .append(userWithdraw);

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("postUserWithdraw  " + response);
                Gson gson = new Gson();
                try {
                    UserWithDrow userWithDrow = gson.fromJson(response, UserWithDrow.class);
                    EventBus.getDefault().post(userWithDrow);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("交易失败，错误：" + e.toString()));
            }
        };
        OkHttpUtils.post(url.toString(), callback, params, token, BlockUtil.http_head_content_Type);
    }

    public static final String wallet = "/api/user/wallet";
    /**
     * Wallet request with no query. Parse and transport failures both post an ErrEvent with the
     * same text.
     */
    public static void getwallet(String token
    ){
        StringBuffer url = new StringBuffer().append(urlMain)
                .append(wallet);

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getwallet onSuccess = " + response);

                Gson gson = new Gson();

                try {
                    Wallet v = gson.fromJson(response, Wallet.class);
                    EventBus.getDefault().post(v);
                }catch (Exception e){
                    EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取我的主城，错误：" + e.toString()));
            }
        };


        OkHttpUtils. get(url.toString(), callback, token);
    }

    public static void getCityInfo(String token, String cityCode){
        // cityCode is appended unencoded, so a value such as 310100 gives ?city_code=310100.
        String url = new StringBuffer().append(urlMain)
                .append(cityLordInfo)
                .append("?city_code=").append(cityCode)
                .toString();
        Jlog.Log("url");

        OkHttpUtils. ResultCallback<String> callback = new OkHttpUtils. ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Jlog.Log("getCityInfo onSuccess = " + response);

                Gson gson = new Gson();
                
                try{
                    // CityMaster is tried first; CityMaster2 is tried only when Gson throws, which
                    // happens when the JSON shape does not fit CityMaster, for example an object
                    // field arriving as an array. A body that fits both is posted as CityMaster,
                    // so subscribers may need to handle either class for this one request.
                    CityMaster cityMaster = gson.fromJson(response, CityMaster.class);
                    EventBus.getDefault().post(cityMaster);
                }catch (Exception e){
                    // If this second parse also fails, an ErrEvent is posted.
                    try {
                        CityMaster2 cityMaster = gson.fromJson(response, CityMaster2.class);
                        EventBus.getDefault().post(cityMaster);
                    }catch (Exception e2){
                        EventBus.getDefault().post(new ErrEvent("获取领主信息失败，错误：" + e2.toString()));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                EventBus.getDefault().post(new ErrEvent("获取领主信息失败，错误：" + e.toString()));
            }
        };

        OkHttpUtils. get(url, callback, token);
    }

    /**
     * Paths for getMyLordBuyList, getSellMyLordList, getMyLordList and getMyLord. They are
     * declared last but usable earlier because they are compile-time constants.
     */
    public static final String userBuylairdlist = "/api/user/buylairdlist";
    public static final String userSelllairdlist = "/api/user/selllairdlist";
    public static final String userMylairdlist = "/api/user/mylairdlist";
    public static final String userMylaird = "/api/user/mylaird";

}
