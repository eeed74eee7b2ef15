package com.melsatro.ehibaseui.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sticky header view holder.
 */
public interface StickyHeaderViewHolder<T> {
    /**
     * Get header Id that is used for grouping.
     *
     * @param data data of item
     * @return header id
     */
    @Deprecated
    long getHeaderId(T data);

    /**
     * Inflate the header view as you want.
     *
     * @param parent parent view to render this header
     * @return header view
     */
    View getHeaderView(@NonNull ViewGroup parent);

    /**
     * Set data for the header view inflated in {@link #getHeaderView(ViewGroup)}.
     * That may includes text, background, etc.
     *
     * @param data       data for this header
     * @param headerView header view inflated in {@link #getHeaderView(ViewGroup)}
     */
    void setHeaderData(T data, View headerView);
}
