package com.melsatro.ehibaseui.viewholder;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract base headerViewHolder class. Suits for most of grouping case. If but you need special design, then extend
 * {@link StickyHeaderViewHolder}
 */
public abstract class AbstractBaseHeaderViewHolder<T> implements StickyHeaderViewHolder<T> {

    /**
     * Points at the text view of the most recently inflated header; it is null until getHeaderView
     * runs.
     */
    protected TextView tvOrderGroupHeader;

    /**
     * Inflates without attaching, so the parent's layout params apply and the caller adds the view
     * itself.
     */
    @Override
    public View getHeaderView(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(), parent, false);
        tvOrderGroupHeader = (TextView) view.findViewById(getHeaderTextViewId());
        return view;
    }

    /**
     * get header layout res id
     *
     * @return res id
     */
    @LayoutRes
    protected abstract int getHeaderLayout();

    /**
     * get header text view id in header layout
     *
     * @return res id of TextView
     */
    @IdRes
    protected abstract int getHeaderTextViewId();

}
