/*
 * Shows an invoice form as a two-item list. Item 0 is a travel section with a read-only list plus
 * editable rows, and item 1 is a cost section made only of editable rows. getView checks each
 * item's view type and exact class against viewModelClasses at the same position, then builds that
 * section. Sticky headers come from items that implement the header interface. Editable rows are
 * built once by EditView when a section view is first created, and recycled section views keep
 * those rows. The travel section's read-only list gets a fresh adapter on every bind.
 */
package com.torvidex.phoenixashes.myorder.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvidex.R;
import com.torvidex.model.util.MyLogger;
import com.torvidex.phoenixashes.myorder.viewmodel.InvoiceItemFactory;
import com.melsatro.ehibaseui.adapter.AbstractEhiListAdapter;
import com.melsatro.ehibaseui.adapter.BaseEhiAdapter;
import com.melsatro.ehibaseui.adapter.EhiStickyListHeadersAdapter;
import com.melsatro.ehibaseui.viewholder.AbstractBaseHeaderViewHolder;
import com.melsatro.ehibaseui.viewholder.MyViewHolder;
import com.melsatro.ehibaseui.viewholder.StickyHeaderViewHolder;

import java.util.List;

public class InvoiceStickyHeaderListAdapter extends BaseEhiAdapter
        implements EhiStickyListHeadersAdapter {
    private MyLogger myLogger = MyLogger.getLogger("InvoiceStickyHeaderListAdapter");

    /**
     * Index i holds the exact class expected at list position i. The array's length also fixes the
     * list size and the number of view types.
     */
    @NonNull
    private Class[] viewModelClasses = new Class[]{InvoiceItemFactory.TravelData.class,
            InvoiceItemFactory.CostData.class};

    public InvoiceStickyHeaderListAdapter(@NonNull List list, @NonNull Context context) {
        super(context, list);

        // Any list that is not exactly two items long is rejected here, before views are
        // requested.
        if (list.size() != viewModelClasses.length) {
            throw new UnsupportedOperationException("list长度必须和viewModel长度一致");
        }
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        Object superViewModel = list.get(position);
        int type = getItemViewType(position);
        View view = null;
        myLogger.d("getView---" + position);
        // Type 0 with a TravelData item at its own position gives the travel view, and type 1 with
        // CostData gives the cost view. Anything else throws, including a subclass of either
        // class, because the class check uses ==.
        if (type == 0 && superViewModel.getClass() == viewModelClasses[position]) {
            view = getTravelView((InvoiceItemFactory.TravelData) superViewModel, convertView, parent);
        } else if (type == 1 && superViewModel.getClass() == viewModelClasses[position]) {
            view = getCostView((InvoiceItemFactory.CostData) superViewModel, convertView, parent);
        } else {
            throw new UnsupportedOperationException("viewModelClasses必须与List类型一一对应");
        }

        return view;
    }

    @Nullable
    private View getTravelView(@NonNull InvoiceItemFactory.TravelData travelData, @Nullable View recycledView, @NonNull ViewGroup parent) {
        TravelViewHolder holder;

        // Editable rows are added only when the layout is first inflated. A recycled view keeps
        // the rows from the data it was built with, and only the read-only list is rebound.
        if (recycledView == null) {
            recycledView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_travel, parent, false);
            holder = new TravelViewHolder(recycledView);
            EditView view = new EditView(parent.getContext());
            view.setEditData(travelData.getEditItemList());
            holder.llTravel.addView(view);

            recycledView.setTag(holder);
        } else {
            holder = (TravelViewHolder) recycledView.getTag();
        }

        setTraverData(holder, parent, travelData);

        return recycledView;
    }

    private void setTraverData(@NonNull TravelViewHolder holder, @NonNull ViewGroup parent, @NonNull InvoiceItemFactory.TravelData travelData) {
        // A new adapter over the read-only items is created and set on each bind, so the embedded
        // list reflects the current TravelData.
        AbstractEhiListAdapter<InvoiceItemFactory.OnlyReadItem> ehiListAdapter = new AbstractEhiListAdapter<InvoiceItemFactory.OnlyReadItem>(travelData.getOnlyReadItemList(), parent.getContext()) {
            @Override
            @NonNull
            public MyViewHolder<InvoiceItemFactory.OnlyReadItem> getViewHolder() {
                return new MyViewHolder<InvoiceItemFactory.OnlyReadItem>() {
                    private TextView tvContent;

                    @Override
                    public View createView(@NonNull ViewGroup parent) {
                        View superView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_travel_simple, parent, false);
                        tvContent = (TextView) superView.findViewById(R.id.tv_content);
                        return superView;
                    }

                    @Override
                    public void setData(@NonNull InvoiceItemFactory.OnlyReadItem data, View superView) {
                        tvContent.setText(data.getContent());
                    }
                };
            }
        };

        holder.lvTop.setAdapter(ehiListAdapter);
    }

    @Nullable
    private View getCostView(@NonNull InvoiceItemFactory.CostData costData, @Nullable View recycledView, @NonNull ViewGroup parent) {
        // Only a new EditView is filled, and a recycled view is returned unchanged with the rows
        // it already shows. Because getViewTypeCount keeps the two types apart, ListView hands
        // back a view of the cost type here.
        if (recycledView == null) {
            EditView view = new EditView(parent.getContext());
            recycledView = view;
            view.setEditData(costData.getEditItemList());
        }

        return recycledView;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item must implement ViewTypeData, otherwise this cast throws ClassCastException.
        InvoiceItemFactory.ViewTypeData viewTypeData = (InvoiceItemFactory.ViewTypeData) list.get(position);
        return viewTypeData.getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return viewModelClasses.length;
    }

    @Override
    @Nullable
    public View getHeaderView(int position, @Nullable View recycledView, ViewGroup parent) {
        StickyHeaderViewHolder<InvoiceItemFactory.InvoiceHeaderAdapter> viewHolder;
        // The holder rides on the view's tag, so a recycled header skips inflation and lookup.
        if (recycledView == null) {
            viewHolder = getHeaderViewHolder();
            recycledView = viewHolder.getHeaderView(parent);
            recycledView.setTag(viewHolder);
        } else {
            viewHolder = (StickyHeaderViewHolder<InvoiceItemFactory.InvoiceHeaderAdapter>) recycledView.getTag();
        }

        //验证entityType的类型
        if (getItem(position) instanceof InvoiceItemFactory.InvoiceHeaderAdapter) {
            viewHolder.setHeaderData((InvoiceItemFactory.InvoiceHeaderAdapter) getItem(position), recycledView);
        }

        return recycledView;
    }

    @Override
    public long getHeaderId(int position) {
        //验证entityType的类型
        if (getItem(position) instanceof InvoiceItemFactory.InvoiceHeaderAdapter && getItem(position) != null) {
            InvoiceItemFactory.InvoiceHeaderAdapter headerAdapter = (InvoiceItemFactory.InvoiceHeaderAdapter) getItem(position);
            return headerAdapter.getHeaderId();
        } else {
            return 0;
        }
    }

    @NonNull
    private StickyHeaderViewHolder<InvoiceItemFactory.InvoiceHeaderAdapter> getHeaderViewHolder() {
        return new InvoiceHeaderViewHolder();
    }

    /**
     * Supplies item_invoice_header and its text view id to the base holder, and writes the
     * entity's header text into tvOrderGroupHeader.
     */
    private class InvoiceHeaderViewHolder extends AbstractBaseHeaderViewHolder<InvoiceItemFactory.InvoiceHeaderAdapter> {
        @Override
        public void setHeaderData(final @NonNull InvoiceItemFactory.InvoiceHeaderAdapter entity, View headerView) {
            tvOrderGroupHeader.setText(entity.getHeaderData());
        }

        @Override
        public long getHeaderId(@NonNull InvoiceItemFactory.InvoiceHeaderAdapter entity) {
            return entity.getHeaderId();
        }

        @Override
        protected int getHeaderLayout() {
            return R.layout.item_invoice_header;
        }

        @Override
        protected int getHeaderTextViewId() {
            return R.id.tv_item_invoice_header;
        }
    }

    /**
     * Caches the embedded read-only list and the container that receives the editable rows.
     */
    private class TravelViewHolder {
        ListView lvTop;
        LinearLayout llTravel;

        public TravelViewHolder(@NonNull View converView) {
            lvTop = (ListView) converView.findViewById(R.id.lv_invoice_travel_top);
            llTravel = (LinearLayout) converView.findViewById(R.id.ll_travel);
        }
    }

    class EditView extends LinearLayout {
        private Context context;

        public EditView(Context context) {
            this(context, null);
        }

        public EditView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public EditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(VERTICAL);
            this.context = context;
        }


        /**
         * Each call appends one row per item without clearing earlier ones, so calling it twice on
         * one view doubles the rows.
         */
        void setEditData(List<InvoiceItemFactory.EditItem> editItemList) {
            TextView tvLabel;
            EditText tvContent;
            for (InvoiceItemFactory.EditItem editItem : editItemList) {
                // Rows are inflated without a parent and then appended, in list order, to this
                // vertical layout.
                View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_travel_normal, null, false);
                tvLabel = (TextView) view.findViewById(R.id.tv_city);
                tvContent = (EditText) view.findViewById(R.id.tv_address);

                tvLabel.setText(editItem.getLabel());

                // Clearing all compound drawables removes the arrow for items that don't show one.
                if (!editItem.isShowArrow()) {
                    tvContent.setCompoundDrawables(null, null, null, null);
                }

                tvContent.setEnabled(editItem.isEdit());
                tvContent.setHint(editItem.getHintText());

                // An input type of 0 keeps whatever the layout declares.
                if (editItem.getInputType() != 0) {
                    tvContent.setInputType(editItem.getInputType());
                }

                tvContent.setText(editItem.getContent());

                addView(view);
            }
        }
    }
}
