package com.melsatro.ehibaseui.component.recycleview;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder used by CommonRecyclerAdapter. The view type is the layout resource the row was
 * inflated from, and child views are looked up once by id and then cached.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final int viewType;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * The layout resource id this row was inflated from.
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * Returns the child with this id, or null when the row has none. The result is cast to the
     * type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    /**
     * Sets the text of the TextView with this id and returns this holder for chaining.
     */
    public CommonViewHolder setText(@IdRes int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    /**
     * Click listener for the whole row.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
