/*
 * Shows map search results from the Baidu SDK, one row per point of interest with its name and
 * address. The given list serves as both the adapter's data and the selectItems field. A
 * GetFilterListener can be stored and read back through its setter and getter.
 */
package com.torvidex.phoenixashes.myorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torvidex.R;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.util.List;

public class PoiAdapter extends AbstractEhiListAdapter<PoiInfo> {

    public PoiAdapter(@NonNull List<? extends PoiInfo> list, @NonNull Context context) {
        // The wildcard list is cast unchecked, so a list of any PoiInfo subtype can be passed. The
        // cast makes no copy.
        super((List<PoiInfo>) list,context);
        // selectItems refers to the same list object as the adapter data, so a change through
        // either shows in both.
        selectItems = (List<PoiInfo>) list;
    }

    /**
     * 查找布局与视图id绑定<br>
     * 与视图展示的数据绑定
     */
    @Override
    public MyViewHolder<PoiInfo> getViewHolder() {
        return new MyViewHolder<PoiInfo>() {

            TextView tvAddressName;
            TextView tvAddressDetail;

            @Override
            public View createView(ViewGroup parent) {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_adress, parent, false);

                tvAddressName = (TextView) root.findViewById(R.id.tv_address_name);
                tvAddressDetail = (TextView) root.findViewById(R.id.tv_address_detail);

                return root;
            }

            @Override
            public void setData(PoiInfo data, View root) {

                tvAddressName.setText(data.name);
                tvAddressDetail.setText(data.address);

            }
        };
    }

    private List<PoiInfo> selectItems;

    private GetFilterListener filterListener;

    public PoiAdapter.GetFilterListener getFilterListener() {
        return filterListener;
    }

    public void setFilterListener(PoiAdapter.GetFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 内部接口，用来获取过滤后的数据源
     */
    public interface GetFilterListener {
        List<PoiInfo> onGetFilter();
    }
}
