package com.torvidex.phoenixashes.myorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvidex.AppFlow;
import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.OrderDetailStop;
import com.torvidex.phoenixashes.data.model.OrderResponse;
import com.torvidex.phoenixashes.data.source.DataSourceRepository;
import com.torvidex.phoenixashes.myorder.activity.CityListActivity;
import com.torvidex.phoenixashes.myorder.activity.OrderDetailActivity;
import com.torvidex.phoenixashes.myorder.activity.SelectAddressActivity;
import com.torvidex.phoenixashes.myorder.activity.StopOverActivity;
import com.torvidex.phoenixashes.myorder.logicEnum.CityEnum;
import com.melsatro.ehibaseui.component.EhiSearchView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stub.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StopOverAndPickersFlowTest extends BackendFlowTest {

    private static final String ORDER = "B2018060100002";

    @Test
    public void stopOversAreAddedEditedRemovedAndShownAgain() {
        order(ORDER).action = 6; // passenger on: the detail offers the stop-over tab
        Activity detail = openDetail(loginAs("D10001"), ORDER);
        Activity stops = openStopOvers(detail);
        assertTrue(AppFlow.text(stops.getWindow().getDecorView()).contains("暂无数据"));

        // Two stops: a street address in 上海 with fees, and an airport in 北京.
        stops.findViewById(R.id.ehi_ui_title_bar_right_btn).performClick();
        stops.findViewById(R.id.ehi_ui_title_bar_right_btn).performClick();
        View first = row(stops, 0);
        pickCity(stops, first.findViewById(R.id.tv_city), 'S', "上海", false);
        ((EditText) first.findViewById(R.id.tv_address)).setText("人民大道120号");
        ((EditText) first.findViewById(R.id.et_comment)).setText("等客人取行李");
        fee(first, "住宿费").setText("120");
        fee(first, "停车费").setText("15.5");
        // This order asks for no stop and continue times.
        assertFalse(first.findViewById(R.id.btn_stop).isShown());

        View second = row(stops, 1);
        ((RadioButton) second.findViewById(R.id.rb_airport)).setChecked(true);
        // Mistake: the airport list before a city is chosen.
        second.findViewById(R.id.iv_arrow_airport).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("该城市无机场数据"), WAIT_MS));
        AppFlow.dialog().dismiss();
        pickCity(stops, second.findViewById(R.id.tv_city), 'B', "北京", true);
        ((EditText) second.findViewById(R.id.et_comment)).setText("接机");
        fee(second, "路桥费").setText("30");
        second.findViewById(R.id.iv_arrow_airport).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null && AppFlow.dialog().findViewById(R.id.tv_confirm) != null, WAIT_MS));
        AppFlow.dialog().findViewById(R.id.tv_confirm).performClick();
        AppFlow.idle();
        assertEquals("北京首都国际机场", ((TextView) second.findViewById(R.id.tv_address)).getText().toString());

        stops.findViewById(R.id.btn_commit_stops).performClick();
        assertTrue(AppFlow.waitUntil(stops::isFinishing, WAIT_MS));
        List<OrderDetailStop> saved = storedStops();
        assertEquals(2, saved.size());

        // Shown again on return; removing the first rebinds the other row with its four fee cells once.
        stops = openStopOvers(detail);
        assertTrue(((RadioButton) row(stops, 1).findViewById(R.id.rb_airport)).isChecked());
        first = row(stops, 0);
        assertEquals("上海", ((TextView) first.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("人民大道120号", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("等客人取行李", ((TextView) first.findViewById(R.id.et_comment)).getText().toString());
        assertEquals("120.0", fee(first, "住宿费").getText().toString());
        assertEquals("15.5", fee(first, "停车费").getText().toString());
        // Cleared fields clear the stop's fee and comment.
        fee(row(stops, 1), "路桥费").setText("");
        ((EditText) row(stops, 1).findViewById(R.id.et_comment)).setText("");

        first.findViewById(R.id.btn_delete).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialogText().contains("确定删除此中途停靠吗"), WAIT_MS));
        AppFlow.dialog().findViewById(R.id.btn_confirm).performClick();
        final Activity edited = stops;
        assertTrue(AppFlow.waitUntil(() -> list(edited).getAdapter().getItemCount() == 1
                && list(edited).findViewHolderForAdapterPosition(0) != null
                && !list(edited).isAnimating(), WAIT_MS));
        View left = row(stops, 0);
        assertEquals("北京", ((TextView) left.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(4, ((GridLayout) left.findViewById(R.id.gl_cost_list)).getChildCount());
        assertEquals("0", fee(left, "路桥费").getText().toString());
        // A new stop, bound to a row that showed an airport, is a city stop with an address to type.
        stops.findViewById(R.id.ehi_ui_title_bar_right_btn).performClick();
        View added = row(stops, 1);
        assertTrue(((RadioButton) added.findViewById(R.id.rb_city)).isChecked());
        assertTrue(added.findViewById(R.id.tv_address).isEnabled());
        ((EditText) added.findViewById(R.id.tv_address)).setText("虹桥路1号");
        stops.findViewById(R.id.btn_commit_stops).performClick();
        assertTrue(AppFlow.waitUntil(stops::isFinishing, WAIT_MS));
        saved = storedStops();
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).getIsAirport());
        assertEquals("北京首都国际机场", saved.get(0).getAirportName());
        assertEquals(0, saved.get(0).getTollsCharge(), 0);
        assertEquals("", saved.get(0).getComment());
        assertFalse(saved.get(1).getIsAirport());
        assertEquals("虹桥路1号", saved.get(1).getStopAddress());
    }

    @Test
    public void addressPickerListsPlacesAroundTheMapCentreAndFindsByKeyword() {
        Activity home = loginAs("D10001");
        // The device stands at 人民广场; the picker opens as the mileage dialog opens it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2317);
        here.setLongitude(121.4750);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(here);
        Activity picker = flow.start(new Intent(home, SelectAddressActivity.class));

        ListView near = picker.findViewById(R.id.lv_near_address);
        assertTrue(AppFlow.waitUntil(() -> near.getAdapter() != null && near.getAdapter().getCount() > 0, WAIT_MS));
        String nearby = places(near);
        assertTrue(nearby, nearby.startsWith("人民广场"));
        assertTrue(nearby, nearby.contains("外滩") && !nearby.contains("上海虹桥站"));
        assertEquals("上海", ((TextView) picker.findViewById(R.id.tv_city)).getText().toString());

        // Turned while searching, the screen comes back without the search, which has lost its listener.
        picker.findViewById(R.id.tv_input_address).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null && AppFlow.dialog().findViewById(R.id.search_view) != null, WAIT_MS));
        picker = flow.recreate();
        assertFalse(AppFlow.showing(R.id.search_view));

        // Keyword search in the label's city: an unknown word finds nothing, "广场" finds one place.
        picker.findViewById(R.id.tv_input_address).performClick();
        assertTrue(AppFlow.waitUntil(() -> AppFlow.dialog() != null && AppFlow.dialog().findViewById(R.id.search_view) != null, WAIT_MS));
        Dialog search = AppFlow.dialog();
        AutoCompleteTextView box = ((EhiSearchView<?>) search.findViewById(R.id.search_view)).getAcTvSearchBox();
        box.requestFocus();
        box.setText("迪士尼");
        AppFlow.waitUntil(() -> false, 300);
        assertTrue(box.getAdapter() == null || box.getAdapter().getCount() == 0);
        box.setText("广场");
        assertTrue(AppFlow.waitUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() == 1, WAIT_MS));
        assertEquals("人民广场", box.getAdapter().getItem(0).toString());
        // The dropdown opens only in a focused window, which Robolectric's dialog lacks: opened here.
        box.showDropDown();
        AppFlow.idle();
        assertTrue(box.isPopupShowing());
        box.setListSelection(0);
        box.performCompletion();
        AppFlow.idle();

        assertTrue(picker.isFinishing());
        assertEquals(SelectAddressActivity.SELECT_ADDRESS_CODE, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("上海市黄浦区人民大道120号人民广场", result.getStringExtra("select_address_tag"));
        assertEquals("上海", result.getStringExtra("select_city_tag"));
    }

    @Test
    public void cityPickerJumpsByLetterFiltersAndHandsThePickBack() {
        Activity home = loginAs("D10001");
        // As a stop-over's map button opens the picker for its city.
        Activity picker = flow.start(new Intent(home, SelectAddressActivity.class)
                .putExtra(StopOverActivity.TRANSFER_CITY_TAG, "上海"));
        ListView near = picker.findViewById(R.id.lv_near_address);
        assertTrue(AppFlow.waitUntil(() -> near.getAdapter() != null && near.getAdapter().getCount() > 0, WAIT_MS));
        assertTrue(places(near).startsWith("上海市政府"));

        picker.findViewById(R.id.tv_city).performClick();
        Intent asked = flow.nextStarted();
        assertEquals(CityEnum.CITY, asked.getSerializableExtra(CityEnum.TAG));
        Activity cities = flow.start(asked);
        StickyListHeadersListView sticky = cities.findViewById(R.id.lv_city_list);
        assertTrue(AppFlow.waitUntil(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() == 20, WAIT_MS));
        assertEquals(0, sticky.getWrappedList().getFirstVisiblePosition());

        // The letter bar: S jumps to the first S city (Sanya, after the ten cities from B to Q).
        touchLetter(cities, 'S');
        assertTrue(AppFlow.waitUntil(() -> sticky.getWrappedList().getFirstVisiblePosition() == 10, WAIT_MS));

        // The search box: a name that is not there leaves no rows, "州" leaves four.
        EditText box = cities.findViewById(R.id.et_search_city);
        box.setText("拉萨");
        assertEquals(0, sticky.getAdapter().getCount());
        box.setText("州");
        assertEquals(4, sticky.getAdapter().getCount());
        ListView rows = sticky.getWrappedList();
        assertTrue(AppFlow.waitUntil(() -> rowShowing(rows, "杭州") != null, WAIT_MS));
        View hangzhou = rowShowing(rows, "杭州");
        int position = rows.getPositionForView(hangzhou);
        rows.performItemClick(hangzhou, position, rows.getItemIdAtPosition(position));
        assertTrue(cities.isFinishing());
        assertEquals(CityListActivity.CITY_LIST_REQUEST_CODE, shadowOf(cities).getResultCode());
        assertEquals("杭州", shadowOf(cities).getResultIntent().getStringExtra("CityListActivity"));

        // Back on the map: the chosen city is shown and its places listed.
        shadowOf(picker).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("杭州", ((TextView) picker.findViewById(R.id.tv_city)).getText().toString());
        assertTrue(AppFlow.waitUntil(() -> places(near).startsWith("杭州市政府"), WAIT_MS));
    }


    /** The detail's stop-over tab. */
    private Activity openStopOvers(Activity detail) {
        View tab = detail.findViewById(R.id.fl_is_stop_over);
        assertTrue(AppFlow.waitUntil(tab::isShown, WAIT_MS));
        tab.performClick();
        Intent intent = flow.nextStarted();
        assertEquals(ORDER, intent.getStringExtra(StopOverActivity.STOP_OVER_ORDER_NO_TAG));
        return flow.start(intent);
    }

    private BackendData.Order order(String orderNo) {
        for (BackendData.Order o : backend.data().orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw new AssertionError(orderNo);
    }

    /** Taps the row's city field, jumps to the letter, picks the city and hands it back. */
    private void pickCity(Activity stops, View cityField, char letter, String city, boolean airport) {
        cityField.performClick();
        Intent asked = flow.nextStarted();
        assertEquals(airport ? CityEnum.AIRPORT_CITY : null, asked.getSerializableExtra(CityEnum.TAG));
        Activity cities = flow.start(asked);
        StickyListHeadersListView sticky = cities.findViewById(R.id.lv_city_list);
        ListView rows = sticky.getWrappedList();
        assertTrue(AppFlow.waitUntil(() -> sticky.getAdapter() != null && sticky.getAdapter().getCount() > 0, WAIT_MS));
        touchLetter(cities, letter);
        assertTrue(AppFlow.waitUntil(() -> rowShowing(rows, city) != null, WAIT_MS));
        View row = rowShowing(rows, city);
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        assertTrue(cities.isFinishing());
        shadowOf(stops).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(city, ((TextView) cityField).getText().toString());
    }

    private static RecyclerView list(Activity stops) {
        return stops.findViewById(R.id.rv_stop_list);
    }

    /** The row at the position, scrolled into view. */
    private static View row(Activity stops, int position) {
        RecyclerView list = list(stops);
        list.scrollToPosition(position);
        assertTrue(AppFlow.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, WAIT_MS));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fee field labelled so in the row's grid. */
    private static EditText fee(View row, String label) {
        ViewGroup grid = row.findViewById(R.id.gl_cost_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (label.equals(((TextView) cell.findViewById(R.id.tv_expense_label)).getText().toString())) {
                return cell.findViewById(R.id.et_expense_context);
            }
        }
        throw new AssertionError("no fee cell " + label);
    }


    /** Names of the listed places, one a line. */
    private static String places(ListView near) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; near.getAdapter() != null && i < near.getAdapter().getCount(); i++) {
            names.append(((com.baidu.mapapi.search.core.PoiInfo) near.getAdapter().getItem(i)).name).append('\n');
        }
        return names.toString();
    }

    /** Touches the letter on the city list's letter bar and lifts the finger. */
    private static void touchLetter(Activity cities, char letter) {
        View bar = cities.findViewById(R.id.sb_select_city);
        float cell = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 26f;
        float y = bar.getPaddingTop() + cell * (letter - 'A' + 0.5f);
        AppFlow.tap(bar, bar.getWidth() / 2f, y);
    }

    private static List<OrderDetailStop> storedStops() {
        return DataSourceRepository.getInstance(RuntimeEnvironment.getApplication()).getStopsByOrder(ORDER).blockingFirst();
    }
}
