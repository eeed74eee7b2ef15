package com.melsatro.ehibaseui.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.torvidex.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EhiLibraryExampleActivityTest {

    private final AppFlow flow = new AppFlow();
    private Activity activity;
    private TextView result;

    @Before
    public void startExample() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                EhiLibraryExampleActivity.class.getName());
        activity = flow.start(intent);
        result = (TextView) activity.findViewById(R.id.tv_example_result);
    }

    @Test
    public void listMenuRowShowsOrderHeadersWithTheirDates() {
        // Turned with the menu open, the screen comes back without it, as it lost its listener.
        activity.findViewById(R.id.btn_example_panes).performClick();
        AppFlow.idle();
        activity = flow.recreate();
        result = (TextView) activity.findViewById(R.id.tv_example_result);
        assertFalse(AppFlow.showing(R.id.lv_list));

        activity.findViewById(R.id.btn_example_panes).performClick();
        AppFlow.idle();
        ListView rows = (ListView) AppFlow.dialog().findViewById(R.id.lv_list);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        AppFlow.idle();

        assertEquals("已选：订单分组", result.getText().toString());
        ExpandableListView headers = (ExpandableListView) activity.findViewById(R.id.elv_example_headers);
        headers.expandGroup(1);
        assertTrue(headers.getExpandableListAdapter().getChild(1, 1).toString()
                .matches("<font color=\"#FF6600\">明天</font> \\d\\d-\\d\\d 星期[日一二三四五六]"));
        assertEquals("更多", headers.getExpandableListAdapter().getChild(0, 3));
    }

    @Test
    public void datePickerAndDateWheelDialogGiveTheRange() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ((DatePicker) activity.findViewById(R.id.dp_example_start)).updateDate(year, 0, 2);
        activity.findViewById(R.id.btn_example_end_date).performClick();
        AppFlow.idle();
        Dialog dialog = AppFlow.dialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, 11, 31);
        dialog.findViewById(R.id.tv_confirm).performClick();
        AppFlow.idle();

        assertEquals("时间段：" + year + "-01-02 ~ " + year + "-12-31", result.getText().toString());
        assertNull(AppFlow.dialog());
    }

    @Test
    public void wheelDialogAddsAStopWhoseMapButtonTakesTheCity() {
        activity.findViewById(R.id.btn_example_add_stop).performClick();
        AppFlow.idle();
        AppFlow.dialog().findViewById(R.id.tv_confirm).performClick();
        AppFlow.idle();

        RecyclerView stops = (RecyclerView) activity.findViewById(R.id.rv_example_stops);
        assertEquals(1, stops.getChildCount());
        stops.getChildAt(0).findViewById(R.id.tv_map).performClick();
        assertEquals("停靠点城市：北京", result.getText().toString());
        assertEquals("北京", ((TextView) stops.getChildAt(0).findViewById(R.id.tv_city)).getText().toString());
    }
}
