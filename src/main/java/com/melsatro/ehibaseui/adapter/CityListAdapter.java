/*
 * Shows cities under sticky headers keyed by the first character of the English name, with each
 * row showing the city's display name, and serves slide-bar lookups from letter to row. The letter
 * index is built in the constructor and rebuilt on every notifyDataSetChanged, so jumps follow the
 * adapter's current list.
 */
package com.melsatro.ehibaseui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.component.EhiSlideBar;
import com.melsatro.ehibaseui.model.CityResponse;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;
import com.melsatro.ehibaseui.viewholder.StickyHeaderViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListAdapter extends AbstractStickyHeaderListAdapter<CityResponse> implements EhiSlideBar.SlideBarAdapter {

    /**
     * Upper-cased first letter of the English name, mapped to the lowest row index whose name
     * starts with it.
     */
    private Map<CharSequence, Integer> mapLetter;

    public CityListAdapter(List<CityResponse> data, Context context) {
        super(data, context);
        updateLetters(data);
    }

    public void updateLetters(List<CityResponse> data) {
        mapLetter = new HashMap<>();

        if (data != null) {
            // Walking backwards lets earlier rows overwrite later ones: for Amsterdam, Athens,
            // Berlin at 0, 1, 2, key "A" is set to 1 then 0, and "B" to 2.
            for (int i = data.size() - 1; i >= 0; i--) {
                CityResponse cityResponse = data.get(i);
                mapLetter.put(cityResponse.getNameEn().substring(0, 1).toUpperCase(), i);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The index is rebuilt before the redraw so slide-bar jumps match the new contents.
        updateLetters(list);
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StickyHeaderViewHolder<CityResponse> getHeaderViewHolder() {
        return new StickyHeaderViewHolder<CityResponse>() {
            TextView tvContent;

            @Override
            public View getHeaderView(@NonNull ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_city_header, parent, false);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                return view;
            }

            @Override
            public void setHeaderData(@NonNull CityResponse data, View convertView) {
                tvContent.setText(data.getNameEn().substring(0, 1));
            }

            @Override
            public long getHeaderId(@NonNull CityResponse data) {
                // The id is the first character's code, so names starting with "B" share id 66;
                // case is kept here, unlike in the letter map.
                return data.getNameEn().subSequence(0, 1).charAt(0);
            }
        };
    }

    @NonNull
    @Override
    public MyViewHolder<CityResponse> getViewHolder() {
        return new MyViewHolder<CityResponse>() {
            TextView tvContent;

            @Override
            public View createView(@NonNull ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_city, parent, false);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                return view;
            }

            @Override
            public void setData(@NonNull CityResponse data, View convertView) {
                tvContent.setText(data.getName());
            }
        };
    }

    @Override
    public int getPositionByLetter(String letter) {
        // Returns -1 when no row starts with the letter; since keys are upper-cased, "a" finds
        // nothing even when "A" does.
        return mapLetter.containsKey(letter) ? mapLetter.get(letter) : -1;
    }
}
