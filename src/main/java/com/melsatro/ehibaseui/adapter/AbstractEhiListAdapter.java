/*
 * Supplies getView for list adapters using view-holder recycling: a new row gets a fresh
 * MyViewHolder from the subclass, which builds the view and is kept in that view's tag, while a
 * recycled row reuses the holder from its tag; either way the holder then binds the item at the
 * position.
 */
package com.melsatro.ehibaseui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.melsatro.ehibaseui.viewholder.MyViewHolder;

import java.util.List;

public abstract class AbstractEhiListAdapter<T> extends BaseEhiAdapter<T> {


    protected Context context;

    public AbstractEhiListAdapter(@NonNull List<T> data, @NonNull Context context) {
        super(context, data);
        this.context = context;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        MyViewHolder<T> viewHolder;
        if (convertView == null) {
            viewHolder = getViewHolder();
            convertView = viewHolder.createView(parent);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds only because every convertView reaching here was tagged by this
            // method.
            viewHolder = (MyViewHolder<T>) convertView.getTag();
        }

        viewHolder.setData(getItem(position), convertView);
        return convertView;
    }

    @NonNull
    public abstract MyViewHolder<T> getViewHolder();
}
