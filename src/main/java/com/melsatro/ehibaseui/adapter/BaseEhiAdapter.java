package com.melsatro.ehibaseui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the library's list adapters: holds the list of items and refreshes the views whenever
 * the list is changed through add, addAll or clear.
 * <p>
 * It is also Filterable, so an AutoCompleteTextView (EhiSearchView) can show it as its dropdown.
 * The list already holds the matches of a search done elsewhere (for example a map POI search
 * for the typed text), so the filter keeps every item instead of matching them again.
 */
public abstract class BaseEhiAdapter<T> extends BaseAdapter implements Filterable {

    protected Context mContext;
    /**
     * The list passed to the constructor, kept by reference. Changes made to it directly need a
     * notifyDataSetChanged call.
     */
    protected List<T> list;

    private Filter filter;

    public BaseEhiAdapter(@NonNull Context context, List<T> list) {
        this.mContext = context;
        // A null list is replaced with an empty one, so getCount and add never throw.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public synchronized void add(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public synchronized void addAll(Collection<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public synchronized void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // Runs on the filter's worker thread, so it reports a copy of the list.
                    List<T> all;
                    synchronized (BaseEhiAdapter.this) {
                        all = new ArrayList<>(list);
                    }
                    results.values = all;
                    results.count = all.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }
}
