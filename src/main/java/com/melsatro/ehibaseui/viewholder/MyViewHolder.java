package com.melsatro.ehibaseui.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * The interface for custom viewHolder that supports sub generic data type. Subclass should create an
 * instance view and bind data to it.
 */
public interface MyViewHolder<T> {
    /**
     * Inflate and create view from specific layout id, and the view should be returned.
     *
     * @param parent parent view to inflate layout id.
     * @return the created view.
     */
    View createView(@NonNull ViewGroup parent);

    /**
     * Set data to the view created by this holder.
     *
     * @param data data for the view created by current Holder
     * @param view view created by this holder
     */
    void setData(T data, View view);
}
