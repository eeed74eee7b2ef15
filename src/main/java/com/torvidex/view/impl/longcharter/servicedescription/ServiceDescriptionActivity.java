/*
 * Shows the driver's account service page in a WebView. loadData derives the page address from the
 * app's base URL for the current device model and appends the signed-in user's ID. A WebViewClient
 * shows a cancelable progress dialog when a page starts loading and dismisses it when loading
 * finishes or fails, with a toast on failure. The template's request hooks return null and do
 * nothing.
 */
package com.torvidex.view.impl.longcharter.servicedescription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.database.entity.UserInfo;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

public class ServiceDescriptionActivity extends TemplateActivity {

    private ProgressDialog progressDialog;
    private WebView webView;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        setViewTitle (R.string.service_description);
        setButtonImageBack(R.drawable.back, null);

        webView = (WebView) findViewById(R.id.service_description_web);
        loadData();
    }

    /**
     * True only while the dialog is showing and the activity is not finishing nor, on API levels
     * above 17, destroyed. Callers use this to decide whether to create or dismiss the dialog
     * without touching a window that is gone.
     */
    private boolean isAlertDialogShow(AlertDialog progressDialog) {
        return progressDialog != null &&
                progressDialog.isShowing() &&
                this != null &&
                !isFinishing() &&
                (Build.VERSION.SDK_INT <= 17 || !isDestroyed());
    }

    private void loadData() {
        String devModel = TorviDexApp.getTorviDexApp().getDevModel();
        UrlUtil redirectUrl = new UrlUtil(this);
        String baseUrl = redirectUrl.getBaseUrl(devModel, 0);
        UserInfo userInfo = DaoUtils.getUserInfoDaoInstance(this).queryUserInfo();
        // Drops the last two characters of the base URL, then keeps everything up to and including
        // the last remaining slash. The H5 page path is appended to that parent path.
        baseUrl = baseUrl.substring(0, baseUrl.length() - 2);
        String object = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1) + "H5/BlockOrderAccountService.aspx?driverId="
                + userInfo.getUserID();

        WebSettings webSettings = webView.getSettings();
        // JavaScript is switched on before the page is loaded so the page's scripts can run.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(object);
        // The client is installed right after loadUrl. Its callbacks share the progressDialog
        // field across every page load in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted (WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new dialog is created only when none is showing, so repeated onPageStarted
                // calls, for example on redirects, do not stack dialogs.
                if (!isAlertDialogShow(progressDialog)) {
                    progressDialog = showCancelableProgressDialog ("请稍等...");
                }
            }

            @Override
            public void onPageFinished (WebView view, String url) {
                super.onPageFinished(view, url);
                if (isAlertDialogShow(progressDialog)) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isAlertDialogShow(progressDialog)) {
                    progressDialog.dismiss();
                }
                // The toast is shown even when there was no dialog to dismiss.
                Toast.makeText(ServiceDescriptionActivity.this, "加载失败，请重试！", Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    protected URLInfo prepareURL (MessageParameter mp) throws JSONException {
        return null;
    }

    @Override
    protected void parseResponseData (MessageParameter mp) throws JSONException {

    }

}
