/*
 * Loads the online training page in a WebView and covers page loads with a progress dialog.
 * initData builds the page address from the TRAINING_ON_LINE base URL, applies the web settings
 * and loads it. The attached WebViewClient shows the dialog when a page starts and dismisses it on
 * finish or error. Back walks the WebView history before leaving the screen. The template's
 * request hooks are unused here: prepareURL returns null and parseResponseData does nothing.
 */
package com.torvidex.view.impl.login.main.onlinetraining;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.messages.MessageType;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

/**
 * 在线培训页面
 */
public class OnlineTrainingActivity extends TemplateActivity {

    private WebView webView;

    /**
     * Created on a page start and reused; isAlertDialogShow keeps a second dialog from stacking on
     * top of a visible one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        setViewTitle("在线培训");
        setButtonImageBack(R.drawable.back, null);
        webView = (WebView) findViewById(R.id.service_description_web);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String gameUrl = "";
        String devModel = TorviDexApp.getTorviDexApp().getDevModel();
        String url = new UrlUtil(this).getBaseUrl(devModel, MessageType.TRAINING_ON_LINE);
        String globalUrl = url.substring(0, url.length() - 6);
        // A dev model other than DEMO or RELEASE leaves gameUrl empty, so only the directory part
        // of the base URL is loaded.
        if ("DEMO".equals(devModel)) {
            gameUrl = "DriverPadH5/Training/index";
        } else if ("RELEASE".equals(devModel)) {
            gameUrl = "H5/Training/index";
        }
        String urlString = globalUrl.substring(0, globalUrl.lastIndexOf("/") + 1) + gameUrl;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS弹出窗口
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even when it has expired, so an updated
        // training page may keep showing the cached version.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.loadUrl(urlString);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Redirects fire onPageStarted again; the check keeps one dialog open instead of
                // creating another.
                if (!isAlertDialogShow(progressDialog)) {
                    progressDialog = showCancelableProgressDialog("请稍等...");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(isAlertDialogShow(progressDialog)){
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The dialog is closed before the toast so a failed load does not leave the
                // progress dialog blocking the screen.
                if(isAlertDialogShow(progressDialog)){
                    progressDialog.dismiss();
                }
                Toast.makeText(OnlineTrainingActivity.this, "加载失败，请重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** 判断 进度对话框是否显示 */
    private boolean isAlertDialogShow(AlertDialog pDialog) {
        // True only when the dialog exists and is showing and the activity is neither finishing
        // nor destroyed. isDestroyed is only called when SDK_INT is above 17, and otherwise counts
        // as not destroyed.
        return pDialog != null && pDialog.isShowing() && OnlineTrainingActivity.this != null && !OnlineTrainingActivity.this.isFinishing() && !(Build.VERSION.SDK_INT > 17 ? OnlineTrainingActivity.this.isDestroyed() : false);
    }

    @Override
    protected void parseResponseData(MessageParameter mp) throws JSONException {

    }

    @Override
    protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, Back steps one page back and consumes the key; without it, the
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // 如果不做任何处理，则应用会退到后台
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
