/*
 * Builds the same letter-indexed sticky list from city records. The English name supplies the
 * grouping letter, while rows show the display name. The map of letter to first position is built
 * at construction and rebuilt on every notifyDataSetChanged, and the slide bar reads it through
 * getPositionByLetter.
 */
package com.torvidex.phoenixashes.myorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.CityResponse;
import com.melsatro.ehibaseui.adapter.AbstractStickyHeaderListAdapter;
import com.melsatro.ehibaseui.component.EhiSlideBar;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;
import com.melsatro.ehibaseui.viewholder.StickyHeaderViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListAdapter extends AbstractStickyHeaderListAdapter<CityResponse>
        implements EhiSlideBar.SlideBarAdapter {
    /**
     * Maps the first character of each English name, with its case kept as given, to the lowest
     * index carrying it.
     */
    private Map<CharSequence, Integer> mapLetter;

    public CityListAdapter(List<CityResponse> cityList, Context context) {
        super(cityList, context);
        updateLetters(cityList);
    }

    /**
     * 获取当前所有城市首字母和位置<br>
     * 对于首字母相同的记录,取第一条记录的位置
     */
    public void updateLetters(List<CityResponse> cityList) {
        mapLetter = new HashMap<>();
        if (cityList != null) {
            // Iterating from the end lets the lowest index win for a repeated letter: names
            // "Beijing" and "Baotou" at 0 and 1 leave "B" mapped to 0. An empty English name makes
            // substring(0, 1) throw StringIndexOutOfBoundsException.
            for (int j = cityList.size() - 1; j >= 0; j--) {
                CityResponse city = cityList.get(j);
                mapLetter.put(city.getNameEn().substring(0, 1), j);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The map is refreshed first so letter positions match the list the views are about to
        // show.
        updateLetters(list);
        super.notifyDataSetChanged();
    }

    @Override
    @NonNull
    public StickyHeaderViewHolder<CityResponse> getHeaderViewHolder() {
        return new StickyHeaderViewHolder<CityResponse>() {
            TextView tvContent;

            @Override
            public View getHeaderView(@NonNull ViewGroup parent) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_city_header, parent, false);
                tvContent = (TextView) headerView.findViewById(R.id.tv_content);
                return headerView;
            }

            @Override
            public void setHeaderData(@NonNull CityResponse entity, View headerView) {
                // Header text is the first character of the English name, the same string used as
                // a map key.
                tvContent.setText(entity.getNameEn().substring(0, 1));
            }

            @Override
            public long getHeaderId(@NonNull CityResponse entity) {
                // Returns the char code of that character, e.g. 66 for 'B', so cities sharing an
                // initial share a header id.
                return entity.getNameEn().subSequence(0, 1).charAt(0);
            }
        };
    }

    @Override
    @NonNull
    public MyViewHolder<CityResponse> getViewHolder() {
        return new MyViewHolder<CityResponse>() {
            TextView tvContent;

            @Override
            public View createView(@NonNull ViewGroup parent) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_city, parent, false);
                tvContent = (TextView) root.findViewById(R.id.tv_content);
                return root;
            }

            @Override
            public void setData(@NonNull CityResponse entity, View root) {
                tvContent.setText(entity.getName());
            }
        };
    }

    @Override
    public int getPositionByLetter(String letter) {
        // Letters are compared case-sensitively against the keys, and an absent letter gives -1.
        if (mapLetter.containsKey(letter)) {
            return mapLetter.get(letter);
        }
        return -1;
    }
}
