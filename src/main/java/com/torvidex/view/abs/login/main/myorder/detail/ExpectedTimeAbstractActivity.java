/*
 * Deprecated base for a dialog-style input activity. onCreate removes the title bar, sizes the
 * window to 90% of the display width, finds the layout's views and passes them to abstract hooks
 * in a fixed order. First come the three init overloads, then the submit button with the content
 * field, then the unit label, the location label and the cancel button. Subclasses supply all
 * behaviour; this class only lays out the window and routes views.
 */
package com.torvidex.view.abs.login.main.myorder.detail;

import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.view.Template.TemplateActivity;

@Deprecated
public abstract class ExpectedTimeAbstractActivity  extends TemplateActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expected_time);
		  WindowManager m = getWindowManager();
          Display d = m.getDefaultDisplay(); 
          android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
          // Example: a 1080-pixel display gives 972; the cast truncates, so 1081 gives 972 (from
          // 972.9).
          p.width = (int)(d.getWidth() * 0.9); 
          p.alpha = 1.0f; 
          // The window stays fully opaque; when dimming is active, what is behind it is darkened
          // by 0.3.
          p.dimAmount = 0.3f; 
          getWindow().setAttributes(p); 
		TextView textViewTitle =(TextView)findViewById(R.id.textView_title);
		Button buttonSummit=(Button)findViewById(R.id.button_summit);
		EditText editTextContent=(EditText)findViewById(R.id.et_content);
		TextView textViewUnit=(TextView)findViewById(R.id.textView_unit);
		Button buttonCancel=(Button)findViewById(R.id.button_cancel);
		TextView textViewloca = (TextView)findViewById(R.id.textView_location);
		TextView textViewname =(TextView)findViewById(R.id.edit_text_name);
		EditText editTextAddress=(EditText)findViewById(R.id.editText_route);
		LinearLayout addresssLayout=(LinearLayout)findViewById(R.id.address_layout);
		// Views are looked up before any hook runs, so a hook can rely on every other view already
		// being found (null if the layout lacks that id).
		init(textViewTitle,textViewname);
		init(addresssLayout);
		init(editTextAddress);
		dealButtonSummit(buttonSummit, editTextContent);
		dealTextViewUnit(textViewUnit);
		dealTextViewLocation(textViewloca);
		dealBackButton(buttonCancel);
	}
	protected abstract void dealButtonSummit(Button buttonSummit,EditText editTextContent);
	protected abstract void init(TextView textViewTitle,TextView textViewname);
	protected abstract void init(LinearLayout addresssLayout);
	protected abstract void init(EditText editTextAddress);
	protected abstract void dealTextViewUnit(TextView textViewUnit);
	protected abstract void dealBackButton(Button buttonCancel);
	protected abstract void dealTextViewLocation(TextView textViewloca);
	protected abstract void dealTextLocation(TextView textViewLocation);
}
