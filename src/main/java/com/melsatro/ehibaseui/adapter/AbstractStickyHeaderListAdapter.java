/*
 * Adds sticky section headers to the holder-based list adapter: header views are built and
 * recycled through a StickyHeaderViewHolder kept in the view's tag, just as rows are, and each
 * position's section id comes from that holder's getHeaderId on the item.
 */
package com.melsatro.ehibaseui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.melsatro.ehibaseui.viewholder.StickyHeaderViewHolder;

import java.util.List;

public abstract class AbstractStickyHeaderListAdapter<T> extends AbstractEhiListAdapter<T> implements EhiStickyListHeadersAdapter {

    public AbstractStickyHeaderListAdapter(@NonNull List<T> data, @NonNull Context context) {
        super(data, context);
    }

    @Override
    @Nullable
    public View getHeaderView(int position, @Nullable View convertView, ViewGroup parent) {
        StickyHeaderViewHolder<T> headerViewHolder;
        if (convertView == null) {
            headerViewHolder = getHeaderViewHolder();
            convertView = headerViewHolder.getHeaderView(parent);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (StickyHeaderViewHolder<T>) convertView.getTag();
        }

        headerViewHolder.setHeaderData(getItem(position), convertView);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A new holder is made on each call just to compute the id, so getHeaderId must work from
        // the item alone, without getHeaderView having run.
        return getHeaderViewHolder().getHeaderId(getItem(position));
    }

    @NonNull
    public abstract StickyHeaderViewHolder<T> getHeaderViewHolder();
}
