/*
 * onCreateView builds the WebView with an SSL-error handler and a download listener, turns on the
 * settings the page needs, and tries the first load. The loaded flag limits loading to once per
 * view. loadAd returns early once a URL has gone to the WebView, and onHiddenChanged calls it
 * again each time the tab is shown.
 */
package xm.redp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.maidian.czsm.R;

import xm.redp.ui.utils.SpUtil;

/**
 * 游戏赚钱 tab: the ad page whose address MainActivity stores, shown full screen in a WebView.
 */
public class DyAdFragment extends Fragment {

    private WebView webView;
    /**
     * True once a URL has been handed to the WebView. It is reset in onCreateView because a new
     * view starts empty.
     */
    private boolean loaded;

    public static DyAdFragment newInstance() {
        return new DyAdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dy_ad, container, false);
        webView = inflate.findViewById(R.id.wv_dy_ad);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // 下载交给系统处理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        WebSettings settings = webView.getSettings();
        // DOM storage is off by default in WebView, and pages that use localStorage need it.
        settings.setDomStorageEnabled(true);
        // Together with setLoadWithOverviewMode, lays the page out at its viewport width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        loaded = false;
        // Loads now if the address is already stored; otherwise showing the tab again retries.
        loadAd();
        return inflate;
    }

    /**
     * The address may not be stored yet when the view is built, so showing the tab again retries.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible; hiding the tab leaves the page as it is.
        if (!hidden) {
            loadAd();
        }
    }

    /**
     * Loads the stored ad address once; does nothing while none is stored.
     */
    private void loadAd() {
        // The null check covers calls made before onCreateView has built the view.
        if (webView == null || loaded) {
            return;
        }
        String adurl = SpUtil.getAdurl(getActivity());
        if (!TextUtils.isEmpty(adurl)) {
            webView.loadUrl(adurl);
            // Set only after a real load, so an empty address leaves the next call free to retry.
            loaded = true;
        }
    }
}
