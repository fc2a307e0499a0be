/*
 * Shows a web page inside the app. The page URL and toolbar title come from the launching intent's
 * extras. After binding its views, the activity reads those extras, sets the toolbar, and
 * configures and loads the WebView. Its chrome client drives a progress bar and swaps the page for
 * any fullscreen custom view the page asks to show. The web view client only passes every event on
 * to the default behaviour.
 */
package com.renleno.org.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleno.org.R;
import com.renleno.org.common.Constant;

public class BaseWebViewActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.progressbar_webview)
    ProgressBar mProgressbar;

    private String mUrl;
    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        // Binding must come before the other setup steps, since each of them uses the bound
        // toolbar, WebView or progress bar.
        ButterKnife.bind(this);
        getIntentData();
        initToolbarTitle();
        initWebView();
    }

    private void getIntentData() {
        //获取传过来的参数url和title
        mUrl = getStringFromBundle(Constant.KEY_URL);
        Log.v("url","webview:"+mUrl);
        mTitle = getStringFromBundle(Constant.KEY_TITLE);
    }

    private void initToolbarTitle() {
        initToolBar(mToolbar,mTitle);
    }

    private void initWebView() {
        //setting
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_DEFAULT uses cached content while it is valid and goes to the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存问题
        //自适应屏幕
        settings.setUseWideViewPort(true);
        //设置监听
        mWebview.setWebChromeClient(new BaseWebChromeClient());
        mWebview.setWebViewClient(new BaseWebViewClient());
        //加载地址
        mWebview.loadUrl(mUrl);
    }

    private class BaseWebChromeClient extends WebChromeClient{

        /**
         * Both fields are set in onShowCustomView and stay null until a custom view has been
         * shown.
         */
        private CustomViewCallback mCallBack;
        private View mCustomView;
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressbar.setProgress(newProgress);
            // The bar stays visible at every value below 100, so it reappears whenever a new load
            // starts.
            if (newProgress == 100) {
                mProgressbar.setVisibility(View.GONE);
            } else {
                mProgressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callBack) {
            // The page is hidden while a custom view, such as fullscreen video, shows in its place.
            // The callback is kept so onHideCustomView can tell WebView the view was closed.
            mWebview.setVisibility(View.GONE);
            mCustomView = view;
            ((ViewGroup) mWebview.getParent()).addView(view, mWebview.getLayoutParams());
            mCallBack = callBack;
            super.onShowCustomView(view, callBack);
        }

        @Override
        public void onHideCustomView() {
            // Telling WebView that the view was hidden comes before the view is removed from the
            // layout.
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            if (mCustomView != null) {
                ((ViewGroup) mWebview.getParent()).removeView(mCustomView);
                mCustomView = null;
            }
            mWebview.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }
    }

    private class BaseWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
