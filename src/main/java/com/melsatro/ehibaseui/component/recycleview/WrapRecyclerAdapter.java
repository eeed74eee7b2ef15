/*
 * Wraps another adapter so that fixed header and footer views appear before and after its items,
 * with an optional empty view shown as an extra header while the inner adapter has no items.
 * Positions fall into three bands (headers, inner items, footers), and each method maps a position
 * to a header key, an inner position or a footer key. An observer on the inner adapter re-sends
 * its change events shifted by the header count and re-checks the empty view after each one.
 */
package com.melsatro.ehibaseui.component.recycleview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These counters are static, so every wrapper instance draws header and footer view types from
     * the same two running sequences.
     */
    private static int BASE_ITEM_TYPE_HEADER = 1000_0000;
    private static int BASE_ITEM_TYPE_FOOTER = 2000_0000;

    private SparseArray<View> mHeaderViews = new SparseArray<>();
    private SparseArray<View> mFooterViews = new SparseArray<>();

    private View mEmptyDataView;
    private RecyclerView.Adapter mAdapter;

    public WrapRecyclerAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        //观察者 把事件派发给外部传进来的Adapter
        mAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * 添加头部
     *
     * @param view
     */
    public void addHeaderView(View view) {
        //防止重复添加，判断之前是否添加
        if (mHeaderViews.indexOfValue(view) == -1) {
            // The post-increment gives this view a fresh key, and since keys only grow, keyAt(i)
            // returns headers in the order they were added.
            mHeaderViews.put(BASE_ITEM_TYPE_HEADER++, view);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加尾部
     *
     * @param view
     */
    public void addFooterView(View view) {
        //防止重复添加，判断之前是否添加
        if (mFooterViews.indexOfValue(view) == -1) {
            mFooterViews.put(BASE_ITEM_TYPE_FOOTER++, view);
        }
        notifyDataSetChanged();
    }

    /**
     * 移除头部
     *
     * @param view
     */
    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOfValue(view);
        if (index != -1) {
            mHeaderViews.removeAt(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除尾部
     *
     * @param view
     */
    public void removeFooterView(View view) {
        int index = mFooterViews.indexOfValue(view);
        if (index != -1) {
            mFooterViews.removeAt(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加空数据视图
     *
     * @param emptyDataView 空数据视图
     */
    public void addEmptyDataView(View emptyDataView) {
        // Takes the previous empty view out of the headers first, so switching empty views never
        // leaves two of them; nothing happens if it is not among the headers.
        removeHeaderView(mEmptyDataView);
        mEmptyDataView = emptyDataView;
        onDataChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner items and 1 footer: positions 0–1 return header keys,
        // 2–6 map to inner positions 0–4, and position 7 gives 7-2-5=0, the first footer key.
        if (isHeaderPosition(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            position = position - mHeaderViews.size() - mAdapter.getItemCount();
            return mFooterViews.keyAt(position);
        }
        position = position - mHeaderViews.size();
        return mAdapter.getItemViewType(position);
    }

    private boolean isHeaderPosition(int pos) {
        return pos < mHeaderViews.size();
    }

    private boolean isFooterPosition(int pos) {
        return pos >= mHeaderViews.size() + mAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is matched against header keys, then footer keys, and anything else is treated
        // as an inner view type and created by the wrapped adapter.
        if (mHeaderViews.indexOfKey(viewType) >= 0) {
            View headerView = mHeaderViews.get(viewType);
            holder = createHeaderFooterViewHolder(headerView);
        } else if (mFooterViews.indexOfKey(viewType) >= 0) {
            View footerView = mFooterViews.get(viewType);
            holder = createHeaderFooterViewHolder(footerView);
        } else {
            holder = mAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    private RecyclerView.ViewHolder createHeaderFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
            //不需要重写内部方法，用于创建 Item
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied whole, so there is nothing to bind for them.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        position = position - mHeaderViews.size();
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        //总数量 = 头部数量 + Item总数 + 尾部数量
        return mAdapter.getItemCount() + mHeaderViews.size() + mFooterViews.size();
    }

    /**
     * Returns the {@link RecyclerView.Adapter Adapter} provided by the user.
     *
     * @return The {@link RecyclerView.Adapter Adapter} provided by the user.
     */
    private RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * 适配GridLayoutManager
     *
     * @param recycler
     */
    public void adjustSpanSize(RecyclerView recycler) {
        // Only acts when the layout manager is already a GridLayoutManager at call time; a grid
        // set afterwards keeps its default lookup.
        if (recycler.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recycler.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter = isHeaderPosition(position) || isFooterPosition(position);
                    // Example with span count 3: a header or footer returns 3 and fills the whole
                    // row, while each inner item returns 1.
                    return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 观察数据变化
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter != null) {
                // When the inner adapter is itself a wrapper, its events are not re-sent from
                // here; only the empty-view check runs.
                if (!(mAdapter instanceof WrapRecyclerAdapter)) {
                    notifyDataSetChanged();
                }
                onDataChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (mAdapter != null) {
                if (!(mAdapter instanceof WrapRecyclerAdapter)) {
                    // Inner positions shift by the header count; with 2 headers, removing inner
                    // items from position 3 becomes a removal starting at 5 here.
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }
                onDataChanged();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (mAdapter != null) {
                if (!(mAdapter instanceof WrapRecyclerAdapter)) {
                    notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
                }
                onDataChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (mAdapter != null) {
                if (!(mAdapter instanceof WrapRecyclerAdapter)) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }
                onDataChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (mAdapter != null) {
                if (!(mAdapter instanceof WrapRecyclerAdapter)) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
                }
                onDataChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (mAdapter != null) {
                if (!(mAdapter instanceof WrapRecyclerAdapter)) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }
                onDataChanged();
            }
        }
    };

    /**
     * 数据变化
     */
    public void onDataChanged() {
        if (mEmptyDataView != null) {
            // Each add or remove sends a full refresh. A re-added empty view gets a new, larger
            // key, so it lands after any headers already present.
            if (mAdapter.getItemCount() == 0) {
                addHeaderView(mEmptyDataView);
            } else {
                removeHeaderView(mEmptyDataView);
            }
        }
    }

    /**
     * 注销数据观察者
     */
    public void unregisterAdapterDataObserver() {
        // Call this when dropping the wrapper so the inner adapter stops sending it events;
        // WrapRecyclerView does so before replacing its wrapper.
        mAdapter.unregisterAdapterDataObserver(mDataObserver);
    }
}
