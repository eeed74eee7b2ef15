package com.googlecode.melvono.widgets.DateSlider;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.R;

import java.util.Calendar;

/**
 *<pre>
 *     Simplest Implementation creates a button and listens for a click to
 *     invoke the appropriate dialog.
 *
 *     Uses the default DateSlider.
 *</pre>
 */
public class MinimalDemo extends Activity {

	// Dialog id of the default date selector
	static final int DEFAULTDATESELECTOR_ID = 0;

	/** Text view to display chosen date */
	private TextView dateText;

	/************************************************************************
	 * Dialog Cycle Overview:
	 * 
	 * 1. onCreate: application is first constructed.
	 * 
	 * 2. onCreateDialog: Will be called as soon as the user calls
	 * showDialog(id). Returns a newly created instance of the desired date
	 * picker for the given id.
	 * 
	 * 3. onDateSet: Called as soon as the user successfully specified the
	 * date and closes the Dialog.
	 * 
	 ************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById, which otherwise finds no views.
		setContentView(R.layout.simple_main);

		dateText = (TextView) findViewById(R.id.selectedDateLabel);

		// Create DefaultDateSelector Button.
		// Clicking it shows the dialog with DEFAULTDATESELECTOR_ID.
		Button defaultButton = (Button) findViewById(R.id.defaultDateSelectButton);
		defaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DEFAULTDATESELECTOR_ID);
			}
		});
	}

	// Listener of DateSelector when the user hits the "Set" button.
	private DateSlider.OnDateSetListener mDateSetListener = new DateSlider.OnDateSetListener() {
		// Prints, after a line break, the day of month without padding, the full month name and
		// the year.
		@Override
		public void onDateSet(DateSlider view, Calendar selectedDate) {
			// update the dateText view with the corresponding date
			dateText.setText(String.format("The chosen date:%n%te. %tB %tY",
					selectedDate, selectedDate, selectedDate));
		}
	};

	// Callback used when a new dialog is created (i.e. showDialog was
	// invoked). Id is passed to differentiate which dialog to create.
	@Override
	protected Dialog onCreateDialog(int id) {
		// Calendar.getInstance yields the current time, so the slider opens on the moment the
		// dialog is first created; the Activity keeps and reuses that dialog on later showDialog
		// calls.
		final Calendar c = Calendar.getInstance();
		Dialog dialog = null;
		// Any other id leaves dialog null, and the Activity then shows nothing.
		switch (id) {
		case DEFAULTDATESELECTOR_ID:
			dialog = new DefaultDateSlider(this, mDateSetListener, c);
			break;
		}
		return dialog;
	}
}
