/*
 * Lets the user pick a city and returns its name to the calling screen. The intent's CityEnum
 * extra chooses which list the presenter loads and sets the title; without it the CITY list is
 * used. The presenter answers through one of two callbacks, for plain cities or for airport
 * cities, and each installs its own adapter and click listener on the same list view. A tap puts
 * the chosen name under CITY_LIST_TAG in the result intent and finishes the screen.
 */
package com.torvidex.phoenixashes.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvidex.R;
import com.torvidex.phoenixashes.BaseActivity;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.torvidex.phoenixashes.myorder.adapter.AirportCityListAdapter;
import com.torvidex.phoenixashes.myorder.adapter.CityListAdapter;
import com.torvidex.phoenixashes.myorder.contract.CityListContract;
import com.torvidex.phoenixashes.myorder.logicEnum.CityEnum;
import com.torvidex.phoenixashes.myorder.presenter.CityListPresenter;
import com.melsatro.ehibaseui.component.EhiCityListView;
import com.melsatro.ehibaseui.component.EhiTitleBar;

import java.util.List;

/**
 * @description 城市列表
 */
public class CityListActivity extends BaseActivity<CityListContract.Presenter> implements CityListContract.View {
    /**
     * Passed to setResult as the result code, so the caller sees 6000 in resultCode rather than
     * RESULT_OK.
     */
    public static final int CITY_LIST_REQUEST_CODE = 6000;
    /**
     * Result-extra key for the chosen city name; its value is this class's simple name.
     */
    public static final String CITY_LIST_TAG = CityListActivity.class.getSimpleName();

    @BindView(R.id.titleBar)
    EhiTitleBar titleBar;
    @BindView(R.id.lv_city)
    EhiCityListView lvCity;

    private CityListAdapter cityListAdapter;
    private AirportCityListAdapter airportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        new CityListPresenter(this);

        Intent intent = getIntent();
        // A missing extra or a null one falls back to CityEnum.CITY, and both branches take the
        // title from the same enum that selects the data.
        if (intent != null && intent.hasExtra(CityEnum.TAG) && intent.getSerializableExtra(CityEnum.TAG) != null) {
            CityEnum cityEnum = (CityEnum) getIntent().getSerializableExtra(CityEnum.TAG);
            presenter.getDataList(cityEnum);
            titleBar.setTitle(cityEnum.getTitleName());
        } else {
            presenter.getDataList(CityEnum.CITY);
            titleBar.setTitle(CityEnum.CITY.getTitleName());
        }
    }

    @Override
    public void onGetCityListSuccess(List<CityResponse> cityResponses) {
        initCityAdapter(cityResponses);
    }

    private void initCityAdapter(List<CityResponse> cityResponses) {
        // The listener captures this call's list, so a tap at a given position reads the same
        // entry the adapter was filled with.
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String result = cityResponses.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra(CITY_LIST_TAG, result);
                setResult(CITY_LIST_REQUEST_CODE, intent);
                finish();
            }
        });

        // The adapter is created and attached once; later deliveries clear and refill the same
        // instance instead of attaching a new one.
        if (cityListAdapter == null) {
            cityListAdapter = new CityListAdapter(cityResponses, this);
            lvCity.setAdapter(cityListAdapter, null);
        } else {
            cityListAdapter.clear();
            cityListAdapter.addAll(cityResponses);
        }
    }

    @Override
    public void onGetAirportCityListSuccess(List<AirportResponse> airportResponses) {
        initAirportAdapter(airportResponses);
    }

    private void initAirportAdapter(List<AirportResponse> airportResponses) {
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Airport entries return their city field with surrounding spaces trimmed, while
                // plain cities return their name unchanged.
                String result = airportResponses.get(position).getCity().trim();
                Intent intent = new Intent();
                intent.putExtra(CITY_LIST_TAG, result);
                setResult(CITY_LIST_REQUEST_CODE, intent);
                finish();
            }
        });

        // The airport adapter is kept apart from cityListAdapter; each is created and attached on
        // its own first delivery.
        if (airportAdapter == null) {
            airportAdapter = new AirportCityListAdapter(airportResponses, this);
            lvCity.setAdapter(airportAdapter, null);
        } else {
            airportAdapter.clear();
            airportAdapter.addAll(airportResponses);
        }
    }

    @Override
    public void onGetDataError(Throwable throwable) {
        // Both list types report errors with the airport-city message through the base class's
        // default error handling.
        onErrorDefaultMethod(throwable,getString(R.string.my_order_dialog_message_get_airport_city_data_error));
    }
}
