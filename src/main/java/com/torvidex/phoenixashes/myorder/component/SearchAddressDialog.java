/*
 * Shows a dialog with a search box that looks up places in a given city and returns the one the
 * user picks. newInstance stores the city in the arguments and keeps the pick listener in a field.
 * onCreateDialog reads both back, builds the search view and wires it to a PoiSearch instance.
 * Each text change starts a city search. Successful results are copied into EhiPoiInfo objects and
 * shown through a new PoiAdapter. Picking a row passes the PoiInfo to the listener and closes the
 * dialog, and onDetach releases the search object.
 */
package com.torvidex.phoenixashes.myorder.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.torvidex.R;
import com.torvidex.phoenixashes.myorder.adapter.PoiAdapter;
import com.torvidex.phoenixashes.utils.GsonUtil;
import com.melsatro.ehibaseui.component.EhiSearchView;
import com.melsatro.ehibaseui.component.dialog.EhiNoFixPlaceDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:搜索详细地址dialog
 */
public class SearchAddressDialog extends EhiNoFixPlaceDialog {
    private static final String CLICK_LISTENER_TAG = "click_listener_tag";
    private static final String CITY_TAG = "city_tag";
    private EhiSearchView<PoiInfo> searchView;
    private PoiAdapter poiAdapter;
    private OnItemClickListener onItemClickListener;
    private PoiSearch poiSearch;

    public static SearchAddressDialog newInstance(@NonNull String city,@NonNull OnItemClickListener onItemClickListener){
        Bundle args = new Bundle();
        // Places the dialog at the top through the "dialog_location" argument.
        args.putInt("dialog_location", Gravity.TOP);
        args.putString(CITY_TAG, city);
        SearchAddressDialog fragment = new SearchAddressDialog();
        // The listener is held only in the field, not in the arguments. After the dialog is
        // recreated it is restored only if the arguments hold it under CLICK_LISTENER_TAG.
        fragment.onItemClickListener = onItemClickListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle bundle = getArguments();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final String city;
        // The city argument is required. Without it the dialog throws instead of searching. The
        // fallback city literal applies only when the key is present but maps to null.
        if(bundle!=null && bundle.containsKey("city_tag")){
            city = bundle.getString(CITY_TAG,"上海市");
        }else {
            throw new UnsupportedOperationException("城市不能为空");
        }
        if(bundle.containsKey(CLICK_LISTENER_TAG)){
            onItemClickListener = (OnItemClickListener) bundle.getSerializable(CLICK_LISTENER_TAG);
        }
        // Runs after the listener has been resolved from the field or the arguments, so the check
        // sees the final listener value.
        dismissIfRecreatedWithout(savedInstanceState, onItemClickListener);
        View view = inflater.inflate(R.layout.layout_search_address,null);
        searchView = (EhiSearchView) view.findViewById(R.id.search_view);
        searchView.setCancelBtnListener(new EhiSearchView.OnClickCancelBtnListener() {
            @Override
            public void onClick(View v) {
                SearchAddressDialog.this.dismiss();
            }
        });
        // Must run before the text watcher can fire, because afterTextChanged calls poiSearch
        // directly.
        initMapSearchConfig();
        initSearchViewConfig(city);
        builder.setView(view);
        return builder.create();
    }

    private void initSearchViewConfig(final String city) {
        searchView.setSearchBoxTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Starts a new search after every edit, with the trimmed text as keyword. It
                // always asks for the first page and for the address of each place.
                poiSearch.searchInCity(new PoiCitySearchOption().city(city).isReturnAddr(true).keyword(s.toString().trim()).pageNum(0));
            }
        });
        searchView.getAcTvSearchBox().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is cast to PoiInfo, which EhiPoiInfo extends. The dialog is dismissed
                // even when no listener is set.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(parent,view,position,id,(PoiInfo) searchView.getAdapter().getItem(position));
                }
                dismiss();
            }
        });

    }

    private void initMapSearchConfig() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Results arrive asynchronously and may come after the dialog has left its
                // activity, so late results are dropped before they touch the adapter.
                if(getActivity()==null) return;
                if(isDetached()) return;
                // Only error-free results replace the list. On any error the previous suggestions
                // stay.
                if(poiResult.error == SearchResult.ERRORNO.NO_ERROR){
                    initAdapter(EhiPoiInfo.convertPoiInfo(poiResult.getAllPoi()));
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    /**
     * Builds a new adapter for every result set instead of updating the old one.
     */
    private void initAdapter(List<EhiPoiInfo> poiInfoList) {
        poiAdapter = new PoiAdapter(poiInfoList,getActivity());
        searchView.setAdapter(poiAdapter);
        poiAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before onCreateDialog has created the search
        // object.
        if(poiSearch!=null){
            poiSearch.destroy();
        }
    }

    public static class EhiPoiInfo extends PoiInfo{

        /**
         * Returns the place name, so anything that displays an item through toString shows its
         * name.
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * Copies plain PoiInfo objects into EhiPoiInfo objects by writing the list to JSON and
         * reading it back as EhiPoiInfo. Only fields that go through that JSON round trip are
         * carried over.
         */
        static List<EhiPoiInfo> convertPoiInfo(List<PoiInfo> poiInfoList) {
            String json = GsonUtil.toJson(poiInfoList);
            return GsonUtil.fromJsonList(json, EhiPoiInfo.class);
        }
    }
    /**
     * Extends Serializable so the listener can be read from the arguments Bundle with
     * getSerializable.
     */
    public interface OnItemClickListener extends Serializable {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, PoiInfo poiInfo);
    }
}
