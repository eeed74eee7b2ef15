/*
 * Base activity that shows the first stored oil history record as HTML. It reads the
 * "OIL_HISTORY_INFO" list from MapData and, if that list is missing or empty, shows a data-error
 * toast and leaves the page blank. Otherwise it URL-decodes the record's HTML and loads it into
 * the WebView.
 */
package com.torvidex.view.abs.login.historymsg;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.torvidex.R;
import com.torvidex.model.data.MapData;
import com.torvidex.model.entity.OilHistoryRecord;
import com.torvidex.model.interfaces.ISignRequestData;
import com.torvidex.view.Template.TemplateActivity;

import java.net.URLDecoder;
import java.util.LinkedList;

public abstract class OilHistoryRecordsAbstractActivity extends TemplateActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oil_history_record);
		setViewTitle(R.string.oil_history_record_title);
		WebView content = (WebView) findViewById(R.id.webView_content);
		LinkedList<ISignRequestData> data = MapData.getInfo("OIL_HISTORY_INFO");
		if (data == null || data.isEmpty()) {
			Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
			return;
		}
		OilHistoryRecord info = (OilHistoryRecord) data.get(0);
		content.getSettings().setDefaultTextEncodingName("utf-8");
		if (info != null) {
			String htmlData = info.getOilHtml();
			// Turns %XX escapes back into characters and '+' into spaces, using the platform
			// default charset.
			htmlData = URLDecoder.decode(htmlData);
			// With a null base URL, relative links in the HTML have no base to resolve against.
			content.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
		}
	}
}
