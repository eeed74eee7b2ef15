package com.melsatro.ehibaseui.example;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.adapter.CityListAdapter;
import com.melsatro.ehibaseui.adapter.EhiBaseExpandableListAdapter;
import com.melsatro.ehibaseui.adapter.EhiDefaultSearchViewAdapter;
import com.melsatro.ehibaseui.adapter.EhiRecyclerAdapter;
import com.melsatro.ehibaseui.component.EhiAutoCompleteTextView;
import com.melsatro.ehibaseui.component.EhiCityListView;
import com.melsatro.ehibaseui.component.EhiExpandableListView;
import com.melsatro.ehibaseui.component.EhiRefreshLayout;
import com.melsatro.ehibaseui.component.dialog.DateWheelViewDialog;
import com.melsatro.ehibaseui.component.dialog.ListMenuDialog;
import com.melsatro.ehibaseui.component.dialog.WheelViewDialog2;
import com.melsatro.ehibaseui.component.wheelview.TimeRange;
import com.melsatro.ehibaseui.helper.GrabOrderHelper;
import com.melsatro.ehibaseui.helper.MyOrderHelper;
import com.melsatro.ehibaseui.helper.OrderHelper;
import com.melsatro.ehibaseui.model.CityResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Example of the UI library as an app uses it: the date picker sets the start and the date wheel
 * dialog the end of a time range, the list menu picks the pane shown below the buttons (dates,
 * order group headers from the helpers, cities, stops), the wheel dialog adds a stop for a city,
 * and pulling down re-reads the header dates. The chosen value shows in tv_example_result.
 */
public class EhiLibraryExampleActivity extends AppCompatActivity {

    private TextView tvResult;
    private ViewGroup flPanes;
    private EhiExpandableListView elvHeaders;
    private EhiRecyclerAdapter stopAdapter;
    private final TimeRange timeRange = new TimeRange();
    private ArrayList<String> cityNames;
    private String stopCity;
    private final SparseArray<String> stopCities = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehi_library_example);
        setTitle(R.string.ehi_example_title);
        tvResult = (TextView) findViewById(R.id.tv_example_result);
        flPanes = (ViewGroup) findViewById(R.id.fl_example_panes);

        cityNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ehi_example_city_names)));
        String[] namesEn = getResources().getStringArray(R.array.ehi_example_city_names_en);
        List<CityResponse> cities = new ArrayList<>();
        for (int i = 0; i < namesEn.length; i++) {
            CityResponse city = new CityResponse();
            city.setName(cityNames.get(i));
            city.setNameEn(namesEn[i]);
            cities.add(city);
        }

        final EhiAutoCompleteTextView actvCity = (EhiAutoCompleteTextView) findViewById(R.id.actv_example_city);
        actvCity.setAdapter(new EhiDefaultSearchViewAdapter<>(this, new ArrayList<>(cityNames)));
        actvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChosen(String.valueOf(parent.getItemAtPosition(position)));
            }
        });

        // The start of the range follows the date picker.
        Calendar today = Calendar.getInstance();
        timeRange.setStartTime(today.getTime());
        timeRange.setEndTime(today.getTime());
        DatePicker dpStart = (DatePicker) findViewById(R.id.dp_example_start);
        dpStart.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar start = Calendar.getInstance();
                        start.set(year, monthOfYear, dayOfMonth);
                        timeRange.setStartTime(start.getTime());
                        showRange();
                    }
                });

        elvHeaders = (EhiExpandableListView) findViewById(R.id.elv_example_headers);
        elvHeaders.setAdapter(new HeaderAdapter());

        final EhiCityListView<CityResponse> clvCities = (EhiCityListView<CityResponse>) findViewById(R.id.clv_example_cities);
        final CityListAdapter cityAdapter = new CityListAdapter(cities, this);
        clvCities.setAdapter(cityAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actvCity.requestFocus();
            }
        });
        clvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChosen(cityAdapter.getItem(position).getName());
            }
        });

        final RecyclerView rvStops = (RecyclerView) findViewById(R.id.rv_example_stops);
        rvStops.setLayoutManager(new LinearLayoutManager(this));
        stopAdapter = new EhiRecyclerAdapter();
        stopAdapter.setOnClickMapBtnListener(new EhiRecyclerAdapter.OnClickMapBtnListener() {
            @Override
            public void onClickMapBtn(@NonNull TextView city, @NonNull TextView address) {
                String name = stopCities.get(rvStops.getChildAdapterPosition(rvStops.findContainingItemView(city)), stopCity);
                city.setText(name);
                tvResult.setText(getString(R.string.ehi_example_stop_map, name));
            }
        });
        rvStops.setAdapter(stopAdapter);

        findViewById(R.id.btn_example_panes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListMenuDialog.newInstance(R.array.ehi_example_panes, new ListMenuDialog.ListMenuOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showPane(position);
                        showChosen(String.valueOf(parent.getItemAtPosition(position)));
                    }
                }).show(getFragmentManager(), "panes");
            }
        });
        findViewById(R.id.btn_example_end_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateWheelViewDialog.newInstance(new DateWheelViewDialog.OnClickConfirmListener() {
                    @Override
                    public void onClickConfirm(Date date, View v) {
                        timeRange.setEndTime(date);
                        showRange();
                    }
                }).show(getFragmentManager(), "end_date");
            }
        });
        findViewById(R.id.btn_example_add_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelViewDialog2.newInstance(cityNames, new WheelViewDialog2.OnClickConfirmListener() {
                    @Override
                    public void onClickConfirm(String item, View v, int selectedIndex) {
                        stopCity = item;
                        stopAdapter.add(selectedIndex);
                        stopCities.put(stopAdapter.getItemCount() - 1, item);
                        stopAdapter.notifyItemInserted(stopAdapter.getItemCount() - 1);
                        showPane(3);
                        showChosen(item);
                    }
                }).show(getFragmentManager(), "add_stop");
            }
        });

        // Pulling down re-reads the helpers' dates, which change at midnight.
        final EhiRefreshLayout srlExample = (EhiRefreshLayout) findViewById(R.id.srl_example);
        srlExample.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                elvHeaders.setAdapter(new HeaderAdapter());
                srlExample.setRefreshing(false);
            }
        });
    }

    /** Shows the pane at this index of R.array.ehi_example_panes and hides the others. */
    private void showPane(int index) {
        for (int i = 0; i < flPanes.getChildCount(); i++) {
            flPanes.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    private void showChosen(String chosen) {
        tvResult.setText(getString(R.string.ehi_example_chosen, chosen));
    }

    private void showRange() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        tvResult.setText(getString(R.string.ehi_example_range,
                format.format(timeRange.getStartTime()), format.format(timeRange.getEndTime())));
    }

    /**
     * Groups: the grab-order and my-order helpers; children: their header texts, each with the
     * date of its day-type key ("MM-dd 星期X"; none for "more").
     */
    private class HeaderAdapter extends EhiBaseExpandableListAdapter {
        private final GrabOrderHelper grabHelper = new GrabOrderHelper(EhiLibraryExampleActivity.this);
        private final OrderHelper[] helpers = {grabHelper, new MyOrderHelper(EhiLibraryExampleActivity.this)};
        private final String[] groupNames = getResources().getStringArray(R.array.ehi_example_header_groups);

        @Override
        public int getGroupCount() {
            return helpers.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return helpers[groupPosition].getHeaderKeyWordList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNames[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            OrderHelper helper = helpers[groupPosition];
            String key = helper.getHeaderKeyWordList().get(childPosition);
            String header = helper.getMappingData().get(key);
            String date = grabHelper.getGrabDateAndTime(key);
            // My-order headers are HTML with a %s for the date; grab-order headers are plain text.
            return header.contains("%s") ? String.format(header, date) : (header + " " + date).trim();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
            view.setText((String) getGroup(groupPosition));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_menu, parent, false));
            helpers[groupPosition].setHtmlTextToTextView(view, (String) getChild(groupPosition, childPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
