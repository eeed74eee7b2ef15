/*
 * RecyclerView that switches between itself and a separately supplied empty view, depending on the
 * adapter's item count. setAdapter moves a data observer from the old adapter to the new one and
 * runs a check straight away. After that, the observer checks again on full changes, insertions
 * and removals. If a listener is set, it is told the result of each check.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView implementation that supports an empty view.
 *
 */

public class EhiRecyclerView extends RecyclerView {

    /**
     * Supplied by the caller and only toggled between VISIBLE and GONE here; it must already sit
     * somewhere in the view hierarchy.
     */
    private View emptyView;
    private DataEmptyLister dataEmptyLister;

    /**
     * 数据监听是否有变化
     */
    private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        // Only full changes, insertions and removals trigger a check; item updates and moves do
        // not.
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EhiRecyclerView(Context context) {
        super(context);
    }

    public EhiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EhiRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        Adapter<?> adapter = getAdapter();
        // Does nothing until both an adapter and an empty view exist.
        if (adapter == null || emptyView == null) {
            return;
        }

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // The list hides itself when empty, so the empty view takes its place; for example,
            // removing the last item gives a count of 0 and swaps the two views.
            EhiRecyclerView.this.setVisibility(View.GONE);
            if (dataEmptyLister != null)
                dataEmptyLister.isDataChange(true);
        } else {
            emptyView.setVisibility(View.GONE);
            EhiRecyclerView.this.setVisibility(View.VISIBLE);
            if (dataEmptyLister != null)
                dataEmptyLister.isDataChange(false);
        }
    }

    public interface DataEmptyLister{
        /**
         * 数据源变动
         */
        void isDataChange(boolean isEmpty);
    }
    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        // Unregistering stops the old adapter's later changes from toggling the views.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }

        // Runs an immediate check so visibility matches the new adapter; with a null adapter,
        // checkIfEmpty returns early and leaves visibility as it was.
        emptyObserver.onChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }


    /**
     * Displays the view when the list is empty
     *
     * @param emptyView empty view
     */
    public void setEmptyView(View emptyView) {
        // Does not run a check, so the views only switch on the next data change or setAdapter
        // call.
        this.emptyView = emptyView;
    }

    public void setDataEmptyLister(DataEmptyLister dataEmptyLister) {
        this.dataEmptyLister = dataEmptyLister;
    }
}
