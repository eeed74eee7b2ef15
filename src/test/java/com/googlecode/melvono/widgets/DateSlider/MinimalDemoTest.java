package com.googlecode.melvono.widgets.DateSlider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MinimalDemoTest {

    @Test
    public void sliderMovesDayMonthYearAndTheLabelShowsTheSetDate() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), MinimalDemo.class.getName());
        Activity demo = new AppFlow().start(intent);
        demo.findViewById(R.id.defaultDateSelectButton).performClick();
        AppFlow.idle();
        Dialog slider = AppFlow.dialog();
        List<Button> buttons = new ArrayList<>();
        collectButtons(slider.getWindow().getDecorView(), buttons);
        // Rows day, month, year, each "-" then "+"; then "Set" and "Cancel".
        Calendar expected = Calendar.getInstance();
        buttons.get(1).performClick();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        buttons.get(2).performClick();
        expected.add(Calendar.MONTH, -1);
        buttons.get(5).performClick();
        expected.add(Calendar.YEAR, 1);
        buttons.get(6).performClick();
        AppFlow.idle();

        assertNull(AppFlow.dialog());
        assertEquals(String.format("The chosen date:%n%te. %tB %tY", expected, expected, expected),
                ((TextView) demo.findViewById(R.id.selectedDateLabel)).getText().toString());
    }

    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
