/*
 * Base activity that shows an announcement page in a WebView. onCreate reuses the invoice_preview
 * layout, hides its submit button, disables caching and loads a page URL derived from the service
 * base URL. The request hooks prepareURL and parseResponseData do nothing, so the screen issues no
 * message request of its own. The title back button and the hardware back key both close the
 * activity.
 */
package com.torvidex.view.abs.login.announcement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.view.Template.TemplateActivity;

import org.json.JSONException;

public abstract class AnnouncementAbstractActivity extends TemplateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_preview);
		setViewTitle(R.string.announcement_title);
		WebView content = (WebView) findViewById(R.id.webView_content);
		content.getSettings().setJavaScriptEnabled(true);
		// Clearing the cache and using LOAD_NO_CACHE makes each opening fetch the page afresh.
		content.clearCache(true);
		content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		content.getSettings().setDefaultTextEncodingName("UTF-8");
		Button buttonSummit = (Button)findViewById(R.id.button_submit);
		buttonSummit.setVisibility(View.GONE);
		init(content);

	}
	private void init(WebView content){
		String devModel=TorviDexApp.getTorviDexApp().getDevModel();
		UrlUtil urlUtil=new UrlUtil(this);
		String URL = urlUtil.getBaseUrl(devModel,0);
		// Example: a base ending in ".../EhiService/" becomes ".../update/post.htm". A base
		// without "EhiService/" is left unchanged and only gets "post.htm" appended.
		String url = URL.replace("EhiService/", "update/") + "post.htm";
		content.loadUrl(url);

	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		return null;
	}

	@Override
	protected void parseResponseData(MessageParameter mp)
			throws JSONException {
	}
	@Override
	protected void setButtonTitleBack(int ButtonTitle, final IAction action) {
		Button back = (Button)findViewById(R.id.button_back);
		if(back!=null){
			back.setVisibility(View.VISIBLE);
			// -1 keeps the button's layout text.
			if(ButtonTitle!=-1)back.setText(ButtonTitle);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no action supplied, the button simply finishes the activity.
					if(action==null){
						AnnouncementAbstractActivity.this.finish();	
					}else{
						action.execute();
					}
				}
			});
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes first and is then still passed on, and super's return value is used.
		if (keyCode == KeyEvent.KEYCODE_BACK)finish();
		return super.onKeyDown(keyCode, event);
	}
}
