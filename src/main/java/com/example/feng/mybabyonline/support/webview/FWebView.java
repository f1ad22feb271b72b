/*
 * Wraps a JS-bridge WebView in a pull-to-refresh layout with a tappable error panel, and tracks
 * load state through the web client callbacks. loadUrl records the address before loading.
 * onPageStarted shows the refresh spinner, and onReceivedError flags the load as failed.
 * onPageFinished then either hides the error panel, or shows it and swaps the page for a local
 * error asset. Tapping the panel reloads the recorded address, and taps closer together than 300
 * ms are rejected. The isError flag is the state these callbacks share, so it is reset at each
 * page start and read when that page finishes.
 */
package com.example.feng.mybabyonline.support.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.feng.mybabyonline.R;
import com.example.uilibrary.utils.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class FWebView extends FrameLayout{

    private Context context;

    /**
     * Mirrors whether pull-to-refresh is enabled; false until setEnable(true) or
     * setRefreshListener turns it on.
     */
    private boolean isEnable=false;
    /**
     * Set when a load fails or when the error asset starts loading, and cleared when any other
     * page starts; onPageFinished reads it to choose whether to show the error panel.
     */
    private boolean isError=false;
    private BridgeWebView bridgeWebView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private LinearLayout errorView;

    /**
     * Time in milliseconds of the last accepted retry tap; starting at 0 means the first tap is
     * always accepted.
     */
    private long lastClickTime=0;
    /**
     * Last address given to loadUrl; the error panel reloads it, and loading the error asset
     * straight through the inner WebView leaves it unchanged.
     */
    private String curUrl;

    public FWebView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public FWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public FWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initView();
    }

    private void initView() {
        // Skips inflation in the layout editor, so the child view fields stay null there.
        if (isInEditMode()) {
            return;
        }
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // v is this view itself and the lookups below search its children.
        View v= LayoutInflater.from(getContext()).inflate(R.layout.veiw_fview,this);
        swipeRefreshLayout= (SwipeRefreshLayout) v.findViewById(R.id.swip_layout);
        // isEnable is still false here, so pull-to-refresh starts disabled.
        swipeRefreshLayout.setEnabled(isEnable);
        errorView= (LinearLayout) v.findViewById(R.id.error_layout);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ds", "点击");
                long curTime=System.currentTimeMillis();
                // A tap less than 300 ms after the last accepted one only shows a warning and does
                // not move lastClickTime. Example with relative times: taps at 1000, 1200 and 1350
                // ms; 1000 is accepted, 1200 is rejected (200 < 300), 1350 is accepted (350 >=
                // 300).
                if (curTime-lastClickTime<300){
                    ToastUtil.showToast(context,"请勿点击过快");
                }else{
                    lastClickTime=curTime;
                    // Nothing is retried until loadUrl has been called with a non-empty address.
                    if (!TextUtils.isEmpty(curUrl)){
                        loadUrl(curUrl);
                    }
                }
            }
        });
        bridgeWebView= (BridgeWebView) v.findViewById(R.id.webvieww);
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("ds", "开始");
                // The local error asset counts as an error page, so the spinner stays off. Any
                // other page clears the failure flag left by an earlier load and shows the
                // spinner.
                if ("file:///android_asset/error_white_bg.html".equals(url)){
                    isError=true;
                    swipeRefreshLayout.setRefreshing(false);
                }else{
                    isError=false;
                    swipeRefreshLayout.setRefreshing(true);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("ds", "完成");
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Returning here when the error asset finishes stops it from loading itself again,
                // because isError is still true while it is shown.
                if ("file:///android_asset/error_white_bg.html".equals(url)){
                    return;
                }
                // isError was set by onReceivedError during this load. On failure the panel is
                // shown and the page is replaced by the error asset, whose own start and finish
                // then take the branches above.
                if (isError){
                    errorView.setVisibility(VISIBLE);
                    bridgeWebView.loadUrl("file:///android_asset/error_white_bg.html");
                }else{
                    errorView.setVisibility(GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only this callback marks a load as failed; HTTP error responses reaching
                // onReceivedHttpError leave isError unchanged.
                isError=true;
                Log.e("ds", "错误");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        bridgeWebView.setDefaultHandler(new DefaultHandler());
        bridgeWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        bridgeWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    public void loadUrl(String url){
        // Records the address before loading, so the retry can reload it even after the error
        // asset has replaced the page.
        curUrl=url;
        bridgeWebView.loadUrl(url);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
        swipeRefreshLayout.setEnabled(enable);
    }

    public BridgeWebView getBridgeWebView() {
        return bridgeWebView;
    }

    public void setBridgeWebView(BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }


    //-------------------------------SwipeRefreshLayout start----------------------------------------------

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // Registering a listener also turns pull-to-refresh on and keeps isEnable in step.
        isEnable=true;
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }
    //---------------------------------SwipeRefreshLayout end--------------------------------------------


    public LinearLayout getErrorView() {
        return errorView;
    }

    public void setErrorView(LinearLayout errorView) {
        this.errorView = errorView;
    }

    public void showError() {
        Log.e("ds", "隐藏");
        // Stops the spinner before hiding the refresh layout, then shows the error panel in its
        // place.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showWebView(boolean isRefresh) {
        Log.e("ds", "显示");
        // Reverses showError; isRefresh decides whether the spinner shows right away.
        errorView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(isRefresh);
    }
}
