/*
 * A RecyclerView that installs a header/footer wrapper around the adapter it is given. Headers,
 * footers and an empty view added before setAdapter are queued in local fields. setAdapter builds
 * or reuses the wrapper, adjusts grid spans, replays the queued views into it in order and clears
 * the queue. After that, add and remove calls go straight to the wrapper.
 */
package com.melsatro.ehibaseui.component.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WrapRecyclerView extends RecyclerView {

    private RecyclerView.Adapter mOriginAdapter; // 原来的适配器
    private WrapRecyclerAdapter mWrapAdapter; // 把适配器包装成粘合剂

    // 设置适配器之前，暂存外部添加的头部，尾部，空数据视图
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();
    private View mEmptyView;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Kept so getAdapter returns the caller's adapter rather than the wrapper; when a wrapper
        // is passed in, that wrapper is what gets kept.
        this.mOriginAdapter = adapter;
        //如果多次设置适配器
        if (mWrapAdapter != null) {
            // Detaches the old wrapper from its inner adapter so it no longer forwards that
            // adapter's events.
            mWrapAdapter.unregisterAdapterDataObserver();
            mWrapAdapter = null;
        }

        if (adapter instanceof WrapRecyclerAdapter) {
            mWrapAdapter = (WrapRecyclerAdapter) adapter;
        } else {
            mWrapAdapter = new WrapRecyclerAdapter(adapter);
        }

        //调整GridLayoutManager 头部尾部占据的列数
        mWrapAdapter.adjustSpanSize(this);
        //把头部，尾部，空数据视图添加到内层适配器
        for (View headerView : mHeaderViews) {
            mWrapAdapter.addHeaderView(headerView);
        }

        for (View footerView : mFooterViews) {
            mWrapAdapter.addFooterView(footerView);
        }

        if (mEmptyView != null) {
            mWrapAdapter.addEmptyDataView(mEmptyView);
        }

        //已交给内层适配器，清空暂存
        mHeaderViews.clear();
        mFooterViews.clear();

        // With a wrapper in place, later empty views go straight to it, so this field stays null
        // from here on.
        mEmptyView = null;
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mOriginAdapter;
    }

    /**
     * 添加头视图
     *
     * @param headerView
     */
    public void addHeaderView(View headerView) {
        if (mWrapAdapter != null) {
            mWrapAdapter.addHeaderView(headerView);
        } else {
            mHeaderViews.add(headerView);
        }
    }

    /**
     * 添加尾部视图
     *
     * @param footerView
     */
    public void addFooterView(View footerView) {
        if (mWrapAdapter != null) {
            mWrapAdapter.addFooterView(footerView);
        } else {
            mFooterViews.add(footerView);
        }
    }

    /**
     * 删除头部视图
     *
     * @param headerView
     */
    public void removeHeaderView(View headerView) {
        if (mWrapAdapter != null) {
            mWrapAdapter.removeHeaderView(headerView);
        } else {
            mHeaderViews.remove(headerView);
        }
    }

    /**
     * 删除尾部视图
     *
     * @param footerView
     */
    public void removeFooterView(View footerView) {
        if (mWrapAdapter != null) {
            mWrapAdapter.removeFooterView(footerView);
        } else {
            mFooterViews.remove(footerView);
        }
    }


    /**
     * 添加空数据视图
     *
     * @param emptyView
     */
    public void addEmptyDataView(View emptyView) {
        if (mWrapAdapter != null) {
            mWrapAdapter.addEmptyDataView(emptyView);
        } else {
            mEmptyView = emptyView;
        }
    }

    public View getEmptyDataView() {
        // Only returns a view queued before setAdapter; afterwards it yields null because the
        // wrapper holds the empty view.
        return mEmptyView;
    }
}
