/*
 * Array adapter for search results that puts each item's toString into the tv_list_menu_item text
 * view of the item_search_result row.
 */
package com.melsatro.ehibaseui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import com.melsatro.ehibaseui.R;

import java.util.List;

public class EhiDefaultSearchViewAdapter<T> extends ArrayAdapter<T> {
    public EhiDefaultSearchViewAdapter(@NonNull Context context, List<T> data) {
        super(context, R.layout.item_search_result, R.id.tv_list_menu_item, data);
    }
}
