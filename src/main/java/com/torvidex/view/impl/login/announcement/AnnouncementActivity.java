/*
 * Gives the announcement screen's two request hooks no behaviour: responses are ignored and
 * prepareURL returns null for every message.
 */
package com.torvidex.view.impl.login.announcement;

import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.view.abs.login.announcement.AnnouncementAbstractActivity;

import org.json.JSONException;

public class AnnouncementActivity extends AnnouncementAbstractActivity
{

	@Override
	protected void parseResponseData(MessageParameter mp) throws JSONException {
	}

	@Override
	protected URLInfo prepareURL(MessageParameter mp) throws JSONException {
		return null;
	}
	
}
