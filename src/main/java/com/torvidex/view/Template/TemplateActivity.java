/*
 * Base activity that runs one background HTTP request at a time for its subclasses and hands the
 * reply back on the UI thread. processThread disables the caller's view, shows the shared static
 * progress dialog pd, asks the subclass for a relative path via prepareURL, and starts a worker
 * thread that fetches from Connection, classifies the reply as boolean, JSON or failure, and posts
 * a Message to handler; handler re-enables the view, calls parseResponseData or shows an error
 * dialog, then dismisses pd. A separate Retrofit path uses progressDialog and a presenter that is
 * unsubscribed in onDestroy. Also holds title-bar, input-watcher, number-parsing and dialog
 * helpers, plus a GPS check and screen wake lock tied to onResume and onPause.
 */
package com.torvidex.view.Template;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torvidex.R;
import com.torvidex.app.TorviDexApp;
import com.torvidex.model.connection.Connection;
import com.torvidex.model.entity.NumberBound;
import com.torvidex.model.entity.URLInfo;
import com.torvidex.model.interfaces.IAction;
import com.torvidex.model.messages.MessageParameter;
import com.torvidex.model.util.ActivityCollector;
import com.torvidex.model.util.ActivityStack;
import com.torvidex.model.util.DialogUtils;
import com.torvidex.model.util.MyLogger;
import com.torvidex.model.util.ResolveData;
import com.torvidex.model.util.UrlUtil;
import com.torvidex.phoenixashes.DialogFactory;
import com.torvidex.phoenixashes.OldBasePresenter;
import com.torvidex.phoenixashes.OldBaseView;
import com.torvidex.phoenixashes.OldRetrofitPresenter;
import com.torvidex.phoenixashes.utils.DialogUtil;
import com.torvidex.view.impl.login.GpsAlertActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TemplateActivity extends Activity implements OldBaseView {
	/**
	 * Values for Message.what that the worker posts and handler switches on.
	 */
	private static final int MESSAGE_OK = 0;
	private static final int BOOLEAN_TYPE = 1;
	private static final int MESSAGE_FAIL = 2;

	public static final String ODER_DETAIL = "orderDetai";
	public static final String DIALOG_BR = "dialog_br";

	/**
	 * Static, so one reference is shared by every instance of every subclass; whichever activity
	 * shows, dismisses or nulls it affects the rest.
	 */
	protected static ProgressDialog pd = null;
	protected MyLogger log = MyLogger.getLogger(this.getClass().getSimpleName());
	/**
	 * Holds the most recent worker so the back key on pd can interrupt it; each processThread call
	 * overwrites it.
	 */
	private Thread connectionThread = null;
	private TextView tvTitle = null;
	/**
	 * Dialog for the Retrofit path only, kept apart from pd.
	 */
	private Dialog progressDialog;
	protected OldBasePresenter retrofitPresenter;
	protected DialogFactory dialogFactory;

	/**
	 * Built on the thread that constructs the activity, so handleMessage and parseResponseData run
	 * on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// A finishing activity drops the reply, and pd is not dismissed by this call.
			if (TemplateActivity.this.isFinishing()) {

				return;
			}

			// Every sender in this class sets obj to the MessageParameter of the request.
			MessageParameter mp = (MessageParameter) msg.obj;
			// Undoes currViewDisable from processThread before any outcome is handled.
			mp.currViewEnabled();
			switch (msg.what) {
			case MESSAGE_OK:
				try {

					parseResponseData(mp);

				} catch (JSONException e) {
					log.e(e);
					DialogUtils.showDialog(TemplateActivity.this, "操作失败!", "解析数据失败");
				}
				break;
			case TemplateActivity.BOOLEAN_TYPE:

				// A "false" reply shows a network dialog and never reaches parseResponseData;
				// "true" does.
				if (!mp.isSuccess) {
					DialogUtils.showDialog(TemplateActivity.this, "操作失败!", "请确定网络是否连接");
				} else {
					try {
						mp.isSuccess = true;
						parseResponseData(mp);
					} catch (JSONException e) {
						log.e(e);
						DialogUtils.showDialog(TemplateActivity.this, "操作失败!", "操作失败");
					}
				}
				break;
			case MESSAGE_FAIL:
				// Blank error text gets a default message; text containing "gb2312" is replaced by
				// a generic server-failure message, otherwise the raw text is shown.
				if (mp.errorInfo == null || mp.errorInfo.trim().equals("")) {
					mp.errorInfo = "请求失败，请确认网络是否连接";
				} 

				if (mp.errorInfo.contains("gb2312")) {
					DialogUtils.showDialog(TemplateActivity.this, "操作失败!", "请求服务器失败");
				} else {
					DialogUtils.showDialog(TemplateActivity.this, "操作失败!", mp.errorInfo);
				}

				break;

			}

			// Runs after every branch, so pd stays up until the subclass has parsed the reply.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so subclasses set their layout
		// after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS); // 显示顶部进度条
		// Paired with popActivity in onKeyDown on the back key.
		ActivityStack.pushActivity(this);
		dialogFactory = new DialogFactory(this, getFragmentManager());
	}

	@Override
	protected void onDestroy() {

		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (retrofitPresenter != null) {
			retrofitPresenter.unSubscribe();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		// Drops replies already queued; a worker that posts later still reaches handleMessage,
		// which returns early because the activity is finishing.
		handler.removeCallbacksAndMessages(null);
	}


	/**
	 * Must be called on the UI thread, since it shows dialogs and toasts; the subclass's
	 * prepareURL runs here before any thread starts.
	 */
	protected void processThread(final MessageParameter msgParameter) {
		msgParameter.currViewDisable();
		showProgressDialog();
		if (pd != null) {
			// Back on pd dismisses it, nulls the shared reference, interrupts the worker and
			// re-enables the view; the worker does not check for interruption, so a reply that
			// still arrives goes through handler as usual.
			pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
							pd = null;
						}
						if (connectionThread != null) {
							connectionThread.interrupt();
						}
						if (msgParameter != null) {
							msgParameter.currViewEnabled();
						}

					}

					// Returning false leaves the key to the dialog's own handling as well.
					return false;
				}
			});
		}

		String tmpURL = "";
		URLInfo info = null;
		try {
			info = prepareURL(msgParameter);
			// A null URLInfo ends the request with a toast and re-enables the view.
			if (info == null) {
				Toast.makeText(this, "数据获取失败，请重试。", Toast.LENGTH_SHORT).show();
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				msgParameter.currViewEnabled();
				return;
			}
			tmpURL = info.getUrl();

		} catch (Exception ex) {
			TemplateActivity.this.log.e(ex);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			DialogUtils.showDialog(this, "操作失败!", tmpURL);
			return;
		}

		// A null or empty relative path ends the request with no message.
		if (tmpURL == null || "".equals(tmpURL)) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			return;
		} 

		final URLInfo finalInfo = info;

		String devModel = TorviDexApp.getTorviDexApp().getDevModel();
		UrlUtil urlUtil = new UrlUtil(this);
		// The base address depends on the device model and the message type; an empty one fails
		// through handler, so the blank-error default message is shown.
		String baseUrl = urlUtil.getBaseUrl(devModel, msgParameter.msgType);
		if ("".equals(baseUrl)) {
			Message message = new Message();
			message.what = MESSAGE_FAIL;
			message.obj = msgParameter;
			handler.sendMessage(message);
			return;
		}
		// Joined with no separator added, so either the base or the relative path must supply the
		// slash.
		final String URL = baseUrl + tmpURL;

		TemplateActivity.this.log.v("_------url:" + URL);

		connectionThread = new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = MESSAGE_OK;

				String msg = Connection.getConnection(msgParameter.msgType, URL, msgParameter.httpType,
						finalInfo.getJsonEntity());

				// Case-insensitive, so "TRUE" and "False" both take the boolean branch.
				if ("true".equalsIgnoreCase(msg) || "false".equalsIgnoreCase(msg)) {
					message.what = TemplateActivity.BOOLEAN_TYPE;
					try {
						msgParameter.isSuccess = Boolean.parseBoolean(msg);
					} catch (Exception ex) {
						msgParameter.isSuccess = false;
					}
					message.obj = msgParameter;
				} else {
					try {

						JSONArray jsonArray = null;

						// An object reply is wrapped in a one-element array so ResolveData
						// receives an array in both cases: {"a":1} becomes [{"a":1}], while [1,2]
						// is parsed as given. If both parses fail, jsonArray stays null and what
						// follows rests on ResolveData.
						try {
							JSONObject jsonObject = new JSONObject(msg);
							jsonArray = new JSONArray();
							jsonArray.put(jsonObject);

						} catch (JSONException e2) {
							try {
								jsonArray = new JSONArray(msg);
							} catch (JSONException e1) {
								TemplateActivity.this.log.i("jsonArray解析失败" + e1);
							}

						}
						ResolveData.getResolveObjectData(msgParameter, jsonArray);
						message.what = MESSAGE_OK;
					} catch (Exception e) {
						// Any exception from ResolveData turns into MESSAGE_FAIL with the raw
						// reply as the error text.
						TemplateActivity.this.log.e(e);
						message.what = MESSAGE_FAIL;
						msgParameter.errorInfo = msg;
					}

					message.obj = msgParameter;
				}

				if (handler != null) {
					handler.sendMessage(message);
				}

			}
		};
		connectionThread.start();
	}

	/**
	 * Unlike the String overload, this also shows the back button with its current text and makes
	 * it finish the activity. The layout needs textview_title, or setVisibility throws.
	 */
	protected void setViewTitle(int resId) {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(resId);

		setButtonTitleBack(-1, null);
	}

	protected TextView getTitleView() {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		return tvTitle;
	}

	protected void setViewTitle(String title) {
		tvTitle = (TextView) findViewById(R.id.textview_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);

	}

	/**
	 * resId -1 keeps the button's existing text; a null action makes the click finish the
	 * activity.
	 */
	protected void setButtonTitleBack(int resId, final IAction action) {
		final Button back = (Button) findViewById(R.id.button_back);
		if (back != null) {


			back.setVisibility(View.VISIBLE);
			if (resId != -1) {
				back.setText(resId);
			}
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (action == null) {
						TemplateActivity.this.finish();
					} else {
						action.execute();
					}
				}
			});
		}
	}

	/**
	 * resId is not read; the image listener is set only when button_back exists, so a layout with
	 * iv_back but no button_back gets no handler.
	 */
	protected void setButtonImageBack(int resId, final IAction action) {
		final Button back = (Button) findViewById(R.id.button_back);
		ImageView imageView = (ImageView) findViewById(R.id.iv_back);
		if (back != null) {
			back.setVisibility(View.GONE);
			if (imageView != null) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (action == null) {
							TemplateActivity.this.finish();
						} else {
							action.execute();
						}
					}
				});
			}
		}
	}



	/**
	 * Shows the right-hand title text and replaces any earlier click listener.
	 */
	protected void setButtonClick(int resId, View.OnClickListener clickListener) {
		final TextView back = (TextView) findViewById(R.id.title_right_tv);
		if (back != null) {
			back.setVisibility(View.VISIBLE);
			back.setText("");
			back.setText(resId);
			back.setOnClickListener(clickListener);
		}
	}



	/**
	 * Grays the right-hand title text and stops clicks without hiding it.
	 */
	protected void setButtonUnClick() {
		final TextView back = (TextView) findViewById(R.id.title_right_tv);
		if (back != null) {
			back.setTextColor(this.getResources().getColor(R.color.noMonth));
			back.setClickable(false);
		}
	}

	/**
	 * Shares button_add_info with setButtonTitleAddSrc: this one sets text, that one a background
	 * drawable; a null action makes the click do nothing.
	 */
	protected void setButtonTitleAddInfo(int resId, final IAction action) {
		Button buttonAddInfo = (Button) findViewById(R.id.button_add_info);
		if (buttonAddInfo != null) {
			buttonAddInfo.setVisibility(View.VISIBLE);
			buttonAddInfo.setText(resId);
			buttonAddInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (action != null) {
						action.execute();
					}
				}
			});
		}
	}

	protected void setButtonTitleAddSrc(int resId, final IAction action) {
		Button buttonAddInfo = (Button) findViewById(R.id.button_add_info);
		if (buttonAddInfo != null) {
			buttonAddInfo.setVisibility(View.VISIBLE);
			buttonAddInfo.setBackgroundResource(resId);
			buttonAddInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (action != null) {
						action.execute();
					}
				}
			});
		}
	}

	public void printMessage(String name) {

		Toast msg = Toast.makeText(this, name, Toast.LENGTH_SHORT);
		// Centers the toast on screen.
		msg.setGravity(Gravity.CENTER, msg.getXOffset(), msg.getXOffset());
		msg.show();
	}

	public String getText(TextView textView) {
		return textView.getText().toString();
	}

	/**
	 * Counts characters after trimming: "  ab " gives 2, null gives 0.
	 */
	public int getStringLength(String str) {
		if (str == null) {
			return 0;

		} else {
			return str.trim().length();
		}
	}

	/**
	 * -1 means no item is preselected; the dialog closes after the callback runs.
	 */
	protected void showAlertDialog(String title, final String[] items, final IAlertDialogAction iAction) {
		new AlertDialog.Builder(TemplateActivity.this).setTitle(title)
				.setSingleChoiceItems(items,-1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						if (iAction != null) {
							iAction.execute(dialog, whichButton, items);
						}

						dialog.dismiss();
					}
				}).show();
	}

	public String getID() {
		// The TelephonyManager getters here need the phone-state permission and may return null,
		// for example when there is no SIM.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public String getPhoneNo() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String num = tm.getLine1Number();
		String log = "phoneNum:\\" + num;
		TemplateActivity.this.log.v(log);
		return num;
	}

	public String getIccID() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String num = tm.getSimSerialNumber();
		String log = "simNum:\\" + num;
		TemplateActivity.this.log.v(log);
		return num;
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {

		// Back also removes the activity from ActivityStack and finishes it, then still passes the
		// key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.popActivity(TemplateActivity.this);

			TemplateActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Colors each ASCII digit on its own: in "Total 12" only indices 6 and 7 get the color; other
	 * characters keep the view's color.
	 */
	protected void setTextDesColor(String des, int colorId, TextView text) {

		int color = getResources().getColor(colorId);

		char[] cs = des.toCharArray();

		SpannableString ss = new SpannableString(des);

		for (int i = 0; i < cs.length; i++) {
			if (cs[i] >= '0' && cs[i] <= '9') {
				ss.setSpan(new ForegroundColorSpan(color), i, i + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}

		text.setText(ss);
	}



	/**
	 * Receives the dialog, the chosen index and the items array shown.
	 */
	public interface IAlertDialogAction {
		void execute(DialogInterface dialog, int whichButton, String[] items);
	}

	/**
	 * Picks the background from the row's place: a single row gets view_selector; otherwise, with
	 * counts 3, row 0 gets the top drawable, row 1 the plain one and row 2 the bottom one.
	 */
	protected void setListViewRounded(int position, View convertView, int counts) {

		if (position == 0 && counts == 1) {
			convertView.setBackgroundResource(R.drawable.view_selector);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.drawable.view_up_selector);
		} else if (position == counts - 1) {
			convertView.setBackgroundResource(R.drawable.view_down_selector);
		} else {
			convertView.setBackgroundResource(R.drawable.view_null_selector);
		}

	}

	protected View getConvertView(int inflateXml) {

		// With a null root, the layout's root layout parameters are not applied until the view is
		// added to a parent.
		return LayoutInflater.from(this).inflate(inflateXml, null);

	}

	protected void setText(TextView textView, String str) {

		textView.setText(str);
	}



	public final String[] ListToArray(final List<String> address) {
		String[] data;
		// A null list yields an empty array rather than null.
		if (address == null) {
			data = new String[0];
		} else {
			data = new String[address.size()];
			for (int i = 0; i < address.size(); i++) {
				data[i] = address.get(i);
			}
		}

		return data;

	}

	/**
	 * Whenever "{", "}" or "#" is in the text, the first one found is removed, wherever it is.
	 */
	protected final void shieldSpecialText(final EditText editText) {

		// Labels are checked in this order, not by position: in "a#b{" the "{" at index 3 is
		// removed before the "#" at index 1.
		final String[] textLabels = { "{", "}", "#" };

		editText.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = editText.getSelectionStart();
				selectionEnd = editText.getSelectionEnd();
				int size = -1;
				for (String textLabel : textLabels) {
					int index = s.toString().indexOf(textLabel);
					if (index != -1) {
						size = index;
						break;
					}
				}

				if (size != -1) {
					// The shortened text is set as a new text; deleting from s here would run this
					// watcher again in the middle of the change.
					int tempSelection = selectionStart > size ? selectionStart - 1 : selectionStart;
					String text = s.toString();
					// setText fires this watcher again, which removes the next label, so pasting
					// "a{b}" ends as "ab" after two passes.
					editText.setText(text.substring(0, size) + text.substring(size + 1));
					// The cursor moves back one when it was after the removed character, and is
					// clamped to the new length.
					editText.setSelection(Math.min(tempSelection, editText.length()));

				}
			}
		});
	}

	/**
	 * Limits the characters after the first mark to num and runs action after each change.
	 */
	protected final void setMarkDigit(final EditText editText, final String mark, final int num, final IAction action) {
		editText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = editText.getSelectionStart();
				selectionEnd = editText.getSelectionEnd();
				int size = temp.toString().indexOf(mark);

				// True when more than num characters follow the mark: with mark "." and num 2,
				// "3.145" has the mark at 1 and 1+1+2=4 < 5, so a character is removed.
				if (size != -1 && size + 1 + num < temp.length()) {
					// Removes the character before the cursor, the one just typed; setText then
					// fires the watcher again on the shorter text.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					editText.setText(s);
					editText.setSelection(tempSelection);

				}

				if (action != null) {
					action.execute();
				}

			}
		});
	}

	/**
	 * Applies the same decimal limit and also rejects text that is not a float or exceeds data.
	 */
	protected final void setDataValue(final EditText editText, final int data, final String mark, final int num,
			final IAction action) {
		editText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
				temp = charSequence;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = editText.getSelectionStart();
				selectionEnd = editText.getSelectionEnd();
				boolean flag = false;
				int size = temp.toString().indexOf(mark);

				try {
					// Blank text or a lone "." fails to parse and sets the flag; with data 100,
					// "1005" is over the limit and is flagged as well.
					float textNum = Float.parseFloat(temp.toString());
					if (textNum > data) {
						throw new Exception();
					}

				} catch (Exception e) {
					flag = true;
				}

				if (flag || size != -1 && size + 1 + num < temp.length()) {
					// Guards the delete: for blank text the cursor is at 0, so nothing is removed.
					if (selectionStart - 1 >= 0) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						editText.setText(s);
						editText.setSelection(tempSelection);

					}

				}

				if (action != null) {
					action.execute();
				}
			}
		});
	}


	/**
	 * Returns true only when non-blank input fails and the error dialog is shown; blank input
	 * stores 0 and returns false.
	 */
	protected final boolean parseFloat(final String value,final NumberBound inValue) {
		boolean failed;
		try {
			Float fData = Float.parseFloat(value);
			// Values beyond float range parse to infinity and are treated as failures, so "1e39"
			// stores 0 and shows the dialog.
			if(fData.isInfinite()){
				throw new Exception();
			}
			inValue.setFloatdata(fData);
			failed = false;
		} catch (Exception e) {
			inValue.setFloatdata(0f);
			failed = dealingNumberFormatException(value);
		}
		return failed;
	}

	/**
	 * "3000000000" overflows int and "abc" is not a number; both store 0 and show the same
	 * too-large dialog.
	 */
	protected final boolean parseInt(final String value,final NumberBound inValue) {
		boolean failed = false;
		try {
			Integer iData = Integer.parseInt(value);
			inValue.setIntdata(iData);
		} catch (Exception e) {
			inValue.setIntdata(0);
			failed = dealingNumberFormatException(value);
		}
		return failed;

	}

	/**
	 * Valid range is -32768 to 32767, so "40000" stores 0 and shows the dialog.
	 */
	protected final boolean parseShort(final String value,final NumberBound inValue) {
		boolean failed = false;
		try {
			Short iData = Short.valueOf(value);
			inValue.setShortdata(iData);
		} catch (Exception e) {
			inValue.setShortdata((short) 0);
			failed = dealingNumberFormatException(value);
		}
		return failed;

	}

	/**
	 * Returns whether the dialog was shown, which the parse helpers pass back as their result.
	 */
	private boolean dealingNumberFormatException(final String info) {
		boolean handled;
		if (info == null || info.trim().length() == 0) {
			handled = false;
		} else {
			DialogUtils.showDialog(TemplateActivity.this, "输入错误", "数字过大，请重新输入");
			handled = true;
		}

		return handled;
	}

	/**
	 * Keeps the last num characters: ("abcdef", 3) gives "def"; shorter input comes back
	 * unchanged.
	 */
	protected final String trimStrLast(final String str, final int num) {
		int length = str.length();
		return length > num ? str.substring(length - num) : str;

	}

	/**
	 * Rounds half up and clamps negatives to 0: 2.5 gives "3", -3.2 gives "0".
	 */
	protected final String getFloat2Str(final float data) {
		int time = Math.round(data);

		if (time < 0) {

			time = 0;
		}

		return String.valueOf(time);

	}

	/**
	 * Parsed in the device's default time zone; input that does not parse yields 0.
	 */
	protected final long fromDateStringToLong(final String inVal) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		long time;
		try {
			Date date = inputFormat.parse(inVal);
			time = date.getTime();
		} catch (Exception e) {
			log.e(e);
			time = 0;
		}


		return time;
	}

	protected final void setEditTextLength(final EditText editText,final int length) {
		// Replaces any filters already set on the field.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}



	protected final void callTel(final String tel) {

		if (tel == null || tel.trim().length() == 0) {

			Toast.makeText(TemplateActivity.this, "无效的电话号码", Toast.LENGTH_LONG).show();

		} else {

			// On confirmation, ACTION_CALL dials at once rather than opening the dialer, and needs
			// the call-phone permission; the second action is empty.
			DialogUtils.showDialog(TemplateActivity.this, "是否电话联系？", null, null, new IAction() {

				@Override
				public void execute() {

					Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));

					startActivity(phoneIntent);

				}

			}, "否", new IAction() {

				@Override
				public void execute() {



				}

			});

		}

	}

	public void showProgressDialog() {
		if (isFinishing()) {

			return;
		}

		// A showing dialog is reused; otherwise a new one replaces the shared static reference.
		if (pd == null || !(pd.isShowing())) {
			pd = ProgressDialog.show(this, null, ("请稍后..."));
		}
	}

	protected abstract void parseResponseData(final MessageParameter msgParameter) throws JSONException;

	protected abstract URLInfo prepareURL(final MessageParameter msgParameter) throws JSONException;

	/**
	 * The caller owns the returned dialog; back dismisses it, and the screen stays on while it is
	 * shown.
	 */
	public ProgressDialog showCancelableProgressDialog(String title) {
		final ProgressDialog pssDialog = ProgressDialog.show(this, null, (title));

		pssDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					if (pssDialog != null) {
						pssDialog.dismiss();
					}
				}

				return false;
			}
		});
		pssDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		return pssDialog;
	}

	public ProgressDialog waitResponseProgressDialog(String title) {
		final ProgressDialog pssDialog = ProgressDialog.show(this, null, (title));

		pssDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back finishes the activity; the dialog itself is not dismissed here.
					finish();
				}

				return false;
			}
		});

		return pssDialog;
	}

	/**
	 * Acquired in each onResume through screenWake and released in onPause if held.
	 */
	private PowerManager.WakeLock wakeLock;

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		// With GPS off below API 17, this returns before screenWake, so no wake lock is taken;
		// from API 17 on, the alert activity starts from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!gps) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(TorviDexApp.getTorviDexApp(), GpsAlertActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			TorviDexApp.getTorviDexApp().startActivity(intent);
		}

		screenWake();
	}

	private void screenWake() {
		try {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				// FULL_WAKE_LOCK keeps the screen and keyboard light on; the lock is created once
				// and reused on later resumes.
				wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "");
			}
			wakeLock.acquire();
		} catch (Exception e) {
			log.e(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * True when a running process named after the package has foreground importance; a null
	 * process list gives false.
	 */
	public boolean isAppOnForeground() {
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return isForeground;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes the GPS alert entry from ActivityCollector on every stop, using that string key.
		ActivityCollector.removeActivity("view.impl.login.GpsAlertActivity");
	}

	@Override
	public void showRetrofitProgress(int urlType) {
		if (isFinishing()) {
			return;
		}
		// Creation is left to DialogUtil.progressDialog; later calls show the existing dialog
		// again if it is hidden. urlType is not read.
		if (progressDialog == null) {
			progressDialog = DialogUtil.progressDialog(this);
		} else if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void hideRetrofitProgress(int urlType) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void setRetrofitPresenter(OldRetrofitPresenter presenter) {
		// Stored so onDestroy can unsubscribe it.
		retrofitPresenter = presenter;
	}
}
