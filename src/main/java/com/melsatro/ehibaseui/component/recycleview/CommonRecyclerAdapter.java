/*
 * Base adapter where subclasses choose a layout for each item and fill the row. The layout
 * resource id itself serves as the view type, so onCreateViewHolder inflates the viewType value
 * directly and passes it to the holder. onBindViewHolder then hands each item to convert.
 */
package com.melsatro.ehibaseui.component.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mList;

    protected RecyclerView mRecyclerView;
    protected LayoutInflater mInflater;

    public CommonRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mList = data;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getItemViewType(int position) {
        return getLayoutRes(mList.get(position), position);
    }

    /**
     * Must return a layout resource id, because that value is inflated as-is in
     * onCreateViewHolder.
     */
    protected abstract int getLayoutRes(T item, int position);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Item布局
        if (mRecyclerView == null ){
            // Remembers the first parent seen as the RecyclerView that hosts this adapter.
            mRecyclerView = (RecyclerView) parent;
        }
        View itemView = mInflater.inflate(viewType, parent, false);
        return new CommonViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
