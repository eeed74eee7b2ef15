/*
 * Feeds an alphabetic list of airport records. Rows show each city name, and sticky headers group
 * rows by the pinyin first letter of the city. A slide bar jumps to a letter through
 * getPositionByLetter. The letter-to-position map is built in the constructor and rebuilt in every
 * notifyDataSetChanged call, so it follows the current list as long as changes are announced
 * through that method.
 */
package com.torvidex.phoenixashes.myorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.phoenixashes.data.model.AirportResponse;
import com.torvidex.phoenixashes.utils.HanyuPinyinHelper;
import com.melsatro.ehibaseui.adapter.AbstractStickyHeaderListAdapter;
import com.melsatro.ehibaseui.component.EhiSlideBar;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;
import com.melsatro.ehibaseui.viewholder.StickyHeaderViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirportCityListAdapter extends AbstractStickyHeaderListAdapter<AirportResponse>
        implements EhiSlideBar.SlideBarAdapter {
    /**
     * Keys are upper-cased first letters, and each value is the lowest list index whose city
     * starts with that letter.
     */
    private Map<CharSequence, Integer> mapLetter;

    public AirportCityListAdapter(List<AirportResponse> airportFullResponseList, Context context) {
        super(airportFullResponseList, context);
        updateLetters(airportFullResponseList);
    }

    /**
     * 获取当前所有城市首字母和位置<br>
     * 对于首字母相同的记录,取第一条记录的位置
     */
    public void updateLetters(List<AirportResponse> airportFullResponseList) {
        mapLetter = new HashMap<>();
        if (airportFullResponseList != null) {
            // Walking backwards lets earlier indices overwrite later ones. For first letters B, B,
            // C at 0, 1, 2, the puts run C→2, B→1, then B→0, leaving B mapped to 0. A null list
            // leaves the map empty.
            for (int j = airportFullResponseList.size() - 1; j >= 0; j--) {
                AirportResponse airportFullResponse = airportFullResponseList.get(j);
                mapLetter.put(HanyuPinyinHelper.getFirstLetter(airportFullResponse.getCity()).toUpperCase(), j);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before the superclass call means the slide bar has positions for the new data
        // by the time views refresh.
        updateLetters(list);
        super.notifyDataSetChanged();
    }

    @Override
    @NonNull
    public StickyHeaderViewHolder<AirportResponse> getHeaderViewHolder() {
        return new StickyHeaderViewHolder<AirportResponse>() {
            TextView tvContent;

            @Override
            public View getHeaderView(@NonNull ViewGroup parent) {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_city_header, parent, false);
                // tvContent is kept on this holder instance, so getHeaderView must run before
                // setHeaderData on the same holder.
                tvContent = (TextView) headerView.findViewById(R.id.tv_content);
                return headerView;
            }

            @Override
            public void setHeaderData(@NonNull AirportResponse entity, View headerView) {
                tvContent.setText(HanyuPinyinHelper.getFirstLetter(entity.getCity()));
            }

            @Override
            public long getHeaderId(@NonNull AirportResponse entity) {
                // The id is the character code of the first letter, so a city whose letter is 'B'
                // gets 66, and all cities sharing an initial get the same id.
                return HanyuPinyinHelper.getFirstLetter(entity.getCity()).subSequence(0, 1).charAt(0);
            }
        };
    }

    @Override
    @NonNull
    public MyViewHolder<AirportResponse> getViewHolder() {
        return new MyViewHolder<AirportResponse>() {
            TextView tvContent;

            @Override
            public View createView(@NonNull ViewGroup parent) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_city, parent, false);
                tvContent = (TextView) root.findViewById(R.id.tv_content);
                return root;
            }

            @Override
            public void setData(@NonNull AirportResponse entity, View root) {
                tvContent.setText(entity.getCity());
            }
        };
    }

    @Override
    public int getPositionByLetter(String letter) {
        // Only the exact upper-case letter string matches a key; a letter with no city gives -1.
        if (mapLetter.containsKey(letter)) {
            return mapLetter.get(letter);
        }
        return -1;
    }
}
