package com.melsatro.ehibaseui.viewholder;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.helper.OrderHelper;

/**
 * Abstract order header view holder. Use layout {@link R.layout#item_order_header} with a TextView.
 * Subclass should implement {@link StickyHeaderViewHolder#setHeaderData(Object, android.view.View)} to show the text.
 */
public abstract class AbstractOrderHeaderViewHolder<T> extends AbstractBaseHeaderViewHolder<T> {
    protected OrderHelper orderHelper;

    public AbstractOrderHeaderViewHolder(OrderHelper orderHelper) {
        this.orderHelper = orderHelper;
    }

    /**
     * This layout and the id below form a pair; the id must exist in item_order_header or the
     * header text view stays null.
     */
    @Override
    protected int getHeaderLayout() {
        return R.layout.item_order_header;
    }

    @Override
    protected int getHeaderTextViewId() {
        return R.id.tv_order_group_header;
    }

}
